/*
 * Presents a delimited text file on disk as a table of strings whose first line holds the column
 * names. No rows are kept in memory: every read reopens the file and scans forward from the top,
 * and every column change streams the file into a temporary file in the same folder, then deletes
 * the original and renames the copy into its place. setFilePath or setFileName must run first,
 * since they fix the path, create a missing file and count its lines; only they recount. Values
 * read back have double quotes removed and are trimmed.
 */
package jkr.datalink.lib.data.component.table;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iLib.data.component.table.ICsvFile;

public class CsvFile extends TableDataElement<String> implements ICsvFile {

	private String delimiter = ",";
	/**
	 * Shared by every read and write method; each opens it afresh and most set it back to null
	 * when done, while getTableDataBlock continues from wherever the reader was left.
	 */
	private BufferedReader inputStream;		// for reading data
	private FileOutputStream outputStream;	// for writing data
	private String filePath;						// the full path of the file
	private String folderPath;				// folder path extracted from the full file path
	private String fileName;				// file name extracted from the full file path
	/**
	 * Counts all lines including the header.
	 */
	private int numLines = 0;

	@Override
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	@Override
	public void setFilePath(String filePath) {
		
		// The path is resolved through PathResolver against this class, then split into folder and
		// name before the file is created and counted.
		this.filePath = PathResolver.getResourcePath(filePath, getClass());
		
		splitFilePath(this.filePath);
		setCsvFile();
	}
	
	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
		// Keeps the folder set by an earlier setFilePath and swaps only the name, then creates and
		// recounts the new file.
		filePath = new StringBuilder(String.valueOf(folderPath)).append("/").append(fileName).toString();
		setCsvFile();
	}	
	
	@Override
	public int getNumRows() {
		// numLines includes the header, so a header plus 4 rows gives 4, and an empty file gives
		// 0.
		return Math.max(numLines - 1, 0);
	}

	@Override
	public int getNumCols() {
		// Reads the header from disk on every call.
		return getColNames().size();
	}
	
	@Override
	public String getFolderPath() {
		return folderPath;
	}
	
	@Override
	public String getFileName() {
		return fileName;
	}
	
	@Override
	public String getDelimeter() {
		return delimiter;
	}
	
	@Override
	public String getFilePath() {
		return filePath;
	}
	
	/**
	 * Reads up to nLines lines from the current reader position, splitting each on the delimiter
	 * (a regular expression for String.split) and stripping quotes; rows come back in file order,
	 * one list per line. Errors print and return null.
	 */
	private List<List<String>> getTableDataBlock(int nLines) {
		try {
			if(inputStream == null)
				inputStream = new BufferedReader(new InputStreamReader(
						            new FileInputStream(filePath),charsetName));				
			List<List<String>> fileData =  new ArrayList<List<String>>();
			String line;
			for(int irow=0; (line = inputStream.readLine()) != null && irow<nLines; irow++) {
				
				String arrLineValues[] = line.split(delimiter);
				List<String> listLineValues = new ArrayList<String>();
				
				for(int j=0; j<arrLineValues.length; j++) 
					listLineValues.add(adjustValue(arrLineValues[j], "\""));
				fileData.add(listLineValues);
			}
			return fileData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	@Override
	public List<List<String>> getTableData(int istart, int iend) {
		try {
			// A fresh reader makes the skip count start at the top of the file; getTableDataBlock
			// then uses this reader instead of opening its own.
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));			
			String line = "";
			inputStream.readLine();
			// Consumes the header and then istart data rows; e.g. istart 2 and iend 5 leave the
			// reader at row 2 and ask getTableDataBlock for 3 lines.
			for(int irow=0; line != null && irow<istart; irow++, line = inputStream.readLine()); 
			List<List<String>> data = null;
			if(line != null) 
				data = getTableDataBlock(iend-istart);
			inputStream.close();
			inputStream = null;
			return transposeTableData(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}

	@Override
	public List<List<String>> getTableData() {
		// numLines counts the header too, so it is at least the number of data rows and works as
		// an upper bound.
		return getTableData(0, numLines);
	}
	
	/**
	 * indexList must be ascending, since the reader never goes back. A repeated index yields the
	 * same row again, e.g. [0, 2, 2] returns row 0, then row 2 twice. An empty list returns an
	 * empty result without opening the file.
	 */
	public List<List<String>> getTableData(List<Integer> indexList) {
		List<List<String>> fileData =  new ArrayList<List<String>>();	
		if(indexList.size() == 0)
			return fileData;
		int irow = 0;
		Iterator<Integer> indexIter = indexList.iterator();
		int index = indexIter.next();
		try {
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));			
			inputStream.readLine();
			String line;
			// -1 marks that all requested indices have been read
			while ((line = inputStream.readLine()) != null && index >= 0) {
				// An inner loop, so that all duplicate indices are served from the current line
				// before the reader moves on.
				while(irow == index) {				
					String arrLineValues[] = line.split(delimiter);
					List<String> listLineValues = new ArrayList<String>();
					for(int j=0; j<arrLineValues.length; j++) 
						listLineValues.add(adjustValue(arrLineValues[j], "\""));
					fileData.add(listLineValues);
					index =  indexIter.hasNext() ? indexIter.next() : -1;
				}
				irow++;
			}
			inputStream.close();
			inputStream = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return transposeTableData(fileData);
	}


	public List<List<String>> getRandomTableData(int nLines) {
		Random rnd = new Random();
		// Draws nLines indices from 0 to nLines-1, so duplicates are possible and rows at or past
		// nLines are never chosen.
		List<Integer> indexList = new ArrayList<Integer>();
		for(int i=0; i<nLines; i++)
			indexList.add(rnd.nextInt(nLines));
		// the reader only moves forward, so the indices are read in ascending order
		Collections.sort(indexList);
		return getTableData(indexList);
	}

	@Override
	public void addColum(String colName, List<String> colData) {
		List<String> colNameList = new ArrayList<String>();
		colNameList.add(colName);
		List<List<String>> colDataList = new ArrayList<List<String>>();
		colDataList.add(colData);
		addColumList(colNameList, colDataList);
	}

	@Override
	public void addColumList(List<String> colNames, List<List<String>> colData) {
		// When isEmpty reports true, the given columns are written as the whole file.
		if(isEmpty()) {
			resetTableData(colNames, colData);
			return;
		}
		// Decides whether a delimiter goes before the first new value: without existing columns,
		// the new ones start the line.
		boolean hasColumns = getColNames().size() > 0;
		try {
			// The temporary copy is made in the target's folder, so the final rename stays within
			// one directory.
			File tmpFile = File.createTempFile("tmp", ".csv", new File(filePath).getParentFile());
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));
			outputStream = new FileOutputStream(tmpFile, false);
			// Iterator over all columns to add to the file
			List<Iterator<String>> colIter = new ArrayList<Iterator<String>>();
			for(List<String> col : colData)
				colIter.add(col.iterator());
			 
			String line;
			int irow = 0;
			StringBuilder strBuilder = new StringBuilder();
			while ((line = inputStream.readLine()) != null) {
				strBuilder.append(line);
				if( irow == 0) {		
					for(int jcol=0; jcol<colNames.size(); jcol++) 
						strBuilder.append(new StringBuilder((jcol == 0 && !hasColumns) ? "" : delimiter).append(colNames.get(jcol)));
					strBuilder.append("\r\n");
				}
				else {					
					int jcol=0;
					for(Iterator<String> row : colIter) 
						strBuilder.append(new StringBuilder((jcol++ == 0 && !hasColumns) ? "" : delimiter).append((row.hasNext() ? row.next() : "")));
					strBuilder.append("\r\n");															
				}	
				irow++;
				if( irow >= blockSize) {
					// Reset to 1, not 0, so the header branch applies only to the file's first
					// line.
					irow = 1;
					outputStream.write(strBuilder.toString().getBytes(charsetName));
					outputStream.flush();
					strBuilder.delete(0, strBuilder.length());
				}
			}
			// write more data that until this moment have not been written to the writer stream
			outputStream.write(strBuilder.toString().getBytes(charsetName));
			outputStream.flush();
			strBuilder.delete(0, strBuilder.length());

			// Close the file
			outputStream.close();
			inputStream.close();
			// Close stream
			outputStream = null;
			inputStream = null;
			//Rename file(or directory)
			File file = new File(filePath);
			// delete origin file
			if (file.delete()) {
				//rename the new file using the name of the original one
				tmpFile.renameTo(file);
			}
		} catch(Exception e) {
			System.out.println("jkr.datalink.lib.tableData.CsvFile.addColum(): Exception");
			e.printStackTrace();
		}	
	}
	
	
	@Override
	public void deleteColum(String colName) {
		// The column position comes from the header; an unknown name leaves the file untouched.
		List<String> colNames = getColNames();
		int index = colNames.indexOf(colName);
		if( index<0)
			return;
		try {
			File tmpFile = File.createTempFile("tmp", ".csv", new File(filePath).getParentFile());
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));
			tmpFile.createNewFile();
			outputStream = new FileOutputStream(tmpFile, false);
			// data written in blocks of data
			String line;
			int irow = 0;
			StringBuilder strBuilder = new StringBuilder();
			while ((line = inputStream.readLine()) != null) {
				// The limit of -1 keeps trailing empty cells, so positions line up with the
				// header.
				String[] arrLine = line.split(delimiter, -1);
				// Lines too short to contain the column are dropped from the output entirely; empty
				// trailing cells count, so "1," still has a second column.
				if( arrLine.length <= index)
					continue;
				// Copies the cells before and after the removed position, keeping the remaining
				// cells in order.
				for(int j=0; j<index; j++) 
					strBuilder.append(new StringBuilder(j == 0 ? "" : delimiter).append(arrLine[j]));
								
				for(int j=index+1; j<arrLine.length; j++) 
					strBuilder.append(new StringBuilder(j == 1 ? "" : delimiter).append(arrLine[j]));
				strBuilder.append("\r\n");															
					
				if( irow >= blockSize) {
					irow = 0;
					outputStream.write(strBuilder.toString().getBytes(charsetName));
					outputStream.flush();
					strBuilder.delete(0, strBuilder.length());
				}
			}
			// write more data that until this moment have not been written to the writer stream
			outputStream.write(strBuilder.toString().getBytes(charsetName));
			outputStream.flush();
			strBuilder.delete(0, strBuilder.length());
			// Close the file
			outputStream.close();
			inputStream.close();
			// Close stream
			outputStream = null;
			inputStream = null;
			//Rename file(or directory)
			File file = new File(filePath);
			// delete origin file
			if (file.delete()) {
				//rename the new file using the name of the original one
				tmpFile.renameTo(file);
			}
		} catch(Exception e) {
			System.out.println("jkr.datalink.lib.tableData.CsvFile.deleteColum(): Exception");
			e.printStackTrace();
		}					
	}

	@Override
	public void renameColumn(String colNameOld, String colNameNew) {
		List<String> colNames = getColNames();
		int index = colNames.indexOf(colNameOld);
		if( index<0)
			return;
		try {
			File tmpFile = File.createTempFile("tmp", ".csv", new File(filePath).getParentFile());
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));
			tmpFile.createNewFile();
			outputStream = new FileOutputStream(tmpFile, false);
			// data written in blocks of data
			StringBuilder strBuilder = new StringBuilder();
			// The new header is rebuilt from the parsed names, so quotes and surrounding spaces in
			// the original header are not kept.
			for(int i=0; i<colNames.size(); i++) 
				strBuilder.append(new StringBuilder(i == 0 ? "" : delimiter).append(
						               i == index ? colNameNew : colNames.get(i)));
								
			// The old header line is discarded; the rebuilt one replaces it.
			inputStream.readLine();
			
			String line = "";
			int irow = 0;
			while ((line = inputStream.readLine()) != null) {
				// Each data line is preceded by a line break rather than followed by one, so the
				// rewritten file has no trailing line break.
				strBuilder.append(new StringBuilder("\r\n").append(line));
										
				if( irow >= blockSize) {
					irow = 0;
					outputStream.write(strBuilder.toString().getBytes(charsetName));
					outputStream.flush();
					strBuilder.delete(0, strBuilder.length());
				}
				irow++;
			}
			// write more data that until this moment have not been written to the writer stream
			outputStream.write(strBuilder.toString().getBytes(charsetName));
			outputStream.flush();
			strBuilder.delete(0, strBuilder.length());
			// Close the file
			outputStream.close();
			inputStream.close();
			// Close stream
			outputStream = null;
			inputStream = null;
			//Rename file(or directory)
			File file = new File(filePath);
			// delete origin file
			if (file.delete()) {
				//rename the new file using the name of the original one
				tmpFile.renameTo(file);
			}
		} catch(Exception e) {
			System.out.println("jkr.datalink.lib.tableData.CsvFile.renameColum(): Exception");
			e.printStackTrace();
		}					
	}

	@Override
	public List<String> getColData(String colName) {
		// Uses numLines as an upper row bound, as getTableData does.
		return getColData(colName, 0, numLines);
	}
	
	@Override
	public List<String> getColData(String colName, int istart, int iend) {
	
		List<String> colData = new ArrayList<String>();
		List<String> colNames = getColNames();
		int colIndex = colNames.indexOf(colName);
		// An unknown column gives null, while a known column with no data rows gives an empty
		// list.
		if(colIndex < 0)
			return null;
		
		int irow = 0;
		try {
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));
			String line = "";
			inputStream.readLine();
			// Skips the header, then istart data rows, and reads the rows before iend.
			for(; line != null && irow<istart; line = inputStream.readLine(), irow++);
			 
			// Rows too short for the column contribute an empty string, e.g. column 3 of the line
			// a,b gives "".
			while (irow < iend && (line = inputStream.readLine()) != null) {
				String[] arrLineValues = line.split(delimiter);
				colData.add(colIndex < arrLineValues.length ? adjustValue(arrLineValues[colIndex], "\"") : "");
				irow++;
			}
			inputStream.close();
			inputStream = null;
		} catch(Exception e) {
			// The error is reported with the row reached, and the values read so far are still
			// returned.
			System.out.println("jkr.datalink.lib.tableData.CsvFile.getColData(): Exception on row " + irow);
		}					
		return colData;
	}
	
	@Override
	public List<String> getColNames() {
		try {
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));
			// Read the column names
			String line = inputStream.readLine();
			// A missing or blank header means no columns, so getNumCols returns 0.
			if(line == null || line.trim().equals("")) {
				inputStream.close();
				inputStream = null;
				return new ArrayList<String>();
			}
			inputStream.close();
			inputStream = null;
			List<String> colNames = new ArrayList<String>();
			// Uses the same splitting and quote stripping as data rows, e.g. the header "id", name
			// gives id and name.
			for(String colName : line.split(delimiter))
				colNames.add(adjustValue(colName, "\""));
			return colNames;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	
	@Override
	public void resetTableData(List<String> colNames, List<List<String>> data) {
		// Overwrites the file in place rather than through a temporary file; a header line is
		// written only when names are given.
		File file = new File(filePath);
		StringBuilder strBuilder = new StringBuilder();
		try {
			outputStream = new FileOutputStream(file, false);
			int jcol = 0;
			if(colNames.size() > 0) {
				for(String colName : colNames) 
					strBuilder.append(new StringBuilder(jcol++ == 0 ? "" : delimiter).append(colName));
				strBuilder.append("\r\n");
			}
			// Iterate over lines
			int irow = 0;
			// Each list produced by transposeTableData(data) becomes one delimited line.
			for(List<String> row : transposeTableData(data)) {
				jcol = 0;
				for(String x : row) 
					strBuilder.append(new StringBuilder(jcol++ == 0 ? "" : delimiter).append(x));
				strBuilder.append("\r\n");
				// The buffer is written out and cleared every blockSize lines, so memory stays
				// bounded for long tables.
				if(irow >= blockSize) {
					outputStream.write(strBuilder.toString().getBytes(charsetName));
					outputStream.flush();
					strBuilder.delete(0, strBuilder.length());
					irow = 0;
				}
				irow++;

			}
			outputStream.write(strBuilder.toString().getBytes(charsetName));
			outputStream.flush();
			strBuilder.delete(0, strBuilder.length());
			outputStream.close();
			outputStream = null;
		} catch (Exception e) {
			e.printStackTrace();
		}					
      
	}
	
	@Override
	public ICsvFile newInstance() {
		return new CsvFile();
	}
	
	/**
	 * Shared by both path setters: the id follows the file name, a missing file is created empty,
	 * and lines are recounted.
	 */
	private void setCsvFile() {
		// initialize the identifier of the element
		id = fileName;
		createNewFile();
		setNumLines();
	}
	
	private void createNewFile() {
		File file = new File(filePath);
		if( !file.exists()) {
			try {
				file.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void splitFilePath(String filePath) {
		// Splits at the last separator of any kind, e.g. data/in/a.csv gives folder data/in and
		// name a.csv.
		int index = Math.max(filePath.lastIndexOf("/"),
				Math.max(filePath.lastIndexOf("\\"),
						filePath.lastIndexOf(File.separator)));
		folderPath = filePath.substring(0, index);
		fileName = filePath.substring(index+1);
	}
	
	private String adjustValue(String value, String regexp) {
		// Treats regexp as a pattern; with a double quote it removes every quote anywhere in the
		// value and then trims, so " x " becomes x.
		return value.replaceAll(regexp, "").trim(); 
	}
	
	/**
	 * Sets the number of lines inside the file
	 */
	private void setNumLines() {
		// Counts every line, header included; after an error the count stays at the number of
		// lines read so far.
		numLines = 0;
		try {
			inputStream = new BufferedReader(new InputStreamReader(
					            new FileInputStream(filePath),charsetName));
			while (inputStream.readLine() != null) 
				numLines++;
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
}
