/*
 * Writes a string to a file in a folder, creating the folder and file first when needed. Text is
 * encoded with the configured charset or the platform default, and append mode decides whether
 * existing content is kept. writeToFile reports failure as an unchecked exception, while
 * actionPerformed lets the user pick a file and reports the outcome to property change listeners.
 */
package jkr.datalink.action.file.save;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.JFileChooser;

import jkr.datalink.action.file.FileAction;
import jkr.datalink.iAction.file.save.ISaveFile;

public class SaveFile extends FileAction implements ISaveFile {

	/**
	 * Text written by the writeToFile overloads that take no data argument and by the dialog
	 * action.
	 */
	protected String data = "";
	protected boolean append = false;
	//--------------------------------------------------------------------------

	public SaveFile() {
		super();
		changeSupport = new PropertyChangeSupport(this);
	}
	
	public SaveFile(String folderPath) {
		super();
		this.folderPath = folderPath;
		changeSupport = new PropertyChangeSupport(this);
	}
	
	//--------------------------------------------------------------------------

	@Override
	public void setAppendMode(boolean append) {
		this.append = append;
	}
	
	@Override
	public void setFileData(String data) {
		this.data = data;
	}
	
	@Override
	public void writeToFile() {
		writeToFile(fileName, data);
	}
	
	@Override
	public void writeToFile(String data) {
		writeToFile(fileName, data);
	}
	
	@Override
	public void writeToFile(String fileName, String data) {

		try {
			// Data is written only when the folder and file exist or could be created. A file that
			// cannot be created or written is passed to the caller as an UncheckedIOException.
			if(createFile(fileName)) {
				writeData(new File(folderPath + File.separator + fileName), data);
			} else {
				throw new IOException("cannot create " + folderPath + File.separator + fileName);
			}


		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	

	//--------------------------------------------------------------------------

	@Override
	public void actionPerformed(ActionEvent evt) {

		// The dialog starts at the current folder and file name; the chosen file is written
		// directly, without the folder and file creation that writeToFile performs.
		String filePath = folderPath + File.separator + fileName;
		
		JFileChooser fc = new JFileChooser(filePath);
		int ans = fc.showSaveDialog(null);

		if(ans == JFileChooser.APPROVE_OPTION ) {

			try {
				File datafile = fc.getSelectedFile();
				setFilePath(datafile.getAbsolutePath());
				writeData(datafile, data);
				// Old value false and new value true differ, so listeners are notified; the error
				// event uses the reverse pair and carries the message in the property name.
				changeSupport.firePropertyChange("Data Saved", false, true);
			
			} catch (IOException e) {
				changeSupport.firePropertyChange("File saving error!! " + e.getMessage(), true, false);
			}
		}
	}

	//--------------------------------------------------------------------------
	
	private void writeData(File file, String data) throws IOException {

		// The second argument keeps existing content when append mode is set; otherwise the file
		// is truncated.
		FileOutputStream out = new FileOutputStream(file, append);

		if(charsetName == null)
			out.write(data.getBytes());
		else
			out.write(data.getBytes(charsetName));

		out.flush();
		out.close();
	}
	
	/**
	 * Returns true when both the folder and the file exist afterwards, whether they were already
	 * there or were just created; every failure is printed and gives false.
	 */
	protected boolean createFile(String fileName) {
		
		try {
			
			File folder = new File(folderPath);
			if(!folder.exists()) {
				
				// mkdirs creates the folder together with any missing parent folders.
				if(!folder.mkdirs()) {
					System.out.println("jdatalink.lib.action.SaveFileAction.createFile() failed to create new folder " + folderPath);
					return false;
				}
			}

			String filePath = folderPath + File.separator + fileName;
			File file = new File(filePath);

			if(!file.exists()) {
				
				if(!file.createNewFile()) {
					System.out.println("jdatalink.lib.action.SaveFileAction.createFile() failed to create new file " + filePath);
					return false;
				}
			}

		} catch (IOException e) {
			System.out.println("jdatalink.lib.action.SaveFileAction.createFile() failed: " + e.getMessage());
			return false;
		}

		return true;
	}
	
	//--------------------------------------------------------------------------
}
