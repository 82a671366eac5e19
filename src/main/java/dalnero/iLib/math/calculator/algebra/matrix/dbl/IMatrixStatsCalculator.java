package dalnero.iLib.math.calculator.algebra.matrix.dbl;

import java.util.List;

/**
 * The Interface IMatrixStatsCalculator.
 */

public interface IMatrixStatsCalculator
{
	/**
	 * Sum of the elements of x.
	 */
	Double sum_x(List<Double> x);
	
	/**
	 * Largest element of x.
	 */
	Double max_x(List<Double> x);
	
	/**
	 * Largest absolute value in x, for example [1,-5,3] gives 5.
	 */
	Double maxabs_x(List<Double> x);
	
	/**
	 * Index of the element with the largest absolute value, for example [1,-5,3] gives 1.
	 */
	Integer argmaxabs_x(List<Double> x);
	
	/**
	 * Smallest element of x.
	 */
	Double min_x(List<Double> x);

	
	/**
	 * Arithmetic mean of x.
	 */
	Double mean_x(List<Double> x);
	/**
	 * Mean over the elements whose flag in missing is false; missing is index-aligned with x.
	 */
	Double mean_x(List<Double> x, List<Boolean> missing);

	/**
	 * Median of x.
	 */
	Double median_x(List<Double> x);
	/**
	 * Median over the elements not flagged as missing.
	 */
	Double median_x(List<Double> x, List<Boolean> missing);

	/** Computes the variance of x */
	Double variance_x(List<Double> x);
	/**
	 * Variance over the elements not flagged as missing.
	 */
	Double variance_x(List<Double> x, List<Boolean> missing);

	/** Computes the standard deviation of x */
	Double stdev_x(List<Double> x);
	/**
	 * Standard deviation over the elements not flagged as missing.
	 */
	Double stdev_x(List<Double> x, List<Boolean> missing);

	/**
	 * Kurtosis of x.
	 */
	Double kurtosis_x(List<Double> x);
	/**
	 * Skewness of x.
	 */
	Double skewness_x(List<Double> x);
	/**
	 * Most frequent value in x.
	 */
	Double mode_x(List<Double> x);

		
	
	/**
	 * Moment of x of the given order.
	 */
	Double moment_x(List<Double> x, int order);

	/**
	 * Moment of the given order over the elements not flagged as missing.
	 */
	Double moment_x(List<Double> x, List<Boolean> missing, int order);

	/**
	 * Covariance of x and y; the two lists are of equal length.
	 */
	Double covariance_xy(List<Double> x, List<Double> y);
	/**
	 * Correlation of x and y.
	 */
	Double correlation_xy(List<Double> x, List<Double> y);

	/**
	 * Returns a matrix with covariances where row index
	 * denotes the independent vector and col index denotes 
	 * the dependent vector.
	 * 
	 * @param A
	 * @return
	 */
	List<List<Double>> covariance_X(List<List<Double>> A);
	/**
	 * Correlation matrix, laid out like covariance_X.
	 */
	List<List<Double>> correlation_X(List<List<Double>> A);
	/**
	 * Covariance matrix that skips the flagged entries; missing has the same shape as A.
	 */
	List<List<Double>> covariance_X(List<List<Double>> A, List<List<Boolean>> missing);
	/**
	 * Correlation matrix that skips the flagged entries.
	 */
	List<List<Double>> correlation_X(List<List<Double>> A, List<List<Boolean>> missing);
	
	
	/**
	 * Value of x at the given percentile.
	 */
	Double percentile_x(List<Double> x, double percentile);
	/**
	 * Percentile over the elements not flagged as missing.
	 */
	Double percentile_x(List<Double> x, List<Boolean> missing, double percentile);

	/**
	 * Percentile taken for each column or row of X.
	 */
	List<Double> percentile_X(List<List<Double>> X, double percentile);
	/**
	 * Percentile for each column or row, skipping flagged entries.
	 */
	List<Double> percentile_X(List<List<Double>> X, List<List<Boolean>> missing, double percentile);

	/**
	 * One result list for each requested percentile.
	 */
	List<List<Double>> percentile_X(List<List<Double>> X, List<Double> percentile);
	/**
	 * One result list for each requested percentile, skipping flagged entries.
	 */
	List<List<Double>> percentile_X(List<List<Double>> X, List<List<Boolean>> missing, List<Double> percentile);

	/**
	 * Element-wise absolute value.
	 */
	List<Double> abs_x(List<Double> x);

	

	/** Computes the sum over each column/row. */
	List<Double> sum_A(List<List<Double>> X, int kByRows);

	/** Computes the mean over each column/row. */
	List<Double> mean_A(List<List<Double>> X, int kByRows);
	/**
	 * Moving average of x with weights taken from window.
	 */
	List<Double> movingAverage_xv(List<Double> x, List<Double> window);
	/**
	 * One moving average of x for each weight row of V.
	 */
	List<List<Double>> movingAverage_xV(List<Double> x, List<List<Double>> V);

}
