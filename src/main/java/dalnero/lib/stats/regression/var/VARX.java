package dalnero.lib.stats.regression.var;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.regression.var.IVARX;

/**
 * <p>The VAR model including exogenous variables.
 * </p>
 */
public class VARX
		extends VAR
		implements IVARX {

	// ================= Instance variables
	// =============================================

	/**
	 * Array of the exogenous X0 variables (or inner List<Double>).
	 * Each variable is limited to its first n values (n already excludes the p lags) and appended
	 * to the rows of X.
	 */
	protected List<List<Double>> X0;
	/**
	 * Steady-state values of the exogenous variables.
	 */
	protected List<Double> muX;
	/**
	 * Steady state of the model without the exogenous variables.
	 */
	protected List<Double> Ac;
	/**
	 * Constants combined with the exogenous steady-state contribution: c + Bx muX.
	 */
	protected List<Double> cX;
	/**
	 * Coefficients of the exogenous X0 variables, taken from the last elements of each row of B.
	 */
	protected List<List<Double>> Bx;
	/**
	 * Result of the multiplication of the A matrix and Bx.
	 */
	protected List<List<Double>> ABx;

	// ================= Constructors
	// ==========================================

	public VARX(int n, int p) {
		super(n, p);
	}

	// ================= Methods
	// =================================================


	@Override
	public void setX(List<List<Double>> X0) {
		this.X0 = new ArrayList<>();
		for (List<Double> X0i: X0)
			this.X0.add(X0i.subList(0, n));
		// The rows are appended here only when Y is already set; otherwise setY appends them, so
		// either call order ends with X0 after the lag rows.
		if (Y != null && Y.size() > 0) {
			for (List<Double> X0i: this.X0)
				this.X.add(X0i);
		}
	}

	@Override
	public <E> void setY(List<E> Y) {
		super.setY(Y);
		if (X0 != null && X0.size() > 0) {
			for (List<Double> Xi: X0)
				this.X.add(Xi);
		}
	}

	@Override
	public void project(int T) {
		List<List<Double>> projX = new ArrayList<>();
		List<Double> X00 = new ArrayList<>();
		for (List<Double> X0i: this.X0)
			X00.add(X0i.get(0));
		// The first exogenous value is held constant across the whole horizon.
		for (int t = 0; t < T; t++) projX.add(X00);

		// One row per exogenous variable over the horizon
		projX = matrixCalculator.transpose_A(projX);

		this.project(projX, T);
	}

	@Override
	public void project(List<List<Double>> projX, int T) {
		List<List<Double>> sigmaX = matrixStructureCalculator.zeros(projX.size(), projX.size());
		this.project(projX, sigmaX, T);
	}

	@Override
	public void project(List<List<Double>> projX, List<List<Double>> sigmaX, int T) {
		this.projY = new ArrayList<>();
		List<Double> projYt = new ArrayList<>();
		for (List<Double> Yi: this.Y)
			projYt.add(Yi.get(0));
		this.projY.add(projYt);

		// Project values
		List<List<Double>> BxT = matrixCalculator.transpose_A(this.Bx);
		List<List<Double>> ByT = matrixCalculator.transpose_A(this.By);
		List<List<Double>> S2t = this.S2;
		List<List<Double>> S2X = sigmaX;
		// The exogenous contribution Bx sigmaX Bx^T is the same at every step and is added once
		// per step.
		S2X = matrixCalculator.times_ABc(this.Bx, S2X, 1.0);
		S2X = matrixCalculator.times_ABc(S2X, BxT, 1.0);
		for (int t = 1; t <= T; t++) {
			projYt = matrixCalculator.times_cAx(1.0, this.By, projYt);
			projYt = matrixCalculator.linsum_xy(1.0, this.c, 1.0, projYt);
			List<Double> projXt = new ArrayList<>();
			for (List<Double> Xi: projX)
				projXt.add(Xi.get(t - 1));
			projYt = matrixCalculator.linsum_xy(1.0, projYt, 1.0,
					matrixCalculator.times_cAx(1.0, this.Bx, projXt));
			this.projY.add(projYt);

			// Variance calculations
			if (t > 1) {
				S2t = matrixCalculator.times_ABc(this.By, S2t, 1.0);
				S2t = matrixCalculator.times_ABc(S2t, ByT, 1.0);
				S2t = matrixCalculator.linsum_AB(1.0, S2t, 1.0, S2X);
				S2t = matrixCalculator.linsum_AB(1.0, S2t, 1.0, this.S2);
			}
			List<Double> S2td = matrixStructureCalculator.diag_x(S2t);
			// projS2Diag and projS2 are not created here, so they must already exist from an
			// earlier VAR projection.
			this.projS2Diag.add(S2td);
			this.projS2.put(t, S2t);
		}
	}

	@Override
	public void setSteadyStateX(List<Double> muX) {
		this.muX = muX;
	}

	@Override
	public List<Double> getSteadyStateConstant() {
		return this.Ac;
	}

	@Override
	public List<List<Double>> getSteadyStateTransform() {
		return this.ABx;
	}

	@Override
	protected void calcSteadyState() {
		super.calcSteadyState();
		this.Ac = this.mu;
		this.Bx = new ArrayList<List<Double>>();
		for (List<Double> Bi: this.B) {
			// Exogenous coefficients are the columns after the constant and the m*p lag columns.
			this.Bx.add(Bi.subList(1 + this.p * this.m, Bi.size()));
		}
		this.ABx = matrixCalculator.times_ABc(this.A, this.Bx, 1.0);
		this.cX = matrixCalculator.times_cAx(1.0, this.Bx, muX);
		// cX = c + Bx muX, and the steady state becomes A cX, while Ac keeps the value computed
		// without exogenous variables.
		this.cX = matrixCalculator.linsum_xy(1.0, this.c, 1.0, this.cX);
		this.mu = matrixCalculator.times_cAx(1.0, this.A, this.cX);
	}

}
