/*
 * Saves CSV content, held either as a CSV file object or as raw rows of string cells.
 */
package jkr.datalink.iAction.file.save;

import java.io.IOException;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ICsvFile;

public interface ISaveCsvFile extends ISaveFile {
	public void setCsvFile(ICsvFile csvFile);
	public ICsvFile getCsvFile();
	
	public void setCsvFileData(List<List<String>> csvFileData);
	public void saveCsvFile() throws IOException;


}
