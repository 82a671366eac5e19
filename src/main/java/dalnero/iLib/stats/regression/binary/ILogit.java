/*
 * A regression for binary outcomes that reuses the linear regression contract without additions.
 */
package dalnero.iLib.stats.regression.binary;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;

public interface ILogit extends IRegressionLinear {

}
