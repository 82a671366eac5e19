/*
 * Turns a POI sheet into a grid of column objects once, at construction. A first pass finds the
 * widest row, and a second pass gives every column one cell per row, padding gaps with empty cells
 * so all columns have equal length. Row positions count only the rows the sheet iterator returns,
 * so skipped sheet rows leave no entry. Lookups by row and column, range queries and getData then
 * read this grid, and getData exports it as text column by column.
 */
package jedt.lib.xls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jedt.iLib.xls.IXlsCell;
import jedt.iLib.xls.IXlsColumn;
import jedt.iLib.xls.IXlsSheet;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Row;

/**
 * jEDT library implementation of {@link IXlsSheet}
 */
public class XlsSheet implements IXlsSheet {

	/** org.apache.poi.hssf sheet object */
	private HSSFSheet sheet;
	/** list of columns */
	private List<IXlsColumn> columns;
	/** id of the sheet */
	private String id = "";
	/** index of the sheet */
	private int index;
	
	/**
	 * Constructor
	 * 
	 * @param sheet - sheet object
	 * @param id - id of the sheet
	 * @param index - index of the sheet
	 */
	public XlsSheet(HSSFSheet sheet, String id, int index) {
		this.sheet = sheet;
		this.id = id;
		this.index = index;
		// The grid is built only here, so cells added to the POI sheet later never appear in the
		// columns.
		this.setColumns();
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public int getNumColumns() {
		return this.columns.size();
	}

	@Override
	public List<IXlsColumn> getColumns() {
		return this.columns;
	}
	
	@Override
	public List<IXlsColumn> getColumns(int j0, int j1) {
		
		if (j1 < j0 || j0 < 0 || j1 >= this.columns.size())
			return new ArrayList<>();
		
		int n = j1-j0+1;
		List<IXlsColumn> subcols = new ArrayList<IXlsColumn>();
		for (int j = 0; j < n; j++) 
			subcols.add(this.columns.get(j0+j));
		
		return subcols;
	}

	@Override
	public IXlsColumn getColumn(int j) {
		if (j >= 0 && j < this.columns.size())
			return this.columns.get(j);
		return null;
	}

	/**
	 * The arguments are row i then column j, even though the grid is stored by column.
	 */
	@Override
	public IXlsCell getCell(int i, int j) {
		
		IXlsColumn col = this.getColumn(j);
		if (col == null)
			return null;
		return col.getCell(i);
	}
	
	/**
	 * Returns one list per column, not per row; row and column bounds are inclusive, and an
	 * invalid column range gives an empty outer list.
	 */
	@Override
	public List<List<IXlsCell>> getCellRange(int i0, int j0, int i1, int j1) {
		
		List<IXlsColumn> cols = this.getColumns(j0, j1);
		List<List<IXlsCell>> cells = new ArrayList<>();
		for (IXlsColumn col:cols)
			cells.add(col.getCells(i0, i1));
		
		return cells;
	}

	@Override
	public List<List<String>> getData() {
		
		List<List<String>> dataList = new ArrayList<>();
		for (IXlsColumn column:this.columns) {
			
			// skip columns without cells or with an empty first cell
			int n = column.getSize();
			// A column whose first row has no cell is dropped entirely, so positions in the
			// exported data may not match the sheet's column indices.
			if (n == 0 || column.getCell(0).isEmpty())
				continue;
			
			List<IXlsCell> colCells = column.getCells();
			n = colCells.size();

			List<String> colData = new ArrayList<>();
			for (IXlsCell cell:colCells) {
				String value = cell.getValue();
				// Missing cells become "", so each exported column keeps one entry per row.
				colData.add(value == null?"":value);
			}
			
			dataList.add(colData);
				
		}
		
		return dataList;
	}
	
	private void setColumns() {
		int ncol = getMaxNumColumns();
		IXlsColumn[] cols = new IXlsColumn[ncol];
		
		// initialize columns
		for (int j = 0; j < ncol; j++)
			cols[j] = new XlsColumn();
		
		// add cells
	    Iterator<Row> rowIter = sheet.iterator();
	    while (rowIter.hasNext()) {

	    	HSSFRow row = (HSSFRow) rowIter.next();

	        // Pads the cells before the row's first defined cell with empty wrappers; for a row
	        // with no cells POI reports -1 for both bounds, so this loop and the next add nothing.
	        for (int j = 0; j < row.getFirstCellNum(); j++)
	        	cols[j].addCell(new XlsCell());
	        
	        for (int j = row.getFirstCellNum(); j < row.getLastCellNum(); j++) {
	        	// row.getCell(j) may be null for a gap inside the row, and the wrapper treats that
	        	// as empty.
	        	cols[j].addCell(new XlsCell(row.getCell(j)));
	        }
	        
	        // Math.max guards against the -1 an empty row reports, so that row is padded with ncol
	        // empty cells up to the widest row's length.
	        for (int j = Math.max(0, row.getLastCellNum()); j < ncol; j++)
	        	cols[j].addCell(new XlsCell());
	    	
	    }
	    
	    // add columns to the list
	    this.columns = new ArrayList<>();
	    for (int j = 0; j < ncol; j++)
	    	this.columns.add(cols[j]);
	}

	/**
	 * getLastCellNum is one past the last cell index, so it equals the number of columns needed;
	 * for example, a row with cells in columns 0..4 gives 5.
	 */
	private int getMaxNumColumns() {
		
		int ncol = 0;
	    Iterator<Row> rowIter = sheet.iterator();
	    while (rowIter.hasNext()) {
	    	HSSFRow row = (HSSFRow) rowIter.next();
	        ncol = Math.max(ncol, row.getLastCellNum());
	    }
	    
	    return ncol;
	}
	
}
