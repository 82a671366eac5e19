/*
 * Declares an action listener that runs several URL/request-string loads and exposes their results
 * as CSV strings, column-name lists and nested row data; setters supply a table merger, a table
 * container and a properties element.
 */
package jedt.w3.iAction.data.retriever;

import java.awt.event.ActionListener;
import java.util.List;

import jkr.datalink.iAction.component.table.merge.IMergeTables;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

/**
 * This is the interface of an action to request url/request-string pairs from a table.<br>
 * <br>
 */
public interface IFormMultiRequestAction extends ActionListener {

	void setTableMergeAction(IMergeTables tableMergeAction);

	void setTableDataContainer(ITableContainer tableDataContainer);

	void setProperties(ITableElement properties);

	/**
	 * Each call registers one request, with the keys that bound its data and its column names and
	 * the separators that split cells and lines.
	 */
	void addLoadProperties(String urlRequest, String startKey, String endKey, String startColNames, String endColNames, String cellSeparator, String lineSeparator);

	List<String> getDataCsvList();

	List<List<String>> getColNamesList();

	List<List<List<String>>> getDataList();

}
