/*
 * Reads a delimited text file through the line reader it extends, then passes the lines to a table
 * parser that splits them into rows or into columns. The delimiter and header setting must be set
 * before reading, and getColumnNames parses only the first line with the same delimiter.
 */
package jkr.datalink.action.file.read;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iAction.file.read.IReadCsvFile;
import jkr.parser.iLib.table.ITableParser;
import jkr.parser.lib.utils.table.TableParser;

public class ReadCsvFile extends ReadFile implements IReadCsvFile {

	private char delimiter = ',';
	private boolean hasColNames = true;

	private ITableParser tableParser = new TableParser();
	
	//--------------------------------------------------------------------------

	@Override
	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}

	@Override
	public void setHasColNames(boolean hasColNames) {
		this.hasColNames = hasColNames;
	}

	@Override
	public List<List<String>> readLines(boolean toRows) {

		// skip the header row
		if(hasColNames) {
			iStart = Math.max(1, iStart);
		}

		List<String> lines = readLines();
		if(lines == null) return null;
		
		List<List<String>> data = null;
		if(toRows)
			data = tableParser.parseLinesToRows(lines, delimiter);
		else
			data = tableParser.parseLinesToCols(lines, delimiter);

		return data;
	}

	@Override
	public List<String> getColumnNames() {

		List<String> colNames = new ArrayList<>();
		// Opening a fresh stream resets the line counter to zero, so the line read next is the
		// header.
		openFileStream();

		try {
			String line = in.readLine();
			colNames = tableParser.parseLine(line, delimiter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		closeFileStream();
		return colNames;
	}
	
	//--------------------------------------------------------------------------
}
