/*
 * Helps free a file held by another process. releaseFileLock tests whether an exclusive lock can
 * be taken and released, and runShellCmd runs a shell command, then polls until the file opens for
 * reading and writing or the timeout passes.
 */
package jkr.datalink.action.file.save;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import jkr.core.utils.ShellPrompt;
import jkr.datalink.action.file.FileAction;
import jkr.datalink.iAction.file.save.IUnlockFile;

public class UnlockFile extends FileAction implements IUnlockFile {

	private boolean isLocked;
	private int UNLOCK_TIMEOUT_SEC = 10;
	private long SLEEP_TIME_MLSEC = 500;
	
	//--------------------------------------------------------------------------
	
	@Override
	public void setUnlockTimeoutSec(int timeout) {
		this.UNLOCK_TIMEOUT_SEC = timeout;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
	}
	
	//--------------------------------------------------------------------------

	@Override
	public boolean releaseFileLock() {

		File file = getFile();
		FileChannel channel = null;

		try {
			channel = new RandomAccessFile(file, "rw").getChannel();
			// tryLock returns null without waiting when another program holds a lock on the file;
			// that case yields false.
			FileLock lock = channel.tryLock();
			if (lock != null) {
				lock.release();
			}

			channel.close();
			if (lock == null) {
				return false;
			}

			// After a successful lock and release, waits one sleep interval before reporting
			// success.
			sleep();
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean runShellCmd(String cmd) {

		isLocked = true;
		long time = 0;
		File file = getFile();

		ShellPrompt.execCmd(cmd);

		Channel channel = null;

		// poll until the file can be opened for writing or the timeout is reached
		while(isLocked) {
			
			try {

				channel = new RandomAccessFile(file, "rw").getChannel();
				channel.close();

				return true;

			} catch (IOException e) {
				
				sleep();
				
				time += SLEEP_TIME_MLSEC;
				
				// With the defaults, each failed open adds 500 ms, so the twentieth failure
				// reaches 10000 ms and returns false.
				if(time >= 1000*UNLOCK_TIMEOUT_SEC)
					return false;
			}
		}
		
		return false;
	}

	@Override
	public boolean killExcel() {
		// Uses the Windows taskkill command to force-end every process with the given image name,
		// then waits for the file to become writable.
		return runShellCmd("taskkill /f /im excel.exe");
	}

	@Override
	public boolean killMSWord() {
		return runShellCmd("taskkill /f /im winword.exe");
	}
	
	private void sleep() {
		
		try {
			Thread.sleep(SLEEP_TIME_MLSEC);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
	}
	
	//--------------------------------------------------------------------------
}
