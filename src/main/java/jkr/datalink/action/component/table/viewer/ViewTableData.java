/*
 * Keeps column names and column lists appended from table elements, and shows a window of them as
 * a grid of strings. setTableDataElement appends, so repeated calls add more columns until clear
 * is called. getTableData reads the row and column bounds and a digit count from the view item's
 * attributes. It then cuts out the columns and rows, formats the columns that Converter marks as
 * numeric, and turns the column lists into a row-major array padded with "-". The view item must
 * be set before getTableData is called.
 */
package jkr.datalink.action.component.table.viewer;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iAction.component.table.viewer.IViewTableData;
import jkr.datalink.iApp.component.table.viewer.IViewTableDataItem;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class ViewTableData implements IViewTableData {
	
	protected IViewTableDataItem viewTableDataItem;

	protected List<String> colNames;
	protected List<List<?>> tblData;
	
	
	public ViewTableData() {
		this.colNames = new ArrayList<String>();
		this.tblData   = new ArrayList<List<?>>();
	}

	// add all columns
	@Override
	public <X> void setTableDataElement(ITableElement<X> tableDataElement) {
		this.colNames.addAll(tableDataElement.getColNames());
		// Each inner list of the element's data is treated as one column.
		for (List<X> col: tableDataElement.getTableData()) tblData.add((List<?>)col);
	}
	
	
	@Override
	public void setViewTableItem(IViewTableDataItem viewTableDataItem) {
		this.viewTableDataItem = viewTableDataItem;
	}


	@Override
	public void clear() {
		this.colNames.clear();
		this.tblData.clear();
	}

	
	@Override
	public void actionPerformed(ActionEvent arg0) {}

	@Override
	public String[] getColNames() {
		return colNames.toArray(new String[0]);
	}



	@Override
	public <X> String[][] getTableData() {
		
		// These values apply if reading the attributes fails: the first 50 rows, all columns and
		// no rounding. If parsing fails part-way, the values already read are kept.
		int firstrow = 0;
		int lastrow  = 50;
		int firstcol = 0;
		int lastcol  = -1;
		int ndigits  = -1;
		
		try {
			// read table and number-format parameters
			firstrow = (int) Double.parseDouble(viewTableDataItem.getAttribute("/component[@id='table']/option[@text='table.parameters']/component[@id='firstRow']").toString().trim());
			lastrow  = (int) Double.parseDouble(viewTableDataItem.getAttribute("/component[@id='table']/option[@text='table.parameters']/component[@id='lastRow']").toString().trim());
			firstcol = (int) Double.parseDouble(viewTableDataItem.getAttribute("/component[@id='table']/option[@text='table.parameters']/component[@id='firstCol']").toString().trim());
			lastcol  = (int) Double.parseDouble(viewTableDataItem.getAttribute("/component[@id='table']/option[@text='table.parameters']/component[@id='lastCol']").toString().trim());
			ndigits  = (int) Double.parseDouble(viewTableDataItem.getAttribute("/component[@id='table']/option[@text='number.format']/component[@id='ndigits']").toString().trim());
		} catch (Exception e) {e.printStackTrace();}
		
		// select columns
		List<List<?>> tblAdj1 = tblData.subList(firstcol, (lastcol<0? tblData.size(): Math.min(tblData.size(), lastcol)));
		// select rows
		List<List<? extends Object>> tblAdj2 = new ArrayList<List<? extends Object>>();
		// Each column is cut to rows [firstrow, min(size, lastrow)), or to all rows from firstrow
		// when lastrow is negative. For example, firstrow 0 and lastrow 50 on a 30-value column
		// give subList(0, 30). subList throws if firstrow is larger than the column's size.
		int k=0;
		for (List<? extends Object> col: tblAdj1) {
			int nk = tblAdj1.get(k).size();
			tblAdj2.add(col.subList(firstrow, lastrow<0? nk: Math.min(nk, lastrow)));
			++k;
		}
		int n = tblAdj2.size();
		// This index list is walked in step with the columns below, so it has to hold column
		// indices in ascending order.
		List<Integer> jList = Converter.isDouble2(tblAdj2);
		// change numeric to string
		List<List<String>>	tblAdj3 = new ArrayList<List<String>>();
		Iterator<Integer> jIter = jList.iterator();
		Integer j = 0;
		// A value of -1 means no further column is formatted as a number.
		Integer dj = jIter.hasNext()? jIter.next(): -1;
		
		for (List<? extends Object> col: tblAdj2) {
			
			// Columns are formatted to ndigits digits only when ndigits is not negative. Otherwise
			// every column goes through Converter.toString.
			if (j.equals(dj) && ndigits >= 0) {
				tblAdj3.add(Converter.dblToString(Converter.toDbl(col), ndigits, false));
				dj = jIter.hasNext()? jIter.next(): -1;
			} else {
				tblAdj3.add(Converter.toString(col));
			}
			++j;
		}
		
		if (tblAdj3 == null || tblAdj3.size() == 0) return new String[0][0];
		
		n = maxColSize(tblAdj3);
		// The array is indexed [row][column], so each column list fills one column. For example,
		// two columns of sizes 3 and 1 give a 3x2 array with "-" in rows 1 and 2 of the second
		// column.
		String[][] tblArray = new String[n][tblAdj3.size()];
		int irow = 0;
		int jcol = 0;
		int i;
		
		for (List<String> col: tblAdj3) {
			irow = 0;
			for (String x: col) {
				tblArray[irow][jcol] = x;
				++irow;
			}
			for (i=irow; i<n; i++) tblArray[i][jcol] = "-";
			++jcol;
		}		
		
		return tblArray;
	}


	
	
	
	/**
	 * Returns the length of the longest column, or 0 when there are no columns.
	 */
	private int maxColSize(List<List<String>> data) {
		
		int n = 0;
		
		for (List<String> col: data) {
			n = Math.max(n, col.size());
		}
		
		return n;
	}	
	
	
	
}
