/*
 * Maps the .csv files of one directory to CsvFile table elements, kept both in the inherited id
 * map and in the parallel fileList. setFolderPath must be called first: it resolves the path,
 * makes it the container id, and every file path is then built as folderPath + "/" + name.
 * setTableContainer rescans the directory, and setTableDataElement gives each new CsvFile the
 * current delimiter and charset. Rename and delete act on the disk and on the map by file name.
 */
package jkr.datalink.lib.data.component.table;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iLib.data.component.table.ICsvFile;
import jkr.datalink.iLib.data.component.table.ICsvFolder;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class CsvFolder extends TableContainer implements ICsvFolder{

	
	private String folderPath;
	private List<ICsvFile> fileList;
	
	/**
	 * Default for CsvFiles created later; setDelimiter also pushes a new value to the files
	 * already in fileList.
	 */
	private String delimiter = ",";
	
	public CsvFolder(){
		
		fileList = new ArrayList<>();
		
	}
	
	@Override
	public void setFolderPath(String folderPath){

		this.folderPath = PathResolver.getResourcePath(folderPath, this.getClass());
		this.id = this.folderPath;
		
	}
	
	
	@Override
	public void setDelimiter(String delimiter){
		
		this.delimiter = delimiter;
		
		for (ICsvFile file : fileList){
			file.setDelimiter(delimiter);
		}
		
	}
	
	
	
	@Override
	public void setTableContainer(){
		
		// Both collections are emptied so a rescan drops files removed from disk and does not add
		// duplicate fileList entries.
		clearContainer();
		fileList.clear();
		List<String> fileNames = getFileNameList();
		
		for (String fileName : fileNames){
			addTableElement(fileName);
		}
		
	}
	
	
	@Override
	public <X> ITableElement<X> setNewTableElement(String id, List<String> colNames, List<List<X>> data){
		
		try {
			// The id is normalized, so "sales" becomes "sales.csv"; createNew true creates an
			// empty file on disk when it is absent.
			ICsvFile file = setTableDataElement(id.endsWith(".csv") ? id : (id + ".csv"), true);
			
			// Data is written only when both names and rows are non-empty; otherwise the file is
			// returned with whatever it already holds.
			if (colNames != null && data != null && colNames.size() > 0 && data.size() > 0){
				file.resetTableData(colNames, asStringData(data));
			}
			
			return (ITableElement<X>) file;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	
	@Override
	public void addTableElement(String fileName){

		try {
			// With createNew false a missing file yields null and nothing is registered.
			setTableDataElement(fileName, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void deleteTableElement(String id){
		
		// The id is used as given; no ".csv" is appended here, unlike in rename.
		idToTableMap.remove(id);
		
		File file = new File(folderPath + "/" + id);
		
		if (file.exists()){
			file.delete();
		}
		
	}
	
	
	@Override
	public void renameTableElement(String idOld, String idNew){
		
		idOld = idOld.endsWith(".csv") ? idOld : (idOld + ".csv");
		idNew = idNew.endsWith(".csv") ? idNew : (idNew + ".csv");
		
		if (idToTableMap.containsKey(idOld)){
			
			File fileOld = new File(folderPath + "/" + idOld);
			File fileNew = new File(folderPath + "/" + idNew);
			
			// The map key changes only when the disk rename succeeds, so map and disk keep the
			// same name.
			if (fileOld.renameTo(fileNew)){
				
				super.renameTableElement(idOld, idNew);
				
			}
			
		}
		
	}
	
	
	@Override
	public String getFolderPath(){
		
		return folderPath;
		
	}
	
	
	@Override
	public String getFolderName(){

		// Takes the last separator of either kind, so "C:\data/csv" gives "csv"; with no separator
		// the index is -1 and the whole path is returned.
		int index = Math.max(
				folderPath.lastIndexOf("/"), 
				Math.max(folderPath.lastIndexOf("\\"), folderPath.lastIndexOf(File.separator))
		);
		
		return folderPath.substring(index + 1);
		
	}
	
	
	@Override
	public List<String> getFileNameList(){

		List<String> fileNameList = new ArrayList<>();
		
		File folder = new File(folderPath);
		
		String[] arrFileNames = folder.list();
		
		// File.list returns null when the path is not a directory or cannot be read; an empty list
		// is returned then.
		if (arrFileNames != null){
			for (String fileName : arrFileNames){
				if (fileName.endsWith(".csv")){
					fileNameList.add(fileName);
				}
			}
			
			return fileNameList;
		}
		
		
		return fileNameList;
		
		
	}
	
	
	@Override
	public List<ICsvFile> getFileList(){
		
		return fileList;
		
	}
	
	
	private CsvFile setTableDataElement(String fileName, boolean createNew) throws IOException{
		
		File f = new File(folderPath + "/" + fileName);
		
		if(!f.exists()){ 
			if (createNew) { 
				// Opening and closing the stream creates a zero-length file.
				FileOutputStream out = new FileOutputStream(f);
				out.close();
			} else {
				return null; 
			}
		}  
		
		CsvFile file = new CsvFile();
		file.setFilePath(folderPath + "/" + fileName);
		file.setDelimiter(delimiter);
		file.setCharsetName(charsetName);
		
		if (fileList == null){
			fileList = new ArrayList<>();
		}
		
		fileList.add(file);
		addTableElement(file);
		
		return file;
		
	}
	
	
}
