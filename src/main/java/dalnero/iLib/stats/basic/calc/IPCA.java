/*
 * Declares a principal component analysis of a matrix, with missing-value flags, eigenvalues,
 * explained variance, the omega matrix and the resulting components.
 */
package dalnero.iLib.stats.basic.calc;

import java.util.List;

public interface IPCA {

	public void setX(List<List<Double>> matrix);

	public void buildComponents();

	public int getComponentCount();

	public List<List<Double>> getOmega();

	public List<Double> getEigValues();

	public List<Double> getVarExplained();

	public void setMissingValues(List<List<Boolean>> missingValues);

	public List<List<Double>> getComponents();

	public List<List<Double>> getX();

	public void setOmega(List<List<Double>> omega);
	
}
