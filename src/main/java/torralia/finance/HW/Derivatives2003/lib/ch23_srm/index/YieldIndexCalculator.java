/*
 * Fills gaps in a panel of n yield series observed over T dates, where any value at or below zero
 * counts as missing. setYieldActualData must run first: it copies the panel into a working array,
 * records missing and present positions per date, and collects, for each pair of consecutive
 * dates, the changes of the series present at both. estimateYieldIndex then turns each date pair's
 * changes into one drift by an OLS regression. It uses those drifts to extend known values over
 * the gaps in each series and writes the result to yieldEstimatedData.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.index;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.index.IYieldIndexCalculator;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.stats.regression.linear.OLS;

public class YieldIndexCalculator implements IYieldIndexCalculator {
	
	private List<List<Double>> yieldActualData;
	private List<List<Double>> yieldEstimatedData;
	/**
	 * Maps each date index to the series positions whose value is at or below zero;
	 * nonmissingYieldData holds the other positions for the same date.
	 */
	private Map<Integer, Set<Integer>> missingYieldData;
	private Map<Integer, Set<Integer>> nonmissingYieldData;
	/**
	 * Entry t holds the changes from date t to t+1, so there are T-1 entries and later T-1 drifts.
	 */
	private List<List<Double>> driftSampleData;
	private List<Integer> driftSampleDataSize;
	
	private IRegressionLinear regressionLinear;
	private IMatrixCalculator matrixCalculator;

	private List<Double> driftMedian;
	
	private int T, n;
	
	private double[] _driftMedian;
	/**
	 * Working copy of the panel, indexed [date][series], that estimateMissingData fills in place;
	 * getNextNonMissingIndex reads it, so cells not yet reached by a fill must keep their original
	 * values.
	 */
	private double[][] _yieldEstimatedData;

	/**
	 * n fixes the number of series per date and is also passed to the regression.
	 */
	public YieldIndexCalculator(int n) {
		super();
		this.n = n;
		this.regressionLinear = new OLS(n);
		this.matrixCalculator = new MatrixCalculator();
		this.regressionLinear.setMatrixCalculator(matrixCalculator);
	}
	
	@Override
	public void setYieldActualData(List<List<Double>> yieldData) {
		this.yieldActualData = yieldData;
		this.T = yieldActualData.size();
		setMissingAndSampleData();
	}
	
	@Override
	public void estimateYieldIndex() {
		driftMedian = new ArrayList<Double>();
		estimateDrift(driftMedian);
		// Drifts must exist before gaps are filled, since estimateMissingData reads driftMedian.
		estimateMissingData();
	}
	
	/**
	 * @return the yieldActualData
	 */
	@Override
	public List<List<Double>> getYieldActualData() {
		return this.yieldActualData;
	}

	/**
	 * @return the yieldEstimatedData
	 */
	@Override
	public List<List<Double>> getYieldEstimatedData() {
		return this.yieldEstimatedData;
	}

	/**
	 * @return the missingYieldData
	 */
	@Override
	public Map<Integer, Set<Integer>> getMissingYieldData() {
		return this.missingYieldData;
	}

	/**
	 * @return the nonmissingYieldData
	 */
	@Override
	public Map<Integer, Set<Integer>> getNonmissingYieldData() {
		return this.nonmissingYieldData;
	}

	/**
	 * @return the driftSampleData
	 */
	@Override
	public List<List<Double>> getDriftSampleData() {
		return this.driftSampleData;
	}

	/**
	 * @return the driftSampleDataSize
	 */
	@Override
	public List<Integer> getDriftSampleDataSize() {
		return this.driftSampleDataSize;
	}

	/**
	 * @return the driftMedian
	 */
	@Override
	public List<Double> getDriftMedian() {
		return this.driftMedian;
	}

	private void setMissingAndSampleData() {
		this.driftSampleData = new ArrayList<List<Double>>();
		this.driftSampleDataSize = new ArrayList<Integer>();
		this.missingYieldData = new LinkedHashMap<Integer, Set<Integer>>();
		this.nonmissingYieldData = new LinkedHashMap<Integer, Set<Integer>>();
		int t = 0;
		Set<Integer> mx, my;
		Iterator<Double> xiter, yiter;
		// Each row may hold at most n values; a shorter row leaves zeros, which later searches
		// treat as missing.
		this._yieldEstimatedData = new double[T][n];
		for (List<Double> Xi : yieldActualData) {
			Set<Integer> mXi = new LinkedHashSet<Integer>();
			Set<Integer> _mXi = new LinkedHashSet<Integer>();
			int i = 0;
			for (Double Xij : Xi) {
				if (Xij <= 0.0) {
					mXi.add(i);
				} else {
					_mXi.add(i);
				}
				_yieldEstimatedData[t][i] = Xij;
				i++;
			}
			missingYieldData.put(t, mXi);
			nonmissingYieldData.put(t, _mXi);
			if (t > 0) {
				xiter = yieldActualData.get(t-1).iterator();
				yiter = yieldActualData.get(t).iterator();
				List<Double> dxy = new ArrayList<Double>();
				mx = missingYieldData.get(t-1);
				my = missingYieldData.get(t);
				i = 0;
				// Positions pair up by order and stop at the shorter row; a change is kept only
				// when both dates have a value, so dxy may be empty.
				while (xiter.hasNext() && yiter.hasNext()) {
					double xi = xiter.next();
					double yi = yiter.next();
					if (!(mx.contains(i) || my.contains(i))) {
						dxy.add(yi-xi);
					}
					i++;
				}
				driftSampleData.add(dxy);
				driftSampleDataSize.add(dxy.size());
			}
			t++;
		}
	}
	
	private void estimateDrift(List<Double> drift) {
		for (int t = 0; t < T-1; t++) {
			List<Double> dx = new ArrayList<Double>();
			for (Double dxi : driftSampleData.get(t)) {
				dx.add(dxi);
			}
			// Clearing keeps the previous step's data out of this fit; the first slope coefficient
			// of the fit with the include-const parameter on becomes the drift from t to t+1.
			regressionLinear.clear();
			regressionLinear.setY(dx);
			regressionLinear.setParameter("include-const", true);
			regressionLinear.set();
			regressionLinear.estimate();
			List<Double> beta = regressionLinear.getSlope();
			drift.add(beta.get(0));
		}
	}
	
	private void estimateMissingData() {
		this.yieldEstimatedData = new ArrayList<List<Double>>();
		// Copied into an array so the fill loops can index drift[t], the change from date t to
		// t+1.
		this._driftMedian = new double[T-1];
		int t = 0;
		for (Double at : driftMedian) {
			_driftMedian[t] = at;
			t++;
		}
		int tLeft;
		for (int i = 0; i < n; i++) {
			// First present date of series i, or -1 if the series has no value at all, in which
			// case its cells stay as read.
			tLeft = getNextNonMissingIndex(i, 0);
			if (tLeft > 0) {
				// Before the first value the series steps back by subtracting drifts: x[t] =
				// x[t+1] - drift[t].
				for (int _t = tLeft-1; _t >= 0; _t--) {
					_yieldEstimatedData[_t][i] = 
						_yieldEstimatedData[_t+1][i] - _driftMedian[_t];
				}				
			}
			if (tLeft >= 0 && tLeft < T-1) {
				int tRight = getNextNonMissingIndex(i, tLeft+1);
				//*** fill gaps: forward up to the midpoint, backward from the right end ***
				while (tRight >= 0) {
					// Each gap is split at its midpoint: with tLeft 2 and tRight 6, tMed is 4, so
					// dates 3 and 4 are built forward from date 2 and date 5 backward from date 6;
					// adjacent values give tMed equal to tLeft and fill nothing.
					int tMed = (tLeft + tRight)/2;
					for (int _t = tLeft; _t < tMed; _t++) {
						_yieldEstimatedData[_t+1][i] = 
							_yieldEstimatedData[_t][i] + _driftMedian[_t];
					}
					for (int _t = tRight-1; _t > tMed; _t--) {
						_yieldEstimatedData[_t][i] = 
							_yieldEstimatedData[_t+1][i] - _driftMedian[_t];
					}
					tLeft = tRight;
					// The search starts after the new tLeft, so cells just filled are never taken
					// for observed values.
					tRight = tLeft < T-1 ? getNextNonMissingIndex(i, tLeft+1) : -1;					
				}
				// After the last present value the series is carried forward with the drifts to
				// the final date.
				if (tLeft < T-1) {
					for (int _t = tLeft; _t < T-1; _t++) {
						_yieldEstimatedData[_t+1][i] = 
							_yieldEstimatedData[_t][i] + _driftMedian[_t];
					}
				}
			}
		}
		for (t = 0; t < T ; t++) {
			List<Double> Xt = new ArrayList<Double>();
			for (int i = 0; i < n; i++) {
				Xt.add(_yieldEstimatedData[t][i]);
			}
			this.yieldEstimatedData.add(Xt);
		}
	}
	
	/**
	 * Returns the first date at or after t where series i is above zero, or -1 if there is none.
	 */
	private int getNextNonMissingIndex(int i, int t) {
		for (int _t = t; _t < T; _t++) {
			if (_yieldEstimatedData[_t][i] > 0.0) {
				return _t; 
			}
		}
		return -1;
	}
	
}
