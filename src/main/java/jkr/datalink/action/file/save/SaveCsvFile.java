/*
 * Writes the table held by a CSV file object back to disk as delimited text. The object supplies
 * the folder, file name, delimiter and rows, so setCsvFile must be called before the other
 * methods, which all dereference it. setFileName keeps the action and the object on the same name,
 * and write failures reach the caller of saveCsvFile as IOException.
 */
package jkr.datalink.action.file.save;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.swing.JFileChooser;

import jkr.datalink.iAction.file.save.ISaveCsvFile;
import jkr.datalink.iLib.data.component.table.ICsvFile;

public class SaveCsvFile extends SaveFile implements ISaveCsvFile {

	private ICsvFile csvFile;
	
	//--------------------------------------------------------------------------

	@Override
	public void setCsvFile(ICsvFile csvFile) {
		this.csvFile = csvFile;
		this.folderPath = csvFile.getFolderPath();
		this.fileName = csvFile.getFileName();
	}

	@Override
	public ICsvFile getCsvFile() {
		return csvFile;
	}

	@Override
	public void setFileName(String fileName) {
		super.setFileName(fileName);
		csvFile.setFileName(fileName);
	}

	@Override
	public void setCsvFileData(List<List<String>> data) {

		int nLines = csvFile.getNumRows();

		if(nLines == 0)
			csvFile.resetTableData(csvFile.getColNames(), data);
		else
			csvFile.resetTableData(csvFile.getColNames(), data);
	}
	
	@Override
	public void saveCsvFile() throws IOException {

		StringBuilder strBuilder = new StringBuilder();
		
		String delimeter = csvFile.getDelimeter();
		
		// Each row is joined with the file's delimiter, with none before the first value, and ends
		// with CRLF. Values containing the delimiter, a quote or a line break are quoted, with
		// inner quotes doubled.
		for (List<String> line : csvFile.getTableData()) {
			
			int i = 0;
			
			for (String lineValue : line) {
				strBuilder.append((i == 0 ? "" : delimeter) + quoteCsvValue(lineValue, delimeter));
				i++;
			}
			
			strBuilder.append("\r\n");
		}
		
		setFolderPath(csvFile.getFolderPath());
		try {
			writeToFile(csvFile.getFileName(), strBuilder.toString());
		} catch (UncheckedIOException e) {
			// writeToFile wraps IO failures in UncheckedIOException; unwrapping restores the
			// checked exception this method declares.
			throw e.getCause();
		}
	}

	/**
	 * Example with delimiter ",": a,b becomes "a,b", a"b becomes "a""b", and plain text is
	 * returned as is; a null value is returned unchanged.
	 */
	private static String quoteCsvValue(String value, String delimeter) {
		if (value == null)
			return value;
		if ((delimeter != null && !delimeter.isEmpty() && value.contains(delimeter))
				|| value.contains("\"") || value.contains("\n") || value.contains("\r"))
			return "\"" + value.replace("\"", "\"\"") + "\"";
		return value;
	}

	
	//--------------------------------------------------------------------------

	@Override
	public void actionPerformed(ActionEvent evt) {
		
		JFileChooser fc = new JFileChooser(csvFile.getFilePath());

		int ans = fc.showOpenDialog(null);

		if(ans == JFileChooser.APPROVE_OPTION ) {

			try {
				// The chosen path is stored on the CSV object, and saveCsvFile reads the folder
				// and file name back from it.
				csvFile.setFilePath(fc.getSelectedFile().getAbsolutePath());
				saveCsvFile();

			} catch (IOException e) {
				System.out.println("jdatalink.lib.action.actionPerformed(ActionEvent evt) throws IOException: " + e.getMessage());
			}
		}
	}
	
	//--------------------------------------------------------------------------
}
