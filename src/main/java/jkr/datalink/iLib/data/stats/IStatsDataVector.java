/*
 * Stats element holding a named list of doubles, with a setter and getter for both the name and
 * the values.
 */
package jkr.datalink.iLib.data.stats;

import java.util.List;

public interface IStatsDataVector extends IStatsDataElement {

	public abstract String getVectorName();
	

	public abstract void setVectorName(String vectorName);
	
	
	public abstract List<Double> getVector();
	
	
	public abstract void setVector(List<Double> vector);
	
}
