/*
 * Computes descriptive statistics over lists of Doubles: sums, means, extremes, variance, central
 * moments, mode, percentiles, covariance, correlation and moving averages. Many methods accept a
 * parallel Boolean list in which true marks an entry to skip. Methods build on one another:
 * variance uses the mean, moments use mean and variance, skewness and kurtosis use moments, and
 * the median uses the percentile. Matrix methods apply the vector methods to each row of a list of
 * rows, with dot products, row sums and pairwise filtering delegated to the two collaborators
 * created in the constructor.
 */
package dalnero.lib.math.calculator.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;

/**
 * Vector and matrix statistics for type {@linkplain Double}.
 */
public class MatrixStatsCalculator implements IMatrixStatsCalculator {

	/**
	 * Matrix calculator.
	 */
	protected IMatrixCalculator matrixCalculator;
	/**
	 * Matrix structure calculator.
	 */
	protected IMatrixStructureCalculator matrixStructureCalculator;

	/**
	 * Class constructor.
	 */
	public MatrixStatsCalculator() {
		// Both collaborators are built here rather than passed in; covariance_X, sum_A and
		// movingAverage_xv use matrixCalculator, while the missing-flag covariance and correlation
		// use matrixStructureCalculator.
		matrixCalculator = new MatrixCalculator();
		matrixStructureCalculator = new MatrixStructureCalculator();
	}

	/*
	 * Vectors.
	 */

	@Override
	public List<Double> abs_x(final List<Double> x) {
		// A null element would fail when unboxed for Math.abs.
		List<Double> absx = new ArrayList<Double>();
		for (Double xi : x) {
			Double yi = Math.abs(xi);
			absx.add(yi);
		}
		return absx;
	}

	@Override
	public Double sum_x(final List<Double> x) {
		// An empty list gives 0.0.
		double v = 0;
		for (Double xi : x) {
			v += xi;
		}
		return v;
	}

	@Override
	public Double mean_x(final List<Double> x) {
		// An empty list gives 0.0 / 0, which is NaN.
		return sum_x(x) / x.size();
	}

	@Override
	public Double max_x(final List<Double> x) {
		// Starting at negative infinity makes an empty list return -Infinity.
		double maxx = Double.NEGATIVE_INFINITY;
		for (Double xi : x) {
			maxx = Math.max(maxx, xi);
		}
		return maxx;
	}

	@Override
	public Double maxabs_x(final List<Double> x) {
		double maxx = Double.NEGATIVE_INFINITY;
		for (Double xi : x) {
			maxx = Math.max(maxx, Math.abs(xi));
		}
		return maxx;
	}

	@Override
	public Integer argmaxabs_x(final List<Double> x) {
		double maxx = Double.NEGATIVE_INFINITY;
		int index = -1;
		int i = 0;
		for (Double xi : x) {
			Double _xi = Math.abs(xi);
			// Using >= means ties resolve to the last index with the largest magnitude, so [3, -3,
			// 1] returns 1; an empty list returns -1.
			if (_xi >= maxx) {
				maxx = _xi;
				index = i;
			}
			i++;
		}
		return index;
	}

	@Override
	public Double min_x(final List<Double> x) {
		// An empty list returns +Infinity.
		double minx = Double.POSITIVE_INFINITY;
		for (Double xi : x) {
			minx = Math.min(minx, xi);
		}
		return minx;
	}

	@Override
	public Double mean_x(final List<Double> x, final List<Boolean> missing) {
		int n = 0;
		Iterator<Boolean> biter = missing.iterator();
		double v = 0;
		for (double xi : x) {
			// The flag iterator advances in step with x, so a flag list shorter than x throws
			// NoSuchElementException; if every entry is flagged, n stays 0 and the result is NaN.
			boolean bi = biter.next();
			if (!bi) {
				v += xi;
				n++;
			}
		}
		return v / n;
	}

	@Override
	public Double median_x(final List<Double> x) {
		// Even sizes interpolate between the two middle sorted values, so [1, 2, 3, 4] gives 2.5.
		return percentile_x(x, 0.5);
	}

	@Override
	public Double median_x(final List<Double> x, final List<Boolean> missing) {
		return percentile_x(x, missing, 0.5);
	}

	@Override
	public Double variance_x(final List<Double> x) {
		double m1 = mean_x(x);
		double var = 0;
		int n = x.size();
		for (Double xi : x) {
			// Sample variance with an n - 1 divisor, applied per term; for [1, 2, 3], the mean is
			// 2 and the result is (1 + 0 + 1) / 2 = 1. A single element gives 0 / 0, which is NaN.
			var += (xi - m1) * (xi - m1) / (n - 1);
		}
		return var;
	}

	@Override
	public Double variance_x(final List<Double> x, final List<Boolean> missing) {
		double m1 = mean_x(x, missing);
		double var = 0;
		int n = 0;
		Iterator<Boolean> biter = missing.iterator();
		for (Double xi : x) {
			boolean bi = biter.next();
			if (!bi) {
				var += (xi - m1) * (xi - m1);
				n++;
			}
		}
		// The n - 1 divisor counts only unflagged entries.
		return var / (n - 1);
	}

	@Override
	public Double stdev_x(final List<Double> x) {
		return Math.sqrt(variance_x(x));
	}

	@Override
	public Double stdev_x(final List<Double> x, final List<Boolean> missing) {
		return Math.sqrt(variance_x(x, missing));
	}

	@Override
	public Double kurtosis_x(final List<Double> x) {
		if (x == null) {
			return Double.NaN;
		}
		Double m4 = moment_x(x, 4);
		Double m2 = moment_x(x, 2);
		// This is the ratio of the population fourth moment to the squared second moment; 3 is not
		// subtracted.
		return m4 / (m2 * m2);
	}

	@Override
	public Double skewness_x(final List<Double> x) {
		if (x == null) {
			return Double.NaN;
		}
		double m3 = moment_x(x, 3);
		double m2 = moment_x(x, 2);
		// m3 / m2^1.5, using the population moments from moment_x.
		return m3 * Math.pow(m2, -1.5);
	}

	/**
	 * Estimate mode.
	 * 
	 * @param x input data.
	 * @return mode.
	 */
	@Override
	public Double mode_x(final List<Double> x) {
		// sort
		List<Double> y = copy_x(x);
		// Sorting is required because the recursive search measures spreads between sorted
		// neighbours.
		Collections.sort(y);
		int n = x.size();
		// The data is unboxed into a primitive array so the recursion can index it directly; an
		// empty input later fails on index 0.
		double[] _y = new double[n];
		int i = 0;
		for (Double yi : y) {
			_y[i] = yi;
			i++;
		}
		// The search range passed on is sorted indices 0 through n-1, and the sort ran on a copy,
		// so the caller's list keeps its order.
		return mode_x(_y, 0, n - 1);
	}

	/**
	 * Estimate mode over the sorted elements found within the index range from
	 * <code>ia</code> to <code>ib</code>.
	 * 
	 * @param x  data array.
	 * @param ia initial index.
	 * @param ib terminal index.
	 * @return estimated mode.
	 */
	private Double mode_x(final double[] x, final int ia, final int ib) {
		// A single remaining element is the estimate.
		if (ia == ib) {
			return x[ia];
		}
		// With two elements left, their midpoint is returned.
		if (ib - ia == 1) {
			return (x[ia] + x[ib]) / 2.0;
		}
		// The window offset d is about half the range width; a width of 4 gives round(2.05) = 2, a
		// width of 3 gives round(1.55) = 2 and a width of 2 gives 1, so each window is narrower
		// than the range and the recursion ends.
		int d = (int) Math.round((ib - ia + 0.1) / 2.0);
		int imin = ia;
		double vmin = x[imin + d] - x[imin];
		for (int i = ia + 1; i <= ib - d; i++) {
			double v = x[i + d] - x[i];
			// This finds the d+1 consecutive values with the smallest spread, and strict < keeps
			// the earliest window on ties. For [1, 2, 2, 2, 9] with d = 2, the spreads are 1, 0
			// and 7, so indices 1 to 3 are kept.
			if (v < vmin) {
				imin = i;
				vmin = v;
			}
		}
		// The search recurses into the densest window; the example above next narrows to indices 1
		// and 2 and returns 2.
		return mode_x(x, imin, imin + d);
	}

	@Override
	public Double moment_x(final List<Double> x, final int i) {
		if (x == null) {
			return Double.NaN;
		}
		if (i == 0) {
			// The zeroth moment is 1 by definition.
			return 1.0;
		}
		if (i == 1) {
			return mean_x(x);
		}
		int n = x.size();
		if (i == 2) {
			// The second moment is the population variance, obtained by rescaling the sample
			// variance by (n-1)/n.
			return (n - 1.0) * variance_x(x) / n;
		}
		double m1 = mean_x(x);
		double mi = 0;
		double di = i;
		for (Double xi : x) {
			// Higher central moments are summed about the mean and divided by n.
			mi += Math.pow((xi - m1), di);
		}
		return mi / n;
	}

	@Override
	public Double moment_x(final List<Double> x, final List<Boolean> missing, final int i) {
		if (x == null) {
			return Double.NaN;
		}
		if (i == 0) {
			return 1.0;
		}
		if (i == 1) {
			return mean_x(x, missing);
		}
		int n = x.size();
		if (i == 2) {
			int k = 0;
			Iterator<Boolean> itM = missing.iterator();
			// k counts unflagged entries; this loop calls next() once per element of x, so the
			// flag list must be at least as long.
			for (int j = 0; j < n; j++) {
				if (!itM.next()) {
					k++;
				}
			}
			return (k - 1.0) * variance_x(x, missing) / k;
		}
		double m1 = mean_x(x, missing);
		double mi = 0;
		double di = i;
		n = 0;
		Iterator<Boolean> itMissing = missing.iterator();
		for (Double xi : x) {
			// check if missing
			boolean isMissing = itMissing.next();
			if (isMissing == false) {
				// Only unflagged entries contribute, and n is recounted so the divisor is the kept
				// count.
				mi += Math.pow((xi - m1), di);
				n++;
			}
		}
		return mi / n;
	}

	/*
	 * Matricies.
	 */

	@Override
	public List<List<Double>> correlation_X(final List<List<Double>> X) {
		List<List<Double>> corr = new ArrayList<List<Double>>();
		List<Double> stdev = new ArrayList<Double>();
		List<Double> _stdev = new ArrayList<Double>();
		// for each row of data
		for (List<Double> Xi : X) {
			// The row deviation comes from the population second moment (divisor n), matching
			// covariance_X below, which also divides by n.
			double sigma = Math.sqrt(moment_x(Xi, 2));
			stdev.add(sigma);
			_stdev.add(sigma);
		}
		// covariance matrix
		List<List<Double>> cov = covariance_X(X);
		Iterator<Double> stdevIter = stdev.iterator();
		for (List<Double> covi : cov) {
			double sigmai = stdevIter.next();
			// A fresh iterator for each row restarts the column deviations at the first row.
			Iterator<Double> _stdevIter = _stdev.iterator(); // create iterator
			List<Double> corrj = new ArrayList<Double>();
			for (double covij : covi) {
				double sigmaj = _stdevIter.next();
				// Because both covariance and deviations use the n divisor, rows of equal length
				// give diagonal entries of 1.
				double corrij = covij / (sigmai * sigmaj);
				corrj.add(corrij);
			}
			corr.add(corrj);
		}
		return corr;
	}

	@Override
	public List<List<Double>> covariance_X(final List<List<Double>> X, final List<List<Boolean>> missing) {
		List<List<Double>> cov = new ArrayList<List<Double>>();
		Iterator<List<Boolean>> iterBi = missing.iterator();
		for (List<Double> Xi : X) {
			List<Double> covj = new ArrayList<Double>();
			List<Boolean> Bi = iterBi.next();
			// second iterator
			Iterator<List<Boolean>> iterBj = missing.iterator();
			for (List<Double> Xj : X) {
				List<Boolean> Bj = iterBj.next();
				// Each pair is filtered separately, and the two returned lists are treated as the
				// paired series.
				List<List<Double>> Xij = matrixStructureCalculator.getNonMissingData(Xi, Xj, Bi, Bj);
				double covij = covariance_xy(Xij.get(0), Xij.get(1));
				covj.add(covij);
			}
			cov.add(covj);
		}
		return cov;
	}

	@Override
	public List<List<Double>> correlation_X(final List<List<Double>> X, final List<List<Boolean>> missing) {
		List<List<Double>> corr = new ArrayList<List<Double>>();
		Iterator<List<Boolean>> iterBi = missing.iterator();
		for (List<Double> Xi : X) {
			List<Double> corrj = new ArrayList<Double>();
			List<Boolean> Bi = iterBi.next();
			// second iterator
			Iterator<List<Boolean>> iterBj = missing.iterator();
			for (List<Double> Xj : X) {
				List<Boolean> Bj = iterBj.next();
				List<List<Double>> Xij = matrixStructureCalculator.getNonMissingData(Xi, Xj, Bi, Bj);
				List<Double> _Xi = Xij.get(0);
				List<Double> _Xj = Xij.get(1);
				double covij = covariance_xy(_Xi, _Xj);
				// The deviations use the same filtered data and the n - 1 divisor as
				// covariance_xy, so the divisors cancel.
				double sigmai = stdev_x(_Xi);
				double sigmaj = stdev_x(_Xj);
				double corrij = covij / (sigmai * sigmaj);
				corrj.add(corrij);
			}
			corr.add(corrj);
		}
		return corr;
	}

	@Override
	public Double percentile_x(final List<Double> x, final double p) {
		// Sorting a copy leaves the caller's list in its original order.
		List<Double> y = new ArrayList<Double>();
		for (Double xi : x) {
			y.add(xi);
		}
		Collections.sort(y);
		// n is the last index, so p = 0 selects the smallest value and p = 1 the largest.
		int n = x.size() - 1;
		int pn = (int) (p * n);
		// For p = 0.25 and five values: n = 4, pn = 1 and alpha = 0, so y[1] is returned exactly.
		double alpha = p * n - pn;
		// index
		double y0 = y.get(pn);
		// Math.min keeps the upper neighbour in range when pn is already the last index.
		double y1 = y.get(Math.min(n, pn + 1));
		return alpha * y1 + (1 - alpha) * y0;
	}

	@Override
	public Double percentile_x(final List<Double> x, final List<Boolean> missing, final double p) {
		List<Double> y = new ArrayList<Double>();
		Iterator<Boolean> iterB = missing.iterator();
		for (Double xi : x) {
			boolean bi = iterB.next();
			// Flagged entries are dropped before sorting, so the percentile covers only the kept
			// values.
			if (bi == false) {
				y.add(xi);
			}
		}
		return percentile_x(y, p);
	}

	@Override
	public List<Double> percentile_X(final List<List<Double>> X, final double p) {
		List<Double> Xp = new ArrayList<>();
		// This gives one percentile per row.
		for (List<Double> Xi : X) {
			Double Xpi = percentile_x(Xi, p);
			Xp.add(Xpi);
		}
		return Xp;
	}

	@Override
	public List<Double> percentile_X(final List<List<Double>> X, final List<List<Boolean>> missing, final double p) {
		List<Double> Xp = new ArrayList<Double>();
		Iterator<List<Boolean>> iterB = missing.iterator();
		for (List<Double> Xi : X) {
			List<Boolean> Bi = iterB.next();
			Double Xpi = percentile_x(Xi, Bi, p);
			Xp.add(Xpi);
		}
		return Xp;
	}

	@Override
	public List<List<Double>> percentile_X(final List<List<Double>> X, final List<Double> p) {
		List<List<Double>> Xp = new ArrayList<>();
		// The outer index follows p and the inner index follows the rows of X.
		for (Double pi : p) {
			List<Double> Xpi = percentile_X(X, pi);
			Xp.add(Xpi);
		}
		return Xp;
	}

	@Override
	public List<List<Double>> percentile_X(final List<List<Double>> X, final List<List<Boolean>> missing,
			final List<Double> p) {
		List<List<Double>> Xp = new ArrayList<>();
		for (Double pi : p) {
			List<Double> Xpi = percentile_X(X, missing, pi);
			Xp.add(Xpi);
		}
		return Xp;
	}

	/*
	 * Vector operations.
	 */

	@Override
	public Double covariance_xy(final List<Double> x, final List<Double> y) {
		double mx = mean_x(x);
		double my = mean_x(y);
		double cov = 0;
		// The means cover each whole list, while the products pair elements only up to the shorter
		// list's length, which is also the n in the n - 1 divisor.
		int n = Math.min(x.size(), y.size());
		Iterator<Double> xiter = x.iterator();
		Iterator<Double> yiter = y.iterator();
		while (xiter.hasNext() && yiter.hasNext()) {
			double xi = xiter.next();
			double yi = yiter.next();
			cov += (xi - mx) * (yi - my) / (n - 1);
		}
		return cov;
	}

	@Override
	public Double correlation_xy(final List<Double> x, final List<Double> y) {
		return covariance_xy(x, y) / (stdev_x(x) * stdev_x(y));
	}

	@Override
	public List<List<Double>> covariance_X(final List<List<Double>> X) {
		List<List<Double>> cov = new ArrayList<List<Double>>();
		List<Double> m = new ArrayList<Double>();
		// for each row of data
		for (List<Double> Xi : X) {
			// mean value
			double mi = mean_x(Xi);
			m.add(mi);
		}
		Iterator<Double> miIter = m.iterator();
		for (List<Double> Xi : X) {
			double mi = miIter.next();
			Iterator<Double> mjIter = m.iterator();
			List<Double> covj = new ArrayList<Double>();
			for (List<Double> Xj : X) {
				int nij = Math.min(Xi.size(), Xj.size());
				double mj = mjIter.next();
				// The times_cxy result is divided by the shorter row length and the product of
				// means is subtracted; this divisor is nij, not nij - 1 as in covariance_xy.
				double covij = matrixCalculator.times_cxy(1.0, Xi, Xj) / nij - mi * mj;
				covj.add(covij);
			}
			cov.add(covj);
		}
		return cov;
	}

	/**
	 * Total a matrix <code>A</code>. If <code>dim≤1</code>, calculates sum each row
	 * and then returns a vector with an entry for every row in <code>A</code>.
	 * Otherwise, calculates sum each column and then returns a vector with an
	 * entry for every column in <code>A</code>.
	 * 
	 * @param A   input matrix.
	 * @param dim direction (≤1 for rows, otherwise columns).
	 * @return sums.
	 */
	@Override
	public List<Double> sum_A(final List<List<Double>> A, final int dim) {
		List<Double> v = new ArrayList<Double>();
		if (dim <= 1) {
			// sum each row
			for (List<Double> Ai : A) {
				v.add(sum_x(Ai));
			}
			return v;
		} else {
			// sum each column
			int j = 0;
			for (List<Double> Ai : A) {
				// The first row itself becomes the running value and each later row is combined
				// into it with linsum_xy; with a single row the caller's own list is returned, and
				// an empty A gives an empty list.
				v = j == 0 ? Ai : matrixCalculator.linsum_xy(1.0, Ai, 1.0, v);
				j++;
			}
		}
		return v;
	}

	@Override
	public List<Double> mean_A(final List<List<Double>> A, final int dim) {
		List<Double> v = new ArrayList<Double>();
		if (dim <= 1) {
			// mean each row
			for (List<Double> Ai : A) {
				v.add(sum_x(Ai) / Ai.size());
			}
			return v;
		} else {
			// mean each column, over the rows that still have an entry
			List<Iterator<Double>> rowit = new ArrayList<>();
			for (List<Double> Ai : A) {
				rowit.add(Ai.iterator());
			}
			boolean hasNext = true;
			while (hasNext) {
				int nj = 0;
				double vi = 0;
				hasNext = false;
				for (Iterator<Double> colj : rowit) {
					if (colj.hasNext()) {
						hasNext = true;
						vi += colj.next();
						nj++;
					}
				}
				// The final pass finds no remaining entries and adds nothing, which ends the loop.
				if (hasNext) {
					v.add(vi / nj);
				}
			}
		}
		return v;
	}

	@Override
	public List<Double> movingAverage_xv(final List<Double> x, final List<Double> v) {
		List<Double> y = new ArrayList<Double>();
		int n = x.size();
		int k = v.size();
		if (k <= n) {
			// There are n - k + 1 windows of length k; for n = 5 and k = 3, they start at 0, 1 and
			// 2.
			for (int i = 0; i <= n - k; i++) {
				double yi = matrixCalculator.times_cxy(1.0, x.subList(i, i + k), v);
				y.add(yi);
			}
			return y;
		} else {
			// When the weights are longer than x, a single value computed over the whole of x is
			// returned.
			double xav = matrixCalculator.times_cxy(1.0, x, v);
			y.add(xav);
			return y;
		}
	}

	@Override
	public List<List<Double>> movingAverage_xV(final List<Double> x, final List<List<Double>> V) {
		List<List<Double>> Y = new ArrayList<>();
		// This produces one moving-average row per weight vector in V.
		for (List<Double> Vi : V) {
			List<Double> Yi = movingAverage_xv(x, Vi);
			Y.add(Yi);
		}
		return Y;
	}

	/**
	 * Copy of data (this is used because <code>Collections.sort(x)</code> acts
	 * directly on <code>x</code>).
	 * 
	 * @param x sample data.
	 * @return copy of x.
	 */
	private List<Double> copy_x(final List<Double> x) {
		// Building a new ArrayList lets mode_x sort without reordering the caller's list.
		List<Double> y = new ArrayList<Double>();
		for (Double xi : x) {
			y.add(xi);
		}
		return y;
	}

}
