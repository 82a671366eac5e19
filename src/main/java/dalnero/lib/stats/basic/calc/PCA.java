/*
 * Finds principal components by eigen-decomposing a covariance matrix, which setX computes from
 * the data or setOmega supplies directly. buildComponents replaces the eigenvalues, eigenvectors
 * and explained-variance shares together, in the order the decomposition returns them, and the
 * getters expose those lists. Missing-value flags must be set before setX, since the covariance is
 * computed there.
 */
package dalnero.lib.stats.basic.calc;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.basic.calc.IPCA;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixDecomposition;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

/**
 * <p>
 * 
 * PCA - Principal Component Analysis.
 * 
 * </p>
 */
public class PCA implements IPCA {

	private List<List<Double>> X, omega;
	private List<List<Boolean>> missingValues;
	private List<Double> eigValues, varExplained;
	private List<List<Double>> components;
	private IMatrixDecomposition matrixDecomposition;
	private IMatrixStatsCalculator matrixStatsCalculator;
	
	public PCA() {
		
		omega = new ArrayList<>();
		eigValues = new ArrayList<>();
		varExplained = new ArrayList<>();
		components = new ArrayList<>();
		matrixDecomposition = new MatrixDecomposition();
		matrixStatsCalculator = new MatrixStatsCalculator();
	}
	
	public PCA(List<List<Double>> X) {
		
		this();
		setX(X);
		buildComponents();
	}
	
	@Override
	public void setX(List<List<Double>> X) {
		
		this.X = X;
		// The masked covariance is used only when flags were set earlier; flags set afterwards
		// change nothing until setX runs again.
		omega = missingValues == null ? matrixStatsCalculator.covariance_X(X) : matrixStatsCalculator.covariance_X(X, missingValues);
	}

	@Override
	public void setOmega(List<List<Double>> omega) {
		
		// Replaces the covariance directly, so a later buildComponents ignores X, while a later
		// setX overwrites this matrix.
		this.omega = omega;
	}
	
	@Override
	public void setMissingValues(List<List<Boolean>> missingValues) {
		
		this.missingValues = missingValues;
	}
	
	@Override
	public void buildComponents() {
		
		List<IMatrixDecomposition.IEigenVectorR> eigVectors = matrixDecomposition.eigR_A(omega);
		
		components = new ArrayList<List<Double>>();
		varExplained = new ArrayList<Double>();
		eigValues = new ArrayList<Double>();
		
		Double lsum = eigSum(eigVectors);
		Double lambda, var;
		
		for (IMatrixDecomposition.IEigenVectorR eigVector : eigVectors) {
			
			lambda = eigVector.getEigenValue();
			
			eigValues.add(lambda);
			components.add(eigVector.getEigenVector());
			// Shares use absolute eigenvalues over their absolute sum, so they add up to 1;
			// eigenvalues 3 and 1 give 0.75 and 0.25. A zero sum gives NaN shares.
			var = Math.abs(lambda) / lsum;
			varExplained.add(var);
		}
	}
	
	@Override
	public int getComponentCount() {
		
		// This is the number of eigenvectors found.
		return components.size();
	}
	
	@Override
	public List<List<Double>> getOmega() {
		
		return omega;
	}
	
	@Override
	public List<Double> getEigValues() {
		
		return eigValues;
	}
	
	@Override
	public List<Double> getVarExplained() {
		
		return varExplained;
	}
	
	@Override
	public List<List<Double>> getComponents() {
		
		return components;
	}

	@Override
	public List<List<Double>> getX() {
		
		return X;
	}

	private Double eigSum(List<IMatrixDecomposition.IEigenVectorR> eigVectors) {
		
		Double sum = 0.0;
		
		for (IMatrixDecomposition.IEigenVectorR eigVector : eigVectors)
			sum += Math.abs(eigVector.getEigenValue());
		
		return sum;
	}

}
