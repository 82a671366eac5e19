/*
 * An OLS regression that also exposes the Xk and Yk data lists and a slope list for each.
 */
package dalnero.iLib.stats.regression.arma;

import java.util.List;

import dalnero.iLib.stats.regression.linear.IOLS;

public interface IAR extends IOLS {

	public List<List<Double>> getXk();	//(R+1) x (N+p)x1
	public List<List<Double>> getYk();	//(R+1) x (N+p)x1
		
	public List<Double> getSlopeXk();
	public List<Double> getSlopeYk();

}
