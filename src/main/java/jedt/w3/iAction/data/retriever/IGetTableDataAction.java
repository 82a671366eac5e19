package jedt.w3.iAction.data.retriever;

import java.awt.event.ActionListener;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * This is the interface of an action to set data of a table.<br>
 * <br>
 */
public interface IGetTableDataAction extends ActionListener {

	/**
	 * Supplies the container that receives the parsed table.
	 */
	public void setTableDataContainer(ITableContainer tableDataContainer);

	/**
	 * Sets the raw response that the table data is cut from.
	 */
	public void setResponse(String response); 

	/**
	 * The data is taken from the response between the start key and the end key.
	 */
	public void setDataStartKey(String startDataKey);

	public void setDataEndKey(String endDataKey);

	/**
	 * Sets the column names given to the extracted data.
	 */
	public void setColNames(List<String> colNames);

	/**
	 * Returns the extracted data as one CSV string.
	 */
	public String getStrCsvData();

	public List<String> getColNames();

	/**
	 * Returns the data as rows of cells.
	 */
	public List<List<String>> getData();
}
