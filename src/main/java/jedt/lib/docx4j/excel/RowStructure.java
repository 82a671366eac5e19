/*
 * Indexes the cells of one spreadsheet row by column name and by numeric column index, and keeps
 * the row's own cell list in step with both maps. The constructor fills the maps from the row's
 * existing cells, using the name and index that Docx4jUtils derives from each cell address.
 * addCell and removeCell change the maps and the row list together, and sortCells rebuilds the
 * list in ascending column order from the maps.
 */
package jedt.lib.docx4j.excel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jedt.lib.docx4j.Docx4jUtils;

import org.xlsx4j.sml.Cell;
import org.xlsx4j.sml.Row;

public class RowStructure {
	private Row row;
	/**
	 * Column name to cell; the maps link through the name, so lookups go index to name to cell.
	 */
	private Map<String, Cell> cellMapping;
	private Map<Integer, String> indexMapping;

	public RowStructure(Row row) {
		this.row = row;
		cellMapping = new LinkedHashMap<String, Cell>();
		indexMapping = new LinkedHashMap<Integer, String>();
		for (Cell cell : row.getC()) {
			String address = cell.getR();
			String scol = Docx4jUtils.getColumnName(address);
			int jcol = Docx4jUtils.getColumnIndex(address);
			cellMapping.put(scol, cell);
			indexMapping.put(jcol, scol);
		}
	}
	
	public void addCell(int jcol, Cell cell) {
		String scol = Docx4jUtils.getColumnName(jcol);
		// The address is rebuilt from the column name plus the row's own number, so any address
		// the incoming cell already carried is overwritten.
		String address = scol + row.getR();
		cell.setR(address);
		// An existing cell in that column is taken out of the row list first, so the row never
		// holds two cells for one column.
		if (indexMapping.containsKey(jcol)) {
			Cell oldCell = cellMapping.get(scol);
			row.getC().remove(oldCell);
		} else {
			indexMapping.put(jcol, scol);
		}
		cellMapping.put(scol, cell);
		// The cell is appended at the end whatever its column, so the list is out of column order
		// until sortCells runs.
		row.getC().add(cell);
	}
	
	public void removeCell(Cell cell) {
		String address = cell.getR();
		int jcol = Docx4jUtils.getColumnIndex(address);
		removeCell(jcol);
	}
	
	public void removeCell(int jcol) {
		// An index with no cell leaves the maps and the row unchanged.
		String scol = indexMapping.get(jcol);
		indexMapping.remove(jcol);
		if (scol != null) {
			Cell cell = cellMapping.get(scol);
			cellMapping.remove(scol);
			row.getC().remove(cell);
		}
	}
	
	public void sortCells() {
		List<Integer> cellIndices = new ArrayList<Integer>(indexMapping.keySet());
		Collections.sort(cellIndices);
		// The list is rebuilt only from the maps, so a cell added to row.getC() without addCell is
		// dropped here.
		row.getC().clear();
		for (int jcol : cellIndices) {
			String scol = indexMapping.get(jcol);
			Cell cell = cellMapping.get(scol);
			row.getC().add(cell);
		}
	}

	public Row getRow() {
		return row;
	}
	
	public List<Cell> getCells() {
		return row.getC();
	}
	
	public Map<String, Cell> getCellMapping() {
		return cellMapping;
	}	
}
