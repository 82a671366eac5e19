/*
 * Declares three overloads named normal that return a single Double, a list of cols values, or
 * rows lists of cols values.
 */
package dalnero.iLib.stats.basic.rng;

import java.util.List;

public interface IRng {
	
	public Double normal();
	
	public List<Double> normal(int cols);
	
    public List<List<Double>> normal(int rows, int cols);
	
}
