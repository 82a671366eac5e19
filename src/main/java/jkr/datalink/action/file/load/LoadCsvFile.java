package jkr.datalink.action.file.load;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import jkr.datalink.iAction.file.load.ILoadCsvFile;
import jkr.parser.iLib.DataConverter;
import jkr.parser.iLib.table.ITableParser;
import jkr.parser.lib.utils.table.TableParser;

/** LoadCSVFile
 * Reads / loads a CSV file.
 */
public class LoadCsvFile extends LoadFile implements ILoadCsvFile {

	protected List<List<String>> data;
	protected List<String> dataHeaders;
	protected ITableParser tableParser;
	
	// Symbol for field separation in CSV file
	protected char delimiter = ',';

	// If the first line is a row of column headers
	protected boolean hasColNames = true;
	
	public LoadCsvFile() {
		
		tableParser = new TableParser();
	}
	
	/** LoadCsvFile.
	 * @param path
	 */
	public LoadCsvFile(String path) {

		super.setFilePath(path);
		
		super.changeSupport = new PropertyChangeSupport(this);
		
		tableParser = new TableParser();
	}

	/** setDelimiter.
	 * @param delimiter the delimiter to set
	 */
	@Override
	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}

	/** setHasColNames.
	 * @param hasColNames
	 */
	@Override
	public void setHasColNames(boolean hasColNames) {
		
		this.hasColNames = hasColNames;
		if (hasColNames) iStart = Math.max(iStart, 1);
	}
	
	/** setTableDataParser.
	 * @param tableDataParser
	 */
	@Override
	public void setTableDataParser(ITableParser tableDataParser) {
		tableParser = tableDataParser;
	}
	
	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {

		// After a selection, the path parts are set directly and the data is parsed into columns.
		// A failure is reported as a property change whose name carries the message.
		JFileChooser fc = new JFileChooser(super.getFilePath());

		if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {

			try {
				File file = fc.getSelectedFile();
				
				super.folderPath = file.getParent();
				super.fileName = file.getName();
				
				loadFile();

				parseData(true);
				
			} catch (IOException ioe) {
				
				super.changeSupport.firePropertyChange(
						new StringBuilder("CSV File loading / parsing error!! ")
						.append(ioe.getMessage()).toString(), true, false);
			}
		}
	}

	/** loadFile
	 * @return 
	 * @throws IOException 
	 * 
	 */
	@Override
	public boolean loadFile() throws IOException {
		
		// super.loadFile keeps only lines iStart..iEnd, and blank rows are removed before the
		// headers are read.
		boolean loaded = super.loadFile();
		if (!loaded) return loaded;

		removeEmptyLines();
		
		// Headers are re-read from the file's first line, not from lineData, so they are found
		// even when iStart skips that line. A blank first line leaves dataHeaders as it was.
		BufferedReader in = this.getBufferedReader();

		String line = in.readLine();
		in.close();
		if (line != null && !line.trim().equals("")) dataHeaders = tableParser.parseLine(line, delimiter);
		
		// Without a header row, the first line only gives the column count. For example, "5,7,9"
		// yields the names C0, C1, C2.
		if (!hasColNames) {
			
			int n = dataHeaders.size();
			
			dataHeaders.clear();
			for (int i=0; i<n; i++) dataHeaders.add("C" + i);
		}

		return loaded;
	}
	
	@Override
	public void parseData(boolean asColumns) {

		// Column form gives one list per column, which is what getColInt, getColDouble and
		// getColString index by header position.
		if (asColumns)
			data = tableParser.parseLinesToCols(lineData, delimiter);
		else
			data = tableParser.parseLinesToRows(lineData, delimiter);
	}

	@Override
	public List<String> getCsvFileData() {
		return lineData;
	}

	/** getColInt
	 * @param name
	 * @param i0
	 * @param i1
	 * @return
	 */
	@Override
	public List<Integer> getColInt(String name, int i0, int i1) {

		// The header's position selects the column. Returns null when the name is missing or data
		// has fewer columns. i0 is inclusive and i1 exclusive, as in subList.
		int index = dataHeaders.indexOf(name);
		return index < 0 || index >= data.size() ? null : DataConverter.convertStringToInt(data.get(index).subList(i0, i1));
	}

	/** getColDouble
	 * @param name
	 * @param i0
	 * @param i1
	 * @return
	 */
	@Override
	public List<Double> getColDouble(String name, int i0, int i1) {

		int index = dataHeaders.indexOf(name);
		return index < 0 || index >= data.size() ? null : DataConverter.convertStringToDouble(data.get(index).subList(i0, i1));
	}

	/** getColString
	 * @param name
	 * @param i0
	 * @param i1
	 * @return
	 */
	@Override
	public List<String> getColString(String name, int i0, int i1) {

		int index = dataHeaders.indexOf(name);
		return index < 0 || index >= data.size() ? null : data.get(index).subList(i0, i1);
	}

	/** getParsedData
	 * @return returns parsed CSV data
	 */
	@Override
	public List<List<String>> getParsedData() {
		return data;
	}
	
	/** getDataHeaders
	 * @return returns CSV data headers
	 */
	@Override
	public List<String> getDataHeaders() {
		return dataHeaders;
	}
	
	/** removeEmptyLines
	 * Drops blank lines and lines whose cells are all blank.
	 */
	protected void removeEmptyLines() {
		
		List<String> _lineData = new ArrayList<String>();

		for (String line: lineData) {
			if (line.trim().equals("")) continue;
			
			// split treats the delimiter as a regular expression. A line such as ", ,," has only
			// blank cells and is dropped.
			String[] row = line.split(new StringBuilder("")
					.append(delimiter).toString());
			
			boolean isEmpty = true;
			
			for (String cell: row) {
				
				if (!cell.trim().equals("")) {
					
					isEmpty = false;
					break;
				}
			}
			
			if (!isEmpty) _lineData.add(line);
		}
		
		lineData = _lineData;
	}
}
