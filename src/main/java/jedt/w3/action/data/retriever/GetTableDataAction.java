/*
 * Extracts a table from a response string, taking the text between a start key and an end key, and
 * exposes it both as CSV text and as a list of lists. actionPerformed cuts out that slice, then
 * takes the HTML path when the slice contains a "<td" cell tag and the comma-separated path
 * otherwise. The HTML path walks the slice with RowIterator, which hands each row's span to
 * RowElementIterator to collect trimmed cell texts. Both paths pad the rows with empty strings
 * through TableConverter.setListSquare and replace data with TableConverter.transposeList's
 * result. The response and both keys must be set before actionPerformed runs.
 */
package jedt.w3.action.data.retriever;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jedt.w3.iAction.data.retriever.IGetTableDataAction;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public class GetTableDataAction implements IGetTableDataAction {

	private String dataStartKey;
	private String dataEndKey;
	private String response;
	private String strData;
	private String strCsvData;
	private StringBuilder strCsvDataBuilder;

	@TableContainer
	ITableContainer tableDataContainer;

	@ColNames(id = "colNames")
	List<String> colNames;
	@TableEntry(colName = "colNames", tableNameList = "data")
	List<List<String>> data;

	/**
	 * Yields the trimmed text of each cell whose opening "<td" starts before indexEnd. index
	 * advances to the '>' that ends each opening tag, so the next search begins inside the current
	 * cell. When indexEnd is -1 because there is no closing "</tr>", any "<td" found lies after
	 * it, so the row yields no cells.
	 */
	private static class RowElementIterator implements Iterator<String> {

		private String str;
		private int index;
		private int indexEnd;

		RowElementIterator(String str, int indexStart, int indexEnd){
			this.str = str;
			index = indexStart;
			this.indexEnd = indexEnd;
		}


		@Override
		public boolean hasNext() {
			int i = str.indexOf("<td", index);
			if (i < 0 || i > indexEnd){
				return false;
			}
			return true;
		}

		@Override
		public String next() {
			index = str.indexOf("<td", index);
			index = str.indexOf(">", index);
			int j = str.indexOf("</td>", index);
			return str.substring(index + 1, j).trim();
		}

		@Override
		public void remove() {

		}

	}

	/**
	 * Each next() takes the span from the next "<tr" to its "</tr>" and resumes from that "</tr>".
	 * If there is no closing tag it resumes from the string's end, which makes hasNext() false.
	 */
	private static class RowIterator implements Iterator<List<String>> {	

		private int index;
		private String str;

		RowIterator(String str, int index) {
			this.str = str;
			this.index = index;			
		}
		
		@Override
		public boolean hasNext() {
			if (str.indexOf("<tr", index) < 0){
				return false;
			}
			return true;
		}
		
		@Override
		public List<String> next() {
			index = str.indexOf("<tr", index);
			int indexEnd = str.indexOf("</tr>", index);

			RowElementIterator elmIter = new RowElementIterator(str, index, indexEnd);
			List<String> row = new ArrayList<String>();

			while (elmIter.hasNext()) {
				row.add(elmIter.next());
			}
			index = indexEnd < 0 ? str.length() : indexEnd;
			return row;
		}

		@Override
		public void remove() {
			
		}

	}
	
	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		this.tableDataContainer = tableDataContainer;
	}

	@Override
	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	public void setDataStartKey(String dataStartKey) {
		this.dataStartKey = dataStartKey;
	}

	@Override
	public void setDataEndKey(String dataEndKey) {
		this.dataEndKey = dataEndKey;
	}

	@Override
	public void setColNames(List<String> colNames) {
		this.colNames = colNames;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// The keys are lowercased before searching, while the response is searched as given. The
		// end key is looked up only from the start key's position onward.
		int indexStart = response.indexOf(dataStartKey.toLowerCase());
		int indexEnd = response.indexOf(dataEndKey.toLowerCase(), indexStart);

		// If either key is missing, data and strCsvData are reset to null and the "data" table
		// element is cleared.
		if (indexStart >= 0 && indexEnd > indexStart) {
			strData = response.substring(indexStart + dataStartKey.length(), indexEnd);

			if (strData.contains("<td")) {
				processHtmlData();
			} else {
				processCsvData();
			}
		} else {
			data = null;
			strCsvData = null;
		}
		// Runs on every call, whichever branch was taken.
		tableDataContainer.deleteTableElement("data");
	}

	@Override
	public String getStrCsvData() {
		return strCsvData;
	}

	@Override
	public List<String> getColNames() {
		return colNames;
	}

	@Override
	public List<List<String>> getData() {
		return data;
	}

	private void processCsvData() {
		data = new ArrayList<List<String>>();
		// Example: "a,b\n1,2" gives rows [a, b] and [1, 2]; colNames is left untouched on this
		// path.
		for (String row : strData.split("\n")) {
			data.add(Arrays.asList(row.split(",")));
		}
		strCsvData = strData;

		TableConverter.setListSquare(data, "");
		data = TableConverter.transposeList(data, null);
	}

	private void processHtmlData() {
		
		strCsvDataBuilder = new StringBuilder();
		data = new ArrayList<List<String>>();
		int index = 0;		
		RowIterator rowIter = new RowIterator(strData, index);
		
		// Without preset column names the first row becomes the header. After that, only rows with
		// exactly as many cells as colNames are kept in data and in the CSV text.
		if (colNames == null) {
			colNames = rowIter.next();
			addStrCsvRow(colNames);
		}

		while (rowIter.hasNext()) {
			List<String> row = rowIter.next();
			if (row.size() == colNames.size()) {
				data.add(row);				
				addStrCsvRow(row);
			}
		}
		strCsvData = strCsvDataBuilder.toString();

		TableConverter.setListSquare(data, "");
		data = TableConverter.transposeList(data, null);

		
	}
	
	private void addStrCsvRow(List<String> row) {
		int i = 0;
		for (String x : row) {				
			// Cells are joined with commas and no quoting, e.g. [x, y] appends "x,y\n".
			strCsvDataBuilder.append((i == 0 ? "" : ",") + x);
			i++;
		}
		strCsvDataBuilder.append("\n");
	}

}
