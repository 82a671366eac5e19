package dalnero.iLib.stats.regression.var;

import java.util.List;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;

/**
 * The {@link ISUR} interface contains specific features of a 
 * {@code seemingly unrelated model} (sur).
 * 
 * <p>
 * A SUR model combines several linear models in order to enhance the efficiency of prediction. 
 * </p>
 * 
 * @see IRegressionLinear
 */
public interface ISUR extends IRegressionLinear {
	
	/**
	 * Returns the appended S2 arrays for each dimension.
	 * 
	 * @return the s2 arrays appended on a dimensional basis
	 */
	public List<List<Double>> getS2Array();

}
