/*
 * Represents a matrix element stored column by column, with column names matched to columns by
 * position and optional row names. The constructor and setters keep the given lists by reference,
 * getColumn finds a column by its name, and clear empties those shared lists. toString writes a
 * header of column names followed by one comma-separated line per row.
 */
package jkr.datalink.lib.data.stats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.datalink.iLib.data.stats.StatsDataType;

/**
 * Klasa reprezetuje element statystyczny - macierz
 */
public class StatsDataMatrix extends StatsDataElement implements IStatsDataMatrix {

	private List<String> colNames;
	private List<String> rowNames;
	private List<List<Double>> X; //matrix elements as list of columns


	//CONSTRUCTORS
	public StatsDataMatrix() {
		
		// The names and the matrix stay null until setters run, and getColumn needs colNames set
		// because it iterates that list directly.
		super(StatsDataType.STATS_MATRIX);
	}
	
	
	public StatsDataMatrix(String id, List<String> colNames, List<List<Double>> X) {
		
		super(id, StatsDataType.STATS_MATRIX);
		// The lists are stored as passed, so a later clear() also empties the caller's lists; row
		// names stay null here.
		this.colNames = colNames;
		this.X = X;
	}
	

	@Override
	public List<String> getColNames() {
		return this.colNames;
	}
	
	
	@Override
	public void setColNames(List<String> colNames) {
		this.colNames = colNames;		
	}

	
	@Override
	public List<Double> getColumn(String colName) {
		
		// Index i follows the position in colNames, so the first name equal to colName selects
		// X.get(i), and an unknown name gives null. For names a and b with colName b, i reaches 1
		// and the second column is returned.
		int i=0;
		for(String name : this.colNames) {
			if(name.equals(colName)) {
				return this.X.get(i);
			}
			i++;
		}
		
		return null;
	}

	
	@Override
	public List<String> getRowNames() {
		return this.rowNames;
	}
	
	
	@Override
	public void setRowNames(List<String> rowNames) {
		this.rowNames = rowNames;
	}
	
	
	@Override
	public List<List<Double>> getMatrix() {
		return this.X;
	}
	
	
	@Override
	public void setMatrix(List<List<Double>> X) {
		this.X = X;
	}

	@Override
	public void clear() {

		if(this.rowNames != null) this.rowNames.clear();
		if(this.colNames != null) this.colNames.clear();
		if(this.X != null) this.X.clear();
	}
 
	
	
	@Override
    public String toString() {
		
    	String str = "";
    	
    	int i=0;
    	if(this.colNames != null) {
	    	for(String colName : this.colNames) {
	    		str += (i==0? "" : ",") + colName;
	    		i++;
	    	}
    	}
    	str += "\r\n";
    	
    	// One iterator per column; each pass of the loop takes the next value from every column,
    	// so the output reads across the rows of the column-wise X.
    	List<Iterator<Double>> xIterList = new ArrayList<Iterator<Double>>();
    	
    	if(this.X != null) {
	    	for(List<Double> column : this.X) {
	    		xIterList.add(column.iterator());
	    	}
    	}
    	
    	boolean hasNext = true;
    	while(hasNext) {
    		
    		String rowStr = "";
    		i=0;
    		hasNext = false;
	    	for(Iterator<Double> colIter : xIterList) {
	    		
	    		if(colIter.hasNext()) {
		    		// i counts only the values written, so a column that has run out adds just a
		    		// comma after an earlier value. With columns [1, 2] and [3] the rows are
		    		// 1.0,3.0 and 2.0 with a trailing comma.
		    		rowStr += (i==0? "" : ",") + colIter.next();
		    		hasNext = true;
		    		i++;
	    		}
	    		else {
		    		rowStr += (i==0? "" : ",");
	    		}
	    	}
	    	
	    	if(hasNext) str += rowStr + "\r\n";
    	}
		
    	return str;
    }
	
}
