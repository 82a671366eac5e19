/*
 * Runs after an application item's setApplicationItem and exports each table of the item's
 * TableContainer as a CSV file under the destination folder, in a folder named by the current date
 * and minute beneath each table's relative path. For each table, createFolder checks that the
 * destination exists and creates any missing folders and an empty file; a false result skips that
 * table. saveTableAsCsv then overwrites the file with a header line and the rows. The destination
 * must be set through its setter before the advice runs, and the last container handled stays in
 * tableContainer.
 */
package jkr.aspects.persistance;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class TablePersistanceAspect {
	
	private String destinationFolderPath;
	private String delimiter = ",";
	private ITableContainer tableContainer;
	/**
	 * Number of data rows buffered in memory before they are encoded and written out.
	 */
	private int blockSize = 1000;
	
	public void setDestinationFolderPath(String destinationFolderPath){
		// The stored path is the result of PathResolver.getResourcePath, not the argument itself.
		this.destinationFolderPath = PathResolver.getResourcePath(destinationFolderPath, this.getClass());
	}
	
	public void setDelimiter(String delimiter){
		this.delimiter = delimiter;
	}
	
	@After("execution(* jkr.core.iApp.IAbstractApplicationItem.setApplicationItem(..))")
	public <X> void saveTableData(JoinPoint jp){
		
		Object appObject = jp.getTarget();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added, and HOUR_OF_DAY is a 24-hour value, so
		// 14:05 on the first of March gives "2024-3-1 14-5". Values are not zero-padded.
		String date = new StringBuilder().append(cal.get(Calendar.YEAR))
			.append("-").append(cal.get(Calendar.MONTH) + 1)
			.append("-").append(cal.get(Calendar.DAY_OF_MONTH))
			.append(" ").append(cal.get(Calendar.HOUR_OF_DAY))
			.append("-").append(cal.get(Calendar.MINUTE))
			.toString();
		
		if (appObject instanceof IAbstractApplicationItem){
			
			// The tables come from the item's first field annotated with TableContainer.
			List<Object> tableContainerList = ObjectInspector.getAnnotaitedObjects(appObject, TableContainer.class);
			if (tableContainerList.isEmpty()){
				return;
			}
			this.tableContainer = (ITableContainer) tableContainerList.get(0);
			List<ITableElement<X>> tableList = this.tableContainer.asList();
			for (ITableElement<X> table: tableList){
				
				String folderPath = this.destinationFolderPath;
				String relativePath = table.getRelativePath() == null ? "" : table.getRelativePath();
				// Appends the date folder to the table's path, e.g. "tables" becomes
				// "tables/2024-3-1 14-5". A null relative path counts as empty, giving "/2024-3-1 14-5".
				relativePath = new StringBuilder(String.valueOf(relativePath))
					.append(relativePath.endsWith("/") ? "" : "/")
					.append(date).toString();
				
				try{
					if (!createFolder(folderPath, table.getId(), relativePath)){
						continue;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Because the date is always appended, relativePath is never empty here, and the
				// folder is the destination joined to it by one slash. With date folder D, "/data"
				// and "tables/D" give "/data/tables/D".
				if (relativePath != null && !relativePath.equals("")){
					folderPath = new StringBuilder(String.valueOf(folderPath))
						.append(relativePath.startsWith("/") ? "" : "/")
						.append(relativePath).toString();
				}					
				try{
					saveTableAsCsv(folderPath, table);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Writes the header and then the rows, overwriting any earlier file of that name. The table
	 * data is a list of columns, each walked by its own iterator, so row k takes the k-th value of
	 * every column. An unsupported charset name makes getBytes throw, and the caller catches and
	 * prints it.
	 */
	private <X> void saveTableAsCsv(String folderPath, ITableElement<X> table) throws Exception{
				
		String charsetName = table.getCharsetName();
		List<String> colNames = table.getColNames();
		List<List<X>> data = table.getTableData();
		
		String fileName = table.getId();
		String filePath =  new StringBuilder(String.valueOf(folderPath)).append("/")
				.append(fileName)
				.append(fileName.endsWith(".csv") ? "" : ".csv")
					.toString();
		FileOutputStream os = new FileOutputStream(new File(filePath), false);
		StringBuilder strBuilder = new StringBuilder();
		
		int j = 0;
		// Header: the column names joined by the delimiter, so a, b and c with "," give "a,b,c"
		// followed by CRLF.
		for (String colName: colNames){
			strBuilder.append(new StringBuilder(String.valueOf(j == 0 ? "" : this.delimiter)).append(colName).toString());
			j++;
		}
		strBuilder.append("\r\n");
		writeDataBlock(os, strBuilder, charsetName);
		
		
		int i = 0;
		List<Iterator<X>> colIter = new ArrayList<Iterator<X>>();
		for (List<X> colList: data){
			colIter.add(colList.iterator());
		}
		
		// With no columns, no data rows are written at all.
		boolean isLastRow = colIter.isEmpty();		
		while (!isLastRow){			
			j = 0;
			for(Iterator<X> row: colIter){
				// The loop ends after the first pass in which any column has run out; that pass
				// still writes the values that remain and its line break.
				isLastRow = isLastRow || !row.hasNext();
				if (row.hasNext()){
					strBuilder.append(new StringBuilder(String.valueOf(j == 0 ? "" : this.delimiter)).append(row.next()).toString());
				}
				j++;
			}
			strBuilder.append("\r\n");
			i++;
			
			// Flushing every blockSize rows keeps the buffer bounded: 2500 rows go out as blocks
			// of 1000 and 1000, and the rest is written after the loop.
			if (i >= this.blockSize){
				writeDataBlock(os, strBuilder, charsetName);
				i = 0;
			}
		}
		
		writeDataBlock(os, strBuilder, charsetName);
		os.close();
	}
	
	private void writeDataBlock(FileOutputStream os, StringBuilder strBuilder, String charsetName) throws Exception{
		os.write(strBuilder.toString().getBytes(charsetName));
		os.flush();
		// Clearing the builder lets the caller keep appending to the same instance without writing
		// earlier rows twice.
		strBuilder.delete(0, strBuilder.length());
	}
	
	
	
	/**
	 * Returns false when the destination folder is missing (it is never created here) or when a
	 * folder or the file cannot be made; folders and files that already exist are left as they
	 * are.
	 */
	private boolean createFolder(String folderPath, String fileName, String relativePath) throws Exception{
		
		File file = new File(folderPath);
		if (!file.exists()){
			return false;
		}
		
		if (relativePath == null){
			return true;
		}
		
		for (String folderName: relativePath.split("/")){
			// Empty segments from leading, trailing or doubled slashes are skipped, so
			// "/tables//D" creates tables and then D.
			if (folderName.equals("")){
				continue;
			}			
			folderPath = new StringBuilder(folderPath).append("/").append(folderName).toString();		
			file = new File(folderPath);
			if (!file.exists() && !file.mkdir()){
				return false;
			}			
		}
			
		// ".csv" is added only when the name lacks it, matching the name saveTableAsCsv writes to.
		file = new File(new StringBuilder(folderPath).append("/")
				.append(fileName)
				.append(fileName.endsWith(".csv") ? "" : ".csv").toString());
		if (!file.exists() && !file.createNewFile()){
			return false;
		}
		
		return true;
	}

}
