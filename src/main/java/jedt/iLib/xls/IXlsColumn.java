package jedt.iLib.xls;

import java.util.List;

/**
 * Interface that represents the column in the Excel worksheet
 * 
 */
public interface IXlsColumn {
	/**
	 * Get size of column
	 * @return size of this column
	 */
	public int getSize();
	
	/**
	 * Add a new cell to this column
	 * @param newCell cell to add to this column
	 */
	public void addCell(IXlsCell newCell);
	
	/**
	 * Get a cell data at a specific index
	 * @param targetIdx index of <code>IXlsCell</code> object to be retrieved
	 * @return a <code>IXlsCell</code> object at a specific index
	 */
	public IXlsCell getCell(int targetIdx);
	
	/**
	 * <p>Get all cells of this column as a list</p>
	 *
	 * @return all cells of this column as a list
	 */
	public List<IXlsCell> getCells();
	
	/**
	 * <p>Get cells of this column as a list within the start and end 
	 * index</p>
	 *
	 * @return cells of this column as a list
	 */
	public List<IXlsCell> getCells(int startIdx, int endIdx);
}
