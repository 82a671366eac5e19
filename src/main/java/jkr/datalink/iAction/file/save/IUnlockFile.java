package jkr.datalink.iAction.file.save;

import jkr.datalink.iAction.file.IFileAction;

/**
 * <p> Overview: 실행 중인 MS Word 또는 Excel를 강제 종료한다.
 */
public interface IUnlockFile extends IFileAction {
	/**
	 * Windows commands that force-close every Excel or Word process, not just the one holding the
	 * file.
	 */
	public static final String CMD_KILL_EXCEL = "taskkill /f /im excel.exe";
	public static final String CMD_KILL_MSWORD = "taskkill /f /im winword.exe";

	/**
	 * Limits how long releaseFileLock waits, in seconds.
	 */
	public void setUnlockTimeoutSec(int unlockTimeoutSec);
	
	/**
	 * Returns whether the lock on the current file could be released.
	 */
	public boolean releaseFileLock();
	/**
	 * <p> Overview: ASYNC로 cmd를 실행할 수 있다.
	 * @param cmd
	 * @return
	 */
	public boolean runShellCmd(String cmd);
	/**
	 * <p> Overview: MS Excel을 강제 종료한다.
	 * @return
	 */
	public boolean killExcel();
	/** <p> Overview: MS Word를 강제종료한다.
	 * @return
	 */
	public boolean killMSWord();
}
