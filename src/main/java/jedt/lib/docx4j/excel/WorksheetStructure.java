/*
 * Indexes a sheet's row list by row number, with a RowStructure for each row, and keeps the list
 * and the map in step on add, remove and sort. It edits the list it was given in place rather than
 * a copy.
 */
package jedt.lib.docx4j.excel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xlsx4j.sml.Row;

public class WorksheetStructure {
	private List<Row> rows;
	private Map<Long, RowStructure> rowStructures;

	public WorksheetStructure(List<Row> rows) {
		this.rows = rows;
		rowStructures = new LinkedHashMap<Long, RowStructure>();
		// If two rows share a number, the later one wins in the map, while both stay in the list.
		for (Row row : rows) {
			long irow = row.getR();
			RowStructure struc = new RowStructure(row);
			rowStructures.put(irow, struc);
		}
	}
	
	public boolean hasRow(long irow) {
		return rowStructures.containsKey(irow);
	}
	
	public void addRow(long irow, Row row) {
		// The row's number is overwritten with irow; a row already at that number is removed from
		// the list, and the new row is appended at the end until sortRows runs.
		row.setR(irow);
		RowStructure struc = new RowStructure(row);
		if (rowStructures.containsKey(irow)) {
			Row oldRow = rowStructures.get(irow).getRow();
			rows.remove(oldRow);
		}
		rows.add(row);
		rowStructures.put(irow, struc);
	}
	
	public void removeRow(Row row) {
		// The map entry is found through the row's own number, so that number has to match the key
		// under which the row was indexed.
		long irow = row.getR();
		rows.remove(row);
		rowStructures.remove(irow);
	}
	
	public void sortRows() {
		List<Long> rowIndices = new ArrayList<Long>(rowStructures.keySet());
		Collections.sort(rowIndices);
		// The list is rebuilt from the map in ascending row order, and each row's cells are sorted
		// as well.
		rows.clear();
		for (long irow : rowIndices) {
			RowStructure struc = rowStructures.get(irow);
			struc.sortCells();
			Row row = struc.getRow();
			rows.add(row);
		}
	}
	
	public List<Row> getRows() {
		return rows;
	}

	public Map<Long, RowStructure> getRowStructures() {
		return rowStructures;
	}
}
