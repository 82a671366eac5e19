package jedt.iLib.xls;

/**
 * Interface that represents the cell in the Excel worksheet
 * 
 */
public interface IXlsCell {
	/**
	 * Get String value of cell
	 * @return String value of cell
	 */
	public String getValue();
	
	/**
	 * Set cell value
	 * @param cellVal cell value to set
	 */
	public void setValue(String cellVal);
	
	/**
	 * <p>Whether this cell is empty or not</p>
	 *
	 * @return Whether this cell is empty or not
	 */
	public boolean isEmpty();
}
