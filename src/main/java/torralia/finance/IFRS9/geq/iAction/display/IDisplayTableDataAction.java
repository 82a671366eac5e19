/*
 * Declares filling a Swing table with numbers, either from nested string-keyed maps of values
 * alongside missing-value flags and per-key missing counts, or from lists of series with a set of
 * keys and a column index. Every call takes a decimals argument.
 */
package torralia.finance.IFRS9.geq.iAction.display;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;

public interface IDisplayTableDataAction {
	
	public void displayDataTable(Map<String, Map<String, Double>> dataValues, Map<String, Map<String, Boolean>> dataMissing,
			Map<String, Integer> countMissing, JTable table, int decimals);
	
	public void displayDataTable(List<List<Double>> dataList, Set<String> keys, JTable table, int col, boolean withNames, int decimals);
	
	public void addDataRow(List<Double> data, String rowName, int col, JTable table, int decimals);
	
	public void addTableData(List<List<Double>> dataList, Set<String> keys, int col, JTable table, int decimals);
}
