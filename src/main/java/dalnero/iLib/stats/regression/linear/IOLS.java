/*
 * Marker type for ordinary least squares; it adds nothing to the linear regression contract.
 */
package dalnero.iLib.stats.regression.linear;

public interface IOLS extends IRegressionLinear {

}
