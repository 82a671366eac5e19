/*
 * Holds one column of a sheet as an ordered list of cell wrappers indexed by row, with
 * bounds-checked reads that return null or an empty list instead of throwing.
 */
package jedt.lib.xls;

import java.util.ArrayList;
import java.util.List;

import jedt.iLib.xls.IXlsCell;
import jedt.iLib.xls.IXlsColumn;

/**
 * jEDT library implementation of {@link IXlsColumn}
 */
public class XlsColumn implements IXlsColumn {
	
	private List<IXlsCell> cells;
	
	public XlsColumn() {
		cells = new ArrayList<>();
	}
	
	public XlsColumn(List<IXlsCell> cells) {
		this.cells = cells;
	}
	
	@Override
	public int getSize() {
		// A column built from a null list reports size 0.
		return cells == null ? 0 : cells.size();
	}
	
	@Override
	public void addCell(IXlsCell c) {
		cells.add(c);
	}

	@Override
	public IXlsCell getCell(int i) {
		if (cells != null && i >= 0 && i < cells.size())
			return cells.get(i);
		
		return null;
	}

	@Override
	public List<IXlsCell> getCells() {
		return cells;
	}

	@Override
	public List<IXlsCell> getCells(int i0, int i1) {
		// Both ends are inclusive: getCells(2, 4) copies rows 2, 3 and 4, so n = 3; an inverted or
		// out-of-range pair gives an empty list.
		if (i1 < i0 || i0 < 0 || i1 >= cells.size())
			return new ArrayList<>();
		
		int n = i1-i0+1;
		List<IXlsCell> subcells = new ArrayList<IXlsCell>();
		for (int i = 0; i < n; i++) 
			subcells.add(cells.get(i0+i));
		
		return subcells;
	}
}
