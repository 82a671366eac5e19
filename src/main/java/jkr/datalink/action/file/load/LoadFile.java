package jkr.datalink.action.file.load;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.FileAction;
import jkr.datalink.iAction.file.load.ILoadFile;

/**
 * Reads lines iStart..iEnd of a text file into a line list and into one string. Listeners get
 * "Data Loaded" after each successful read.
 */
public class LoadFile extends FileAction implements ILoadFile {

	protected List<String> lineData;
	protected String fileData;

	// Start and end lines (indices: iStart starts at 0, iEnd included, negative iEnd means no limit)
	protected int iStart = 0, iEnd = -1;
	
	public LoadFile() {

		super.changeSupport = new PropertyChangeSupport(this);
	}
	
	/** setLineRange
	 * @param iStart
	 * @param iEnd
	 */
	@Override
	public void setLineRange(int iStart, int iEnd) {
		
		this.iStart = iStart;
		this.iEnd = iEnd;
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {

		String filePath = this.folderPath + File.separator + this.fileName;
		JFileChooser fc = new JFileChooser(filePath);

		if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {

			try {
				
				File file = fc.getSelectedFile();
				setFilePath(file.getAbsolutePath());
				
				loadFile(this.fileName);
			}
			catch (IOException ioe) {
				
				System.out.println(new StringBuilder("jdatalink.lib.action.file.load.LoadFileAction.actionPerformed(ActionEvent evt) IOException: ")
						.append(ioe.getMessage()).toString());
			}
		}
	}

	/** loadFile.
	 * If method fails, it returns false, otherwise true.
	 * @param fileName
	 * @return true, if method was successfull, and otherwise false.
	 * @throws IOException
	 */
	@Override
	public boolean loadFile(String fileName) throws IOException {
		
		this.fileName = fileName;
		return loadFile();
	}

	/** loadFile.
	 * @return 
	 * @throws IOException 
	 * 
	 */
	@Override
	public boolean loadFile() throws IOException {

		BufferedReader in = getBufferedReader();
		// A missing file returns false and leaves lineData and fileData from any earlier load in
		// place.
		if (in == null) return false;
		
		lineData = new ArrayList<String>();

		StringBuilder strBuilder = new StringBuilder();
		
		String line;
		int iLine = 0;

		while ((line = in.readLine()) != null && (iLine <= iEnd || iEnd < 0)) {
			
			if (iLine >= iStart) {
				
				lineData.add(line);
				// Each kept line ends with "\r\n", whatever line ends the file used.
				strBuilder.append(new StringBuilder("")
						.append(line).append("\r\n").toString());
			}
			
			iLine++;
		}

		fileData = strBuilder.toString();
		
		// Fires on every successful read, even when no line fell in the range.
		super.changeSupport.firePropertyChange("Data Loaded", false, true);

		in.close();
		return true;
	}

	/** getFileContent.
	 * @return
	 */
	@Override
	public String getFileContent() {

		return fileData;
	}

	/** getLineData
	 * @return
	 */
	@Override
	public List<String> getLineData() {
		return lineData;
	}
	
	/** getNonEmptyLineData
	 * @return line data list without empty lines
	 */
	@Override
	public List<String> getNonEmptyLineData() {
		
		// Returns a new list and leaves lineData with its blank lines.
		List<String> _lineData = new ArrayList<String>();

		for (String line: lineData) {
			if (!line.trim().equals("")) _lineData.add(line);
		}
		
		return _lineData;
	}
	
	// - Protected methods ----------------------------------------

	/** getBufferedReader
	 * @return BufferedReader of input file, or null if the file does not exist
	 * @throws IOException 
	 */
	protected BufferedReader getBufferedReader() throws IOException {
		
		String filePath = PathResolver.concatPaths(this.folderPath, this.fileName);
		
		File file = new File(filePath);
		if (!file.exists()) {
			 
			System.out.println(new StringBuilder("jdatalink.lib.action.file.load.LoadFileAction.loadFile(): file ").append(filePath).append(" is not found.").toString());
			return null;
		}
		
		// Sets read permission for the owner only before the file is opened.
		file.setReadable(true, true);

		BufferedReader in = super.charsetName == null ? new BufferedReader(new FileReader(file)) :
			new BufferedReader(new InputStreamReader(new FileInputStream(file), super.charsetName));

		return in;
	}
}
