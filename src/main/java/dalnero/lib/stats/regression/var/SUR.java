package dalnero.lib.stats.regression.var;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.stats.regression.var.ISUR;
import dalnero.lib.stats.regression.linear.RegressionLinear;

/**
 * <p>The Seemingly Unrelated Regression (SUR) model for multiple dependent variables,
 * which are linear functions of a common set of exogenous/independent variables. Though the dependent variables
 * come from a common set of independent/exogenous variables, there is no causality between them.
 */
public class SUR extends
		RegressionLinear
		implements ISUR {

	// ================= Instance variables
	// =============================================
	/**
	 * Number of dependent variables.
	 */
	protected int m;
	/**
	 * (n X m) matrix (or inner List<Double> of size n) of the values of m dependent variables
	 * for n cases/observations/statistical units.
	 */
	protected List<List<Double>> Y;
	/**
	 * m X r matrix of the r coefficients of the equations for the m dependent variables.
	 */
	protected List<List<Double>> B = new ArrayList<>();
	/**
	 * m X r matrix of the standard deviations of the coefficients for the m dependent variables.
	 */
	protected List<List<Double>> STDEV;
	/**
	 * m X n matrix  (or inner List<Double> of size n) of estimated dependent variables
	 * for n cases/observations/statistical units.
	 */
	protected List<List<Double>> YHAT = new ArrayList<>();
	/**
	 * m X n matrix  (or inner List<Double> of size n) of residuals between actual and estimated
	 * dependent variables (YHAT).
	 */
	protected List<List<Double>> RES = new ArrayList<>();
	/**
	 * m X r matrix of t-statistics for the m dependent variables.
	 */
	protected List<List<Double>> TSTATS;
	/**
	 * m X r matrix of p-values for the m dependent variables.
	 */
	protected List<List<Double>> PVALUE;
	/**
	 * m X r matrix of left confidence intervals for significance levels provided.
	 * All arrays have the same dimensions.
	 */
	protected List<List<Double>> LEFTCI;
	/**
	 * m X r matrix of right confidence intervals.
	 */
	protected List<List<Double>> RIGHTCI;
	/**
	 * m X m matrix  (or inner List<Double> of size m) of estimated covariances between the residuals
	 *of the m dependent variables.
	 */
	protected List<List<Double>> S2;
	/**
	 * The sum of squares between the actual dependent variables and their sample means for each line of dependent variables.
	 * Array of size m.
	 */
	protected List<Double> SST;
	/**
	 * The regression sum of squares (the sum of squares between the estimated dependent variables and their
	 *sample means) for each line of dependent variables.
	 * Array of size m.
	 */
	protected List<Double> SSR;
	/**
	 * The sum of squares of errors/residuals (the sum of squares between the actual and the estimated dependent variables)
	 * for each line of dependent variables.
	 * Array of size m.
	 */
	protected List<Double> SSE;
	/**
	 * The r-square values for each line of dependent variables (the ratio SSR/SST for each line).
	 * Array of size m.
	 */
	protected List<Double> R2;
	/**
	 * Array containing the maximum absolute residual for each line of dependent variables.
	 * Array of size m.
	 */
	protected List<Double> MAXABSRES;

	// ================= Constructors
	// ==========================================

	public SUR(int n) {
		// All per-equation result lists are allocated once here and refilled in place, so
		// references obtained from the getters stay valid across calls but see their contents
		// change.
		super(n);
		STDEV = new ArrayList<>();
		TSTATS = new ArrayList<>();
		PVALUE = new ArrayList<>();
		LEFTCI = new ArrayList<>();
		RIGHTCI = new ArrayList<>();
		S2 = new ArrayList<>();
	}

	// ================= Methods
	// =================================================


	@Override
	public <E> void setY(List<E> Y) {
		// The cast is unchecked: Y must be a list of rows, one per dependent variable, each
		// holding n observations, or later loops fail with ClassCastException.
		this.Y = (List<List<Double>>) Y;
	}

	@Override
	public void estimate() {

		// A dimension mismatch is only printed; estimation still runs and will fail or give wrong
		// coefficients in the matrix calls below.
		if (!testDimensions())
			System.out.println("SUR: Dimensions of Y and X do not match each other");

		// Estimate coefficients
		B.clear();
		for (List<Double> y : this.Y) {
			// Each equation uses the same X, so b = (X X^T / n)^-1 (X y / n); XXinv must have been
			// set by setMatrices before this runs.
			b = matrixCalculator.times_cAx(1.0, XXinv, matrixCalculator.times_cAx(1.0 / n, X, y));
			B.add(b);
		}

	}


	@Override
	public void clear() {
		super.clear();
		clearList(B);
		clearList(YHAT);
		clearList(RES);
		clearList(STDEV);
		clearList(TSTATS);
		clearList(PVALUE);
		clearList(LEFTCI);
		clearList(RIGHTCI);
		clearList(S2);
	}


	@Override
	public <E> List<E> getY() {
		return (List<E>) Y;
	}

	@Override
	public <E> List<E> getSlope() {
		return (List<E>) B;
	}

	@Override
	public <E> List<E> getYhat() {
		return (List<E>) YHAT;
	}

	@Override
	public <E> List<E> getResiduals() {
		return (List<E>) RES;
	}

	@Override
	public <E> List<E> getTstats() {
		return (List<E>) TSTATS;
	}

	@Override
	public <E> List<E> getPvalue() {
		return (List<E>) PVALUE;
	}

	@Override
	public <E> List<E> getStDev() {
		return (List<E>) STDEV;
	}

	@Override
	public <E> List<E> getLeftCI() {
		return (List<E>) LEFTCI;
	}

	@Override
	public <E> List<E> getRightCI() {
		return (List<E>) RIGHTCI;
	}

	@Override
	public <E> E getMaxAbsoluteResidual() {
		return (E) MAXABSRES;
	}

	@Override
	public <E> E getSST() {
		return (E) SST;
	}

	@Override
	public <E> E getSSR() {
		return (E) SSR;
	}

	@Override
	public <E> E getSSE() {
		return (E) SSE;
	}

	@Override
	public <E> E getMSE() {
		List<Double> MSE = new ArrayList<>();
		for (Double sse: SSE)
			MSE.add(sse / (n - r - (addConstant ? 1 : 0)));
		return (E) MSE;
	}

	@Override
	public <E> E getR2() {
		return (E) R2;
	}

	@Override
	public List<List<Double>> getS2Array() {
		return S2;
	}



	// ================= MatrixCalculation
	// =============================================


	@Override
	protected void setMatrices() {
		XT = matrixCalculator.transpose_A(X);
		// X is stored with one row per regressor, so X times its transpose is r X r; scaling by
		// 1/n here matches the 1/n applied to X y in estimate, and the two cancel.
		XX = matrixCalculator.times_ABc(X, XT, 1.0 / n);
		XXinv = matrixCalculator.inverse_A(XX);
	}

	@Override
	protected void doResiduals() {
		SST = new ArrayList<>();
		SSE = new ArrayList<>();
		SSR = new ArrayList<>();
		R2 = new ArrayList<>();
		MAXABSRES = new ArrayList<>();
		YHAT.clear();
		RES.clear();
		Iterator<List<Double>> itY = Y.iterator();
		for (List<Double> b : B) {
			// The parent residual and statistics routines read the single-equation fields b and y,
			// so they are swapped in per equation before each call and read back after.
			this.b = b;
			this.y = itY.next();
			// Order matters: sample means and SS statistics use the yhat and res just computed by
			// the parent.
			super.doResiduals();
			super.doSampleMeans();
			super.doSSstatistics();
			// The parent must build new yhat and res lists on each call; if it reused them, every
			// row added here would point to the same list.
			YHAT.add(yhat);
			RES.add(res);
			SST.add(sst);
			SSE.add(sse);
			SSR.add(ssr);
			R2.add(r2);
			MAXABSRES.add(maxAbsRes);
		}


		// Calculate S2
		clearList(S2);
		for (List<Double> res: RES) {
			List<Double> S2i = new ArrayList<>();
			// Degrees of freedom subtract the regressors and the constant; with n = 100, r = 4 and
			// a constant, each cross-product is divided by 95.
			int _n = n - r - (addConstant ? 1 : 0);
			for (List<Double> _res: RES) {
				// Entry (i, j) is the residual cross-product of equations i and j, so S2 is
				// symmetric with the residual variances on its diagonal.
				Double S2ij = matrixCalculator.times_cxy(1.0 / _n, res, _res);
				S2i.add(S2ij);
			}
			S2.add(S2i);
		}

	}

	@Override
	protected void doVariance() {
		STDEV.clear();
		int _n = n - r - (addConstant ? 1 : 0);
		for (List<Double> res: RES) {
			this.res = res;
			// sse is recomputed from the residuals because the field holds only the value left by
			// the last equation in doResiduals.
			sse = matrixCalculator.times_cxy(1.0, res, res);
			s2 = sse / _n;
			super.doVariance();
			STDEV.add(stdev);
		}

	}

	@Override
	protected void doTstatistics() {

		TSTATS.clear();
		PVALUE.clear();
		LEFTCI.clear();
		RIGHTCI.clear();

		// B and STDEV are indexed together, so doVariance must have filled STDEV for every
		// equation first.
		for (int i = 0; i < B.size(); i++) {
			b = B.get(i);
			stdev = STDEV.get(i);
			super.doTstatistics();
			TSTATS.add(tstats);
			PVALUE.add(pvalue);
			LEFTCI.add(leftCI);
			RIGHTCI.add(rightCI);
		}
	}

	@Override
	protected boolean testDimensions() {
		// Throws if Y is empty; all series and all rows of X must have the same length as the
		// first series.
		int _n = Y.get(0).size();
		for (List<Double> Yi : Y)
			if (Yi.size() != _n)
				return false;
		for (List<Double> Xi : X)
			if (Xi.size() != _n)
				return false;
		return true;
	}
}
