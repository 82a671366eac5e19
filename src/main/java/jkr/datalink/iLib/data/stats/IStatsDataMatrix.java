/*
 * Stats element holding a matrix of doubles as a list of lists, with lists of row and column
 * names; getColumn looks up a column by its name.
 */
package jkr.datalink.iLib.data.stats;

import java.util.List;

public interface IStatsDataMatrix extends IStatsDataElement {

	public abstract List<String> getColNames();


	public abstract void setColNames(List<String> colNames);


	public abstract List<Double> getColumn(String name);


	public abstract List<String> getRowNames();


	public abstract void setRowNames(List<String> rowNames);


	public abstract List< List<Double> > getMatrix();


	public abstract void setMatrix(List< List<Double> > matrix);
	
	
	public abstract void clear();
	
	
}
