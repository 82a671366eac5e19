/*
 * Holds a linear regression field for subclasses; FunctionOLS assigns a new OLS to it on each
 * evaluate call.
 */
package dalnero.lib.jmc.function.stats.regression.linear;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.lib.jmc.function.stats.regression.FunctionRegression;

public abstract class FunctionRegressionLinear extends FunctionRegression {
	
	
	protected IRegressionLinear regressionLinear;

}
