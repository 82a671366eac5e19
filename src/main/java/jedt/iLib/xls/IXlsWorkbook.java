package jedt.iLib.xls;

import java.io.IOException;
import java.util.List;

/**
 * Interface that represents the Excel workbook object
 * 
 */
public interface IXlsWorkbook {
	
	/**
	 * <p>Load the Excel file at filePath location</p>
	 * 
	 * @param filePath file path to load
	 */
	public void load(String filePath) throws IOException;

	/**
	 * <p>Save this workbook</p>
	 */
	public void save() throws IOException;

	/**
	 * <p>Save this workbook to the target file path</p>
	 * 
	 * @param destFilePath file path to save workbook
	 */
	public void saveAs(String destFilePath) throws IOException;
	
	/**
	 * Get count of worksheets
	 * @return integer value of the number of worksheets
	 */
	public int getNumSheets();
	
	/**
	 * Get list of <code>IXlsSheet</code> array for the workbook
	 * @return a list of <code>IXlsSheet</code> array for the workbook
	 */
	public List<IXlsSheet> getSheets();
	
	/**
	 * Get a <code>IXlsSheet</code> object with the sheetName
	 * @param sheetName sheet name to be retrieved
	 * @return a <code>IXlsSheet</code> object for target worksheet
	 */
	public IXlsSheet getSheet(String sheetName);
	
	/**
	 * Get a <code>IXlsSheet</code> object at the index
	 * @param targetIdx index that indicates target worksheet
	 * @return a <code>IXlsSheet</code> object for target worksheet
	 */
	public IXlsSheet getSheet(int targetIdx);
	
	/**
	 * <p>Get the data of the worksheet at the index as String values</p>
	 *
	 * @return data of the worksheet
	 */
	public List<List<String>> getData(int sheetIdx);
	
	/**
	 * <p>Get the data of the worksheet with the sheetName as String values</p>
	 *
	 * @return data of the worksheet
	 */
	public List<List<String>> getData(String sheetName);
}
