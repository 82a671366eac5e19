/*
 * Holds a table in memory as a list of columns, each a list of values, with a parallel list of
 * column names at matching positions. Row counts come from the first column, slices are clamped to
 * column length, and getTableData and getColNames hand back the live internal lists.
 */
package jkr.datalink.lib.data.component.table;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.component.table.IAppTable;

public class AppTable<X> extends TableDataElement<X> implements IAppTable<X> {

	/**
	 * Column-major: data.get(j) is column j, and colNames.get(j) names it.
	 */
	private List<List<X> > data;
	private List<String> colNames = new ArrayList<String>();
	
	public AppTable() {
		data = new ArrayList<List<X>>();
	}
	
	public AppTable(String id) {
		super(id);
		data = new ArrayList<List<X>>();
	}
	
	@Override
	public int getNumRows() {
		// Assumes every column has the first column's length; a table with no columns reports zero
		// rows.
		return data.size() == 0 ? 0 : data.get(0).size();
	}

	@Override
	public int getNumCols() {
		return data.size();
	}

	@Override
	public void addColum(String colName, List<X> colData) {
		colNames.add(colName);
		data.add(colData);
	}
	
	@Override
	public void addColumList(List<String> colNames, List<List<X>> colData) {
		this.colNames.addAll(colNames);
		data.addAll(colData);
	}


	@Override
	public void deleteColum(String colName) {
		int index=-1;
		// Repeats until the name is gone, so every column with that name is removed; the catch
		// lets a name with no matching data column still be dropped.
		while( (index=colNames.indexOf(colName)) >=0 ) {
			try {
				data.remove(index);
			} catch (IndexOutOfBoundsException e) {
				// nothing happens
			}
			colNames.remove(index);
		}
	}

	@Override
	public void renameColumn(String colNameOld, String colNameNew) {
		int index=-1;
		if((index=colNames.indexOf(colNameOld)) >=0 )
			colNames.set(index, colNameNew);
	}

	
	@Override
	public List<X> getColData(String colName) {
		int index=colNames.indexOf(colName); 
		return (index >= 0 && index<data.size()) ? data.get(index) : null; 
	}

	@Override
	public List<X> getColData(String colName, int istart, int iend) {
		List<X> colData = getColData(colName);
		if( colData == null)
			return null;
		int n = colData.size();
		// Both bounds are capped at the column length, e.g. 10 values with istart 8 and iend 20
		// give subList(8, 10); the result is a view backed by the column.
		return colData.subList(Math.min(n, istart), Math.min(n,iend));
	}

	@Override
	public List<String> getColNames() {
		return colNames;
	}

	@Override
	public List<List<X>> getTableData(int istart, int iend) {
		List<List<X>> subData = new ArrayList<List<X>>();
		for(List<X> col : data) {
			// Null columns are skipped, so the result can hold fewer columns than getNumCols
			// reports.
			if(col == null) continue;
			int n = col.size();
			subData.add(col.subList(Math.min(n, istart), Math.min(n,iend)));
		}
		return subData;
	}

	@Override
	public List<List<X>> getTableData() {
		return data;
	}
	
	@Override
	public IAppTable<X> newInstance() {
		return new AppTable<X>();
	}

	@Override
	public void resetTableData(List<String> colNames, List<List<X>> data) {
		this.colNames = colNames;
		this.data = data;
	}
	
	@Override
	public String toString() {
		// Gives e.g. TABLE(t1, 3,10) for three columns of ten values.
		return (new StringBuilder("TABLE(").append(id).append(
				data == null ? null : new StringBuilder(", ").append(data.size()).append(",").append(
				data.size() == 0 ? "0" : data.get(0).size()).append(")"))).toString();
	}
}
