package jedt.iLib.xls;

import java.util.List;

/**
 * Interface that represents the worksheet in the Excel file
 * 
 */
public interface IXlsSheet {
	/**
	 * Get String value of ID
	 * @return String value of ID
	 */
	public String getId();
	
	/**
	 * Get integer value (index) of <code>IXlsSheet</code>.
	 * @return integer value of <code>IXlsSheet</code>
	 */
	public int getIndex();
	
	/**
	 * Get number of columns
	 * @return integer value of number of columns
	 */
	public int getNumColumns();
	
	/**
	 * Get a list of <code>IXlsColumn</code> objects
	 * @return a list of <code>IXlsColumn</code> objects
	 */
	public List<IXlsColumn> getColumns();
	
	/**
	 * Get a list of <code>IXlsColumn</code> objects within end indexes
	 * @param startColIdx Start index of column
	 * @param endColIdx end index of column
	 * @return a list of <code>IXlsColumn</code> objects
	 */
	public List<IXlsColumn> getColumns(int startColIdx, int endColIdx);
	
	/**
	 * Get a <code>IXlsColumn</code> objects at target index
	 * @param targetIdx Target index for <code>IXlsColumn</code> object
	 * @return a <code>IXlsColumn</code> objects
	 */
	public IXlsColumn getColumn(int targetIdx);
	
	/**
	 * Get a <code>IXlsCell</code> at row and column index value
	 * @param rowNum row index value
 	 * @param colNum column index value
 	 * @return a <code>IXlsCell</code> object
	 */
	public IXlsCell getCell(int rowNum, int colNum);
	
	/**
	 * Get a cell range of a list
	 * @param srcRowNum start row index value
 	 * @param srcColNum start column index value
	 * @param destRowNum end row index value
	 * @param destColNum end column index value
	 * @return a list of the selected range of number index
	 */
	public List<List<IXlsCell>> getCellRange(int srcRowNum, int srcColNum, int destRowNum, int destColNum);
	
	
	/**
	 * <p>Get the data of this worksheet as String values</p>
	 *
	 * @return data of this worksheet
	 */
	public List<List<String>> getData();
}
