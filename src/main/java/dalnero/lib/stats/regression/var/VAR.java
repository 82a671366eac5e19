package dalnero.lib.stats.regression.var;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.iLib.stats.regression.var.IVAR;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixDecomposition;

/**
 * <p>The Vector Autoregressive (VAR) model, where m dependent variables are
 * linear functions of autoregressive components of every dependent variable and
 * a complete set of autoregressive components of the other dependent variables,
 * up to lag order p.
 * </p>
 */
public class VAR extends SUR
		implements IVAR {

	// ================= Instance variables
	// =============================================

	/**
	 * Number of lags on the dependent variable.
	 */
	protected int p;
	/**
	 * Steady state of the dependent variables: mu = A c.
	 */
	protected List<Double> mu;
	/**
	 * Array with the constants of the vectors of coefficients for the autoregressive variables.
	 */
	protected List<Double> c;
	/**
	 * Array of the real parts of the eigenvalues of By.
	 * Useful to study stability of the dynamic equations on which the VAR model is based.
	 */
	protected List<Double> eigRe;
	/**
	 * Array of the imaginary parts of the eigenvalues of By.
	 * Useful to study stability of the dynamic equations on which the VAR model is based.
	 */
	protected List<Double> eigIm;
	/**
	 * This is an extension of the B matrix that only contains the coefficients for the dependent variables.
	 * Basically, it is the result of horizontally stacking p matrices with the coefficients for each lag-k component
	 * of the VAR(p) model, from lag 1 to lag p.
	 */
	protected List<List<Double>> By;
	/**
	 * Inverse of (I - By), used to compute the steady state.
	 */
	protected List<List<Double>> A;
	/**
	 * IMatrixDecomposition calculator to get eigenvalues (in particular an eigenvalue decomposition calculator).
	 */
	protected IMatrixDecomposition matrixDecomposition;
	/**
	 * List of the projected values of the dependent variables for T steps ahead,
	 * starting from time t = 0.
	 * NOTE: This matrix is populated only after calling the project method.
	 */
	protected List<List<Double>> projY;
	/**
	 * List of the cumulative projected values of the dependent variables for T steps ahead.
	 * NOTE: This matrix is populated only after calling the project method.
	 */
	protected List<List<Double>> projCumY;
	/**
	 * List of the diagonals of the covariance matrices of the projected values
	 * for T steps ahead.
	 * NOTE: This matrix is populated only after calling the project method.
	 */
	protected List<List<Double>> projS2Diag;
	/**
	 * List of the diagonals of the covariance matrices of the cumulative projected values
	 * for T steps ahead.
	 * NOTE: This matrix is populated only after calling the project method.
	 */
	protected List<List<Double>> projCumS2Diag;
	/**
	 * List of the T-step-ahead projections made from each observation.
	 * NOTE: This matrix is populated only after calling the backtest method.
	 */
	protected List<List<Double>> backtestY;
	/**
	 * List of the cumulative T-step-ahead projections made from each observation.
	 * NOTE: This matrix is populated only after calling the backtest method.
	 */
	protected List<List<Double>> backtestCumY;
	/**
	 * Array containing the RMSE of the backtesting errors:
	 * sqrt(Sum((yt_i - projY_i)^2)/(n-T)), i = 1...m.
	 * NOTE: This array is populated only after calling the backtest method.
	 */
	protected List<Double> backtestRMSE;
	/**
	 * Array containing the RMSE of the cumulative backtested values.
	 * NOTE: This array is populated only after calling the backtest method.
	 */
	protected List<Double> backtestCumRMSE;
	protected Map<Integer, List<List<Double>>> projS2;
	protected Map<Integer, List<List<Double>>> projCumS2;
	/**
	 * Transpose of Y: one vector of dependent variables per observation.
	 */
	protected List<List<Double>> YT;

	// ================= Constructors
	// ==========================================

	public VAR(int n, int p) {
		// The first p observations are used up as lags, so the regression has n - p usable rows.
		super(n - p);
		this.p = p;
		matrixDecomposition = new MatrixDecomposition();
	}

	// ================= Methods
	// =================================================



	@Override
	public <E> void setY(List<E> Y) {
		this.m = Y.size();
		this.Y = new ArrayList<>();
		this.X = new ArrayList<>();
		// Rows 0..p-1 at offsets 0..p-1 form the dependent block; index 0 is taken as the most
		// recent observation, so higher offsets are older.
		for (int ip = 0; ip < p; ip++)
			for (List<Double> Yi: (List<List<Double>>) Y)
				this.Y.add(Yi.subList(ip, n + ip));
		// Lags 1..p shifted one step further give the regressors; with m = 2 and p = 2, X holds 4
		// rows ordered lag-major.
		for (int ip = 1; ip <= p; ip++)
			for (List<Double> Yi: (List<List<Double>>) Y)
				this.X.add(Yi.subList(ip, n + ip));
		// YT holds one vector per observation and is the starting point for each backtest
		// projection.
		YT = matrixCalculator.transpose_A(this.Y);
	}

	@Override
	public void estimate() {
		// Steady state depends on B, so it is computed right after the coefficients.
		super.estimate();
		this.calcSteadyState();
	}

	@Override
	public void project(int T) {
		List<Double> projYt = new ArrayList<>();
		// Projection starts from the first entry of each stacked row, the latest observation.
		for (List<Double> Yi: Y)
			projYt.add(Yi.get(0));
		this.projectYt(projYt, T, true);
	}

	@Override
	public void backtest(int T) {
		this.backtestY = new ArrayList<>();
		this.backtestCumY = new ArrayList<>();
		for (List<Double> Yt: this.YT)
			this.backtest(Yt, T);
		this.backtestRMSE = new ArrayList<>();
		this.backtestCumRMSE = new ArrayList<>();
		// Both lists are built in backtestY/backtestCumY through the per-observation backtest
		// calls, which overwrite projY and projCumY on each pass.
		this.backtestRMSE = this.backtestRMSE(this.backtestY, T, false);
		this.backtestCumRMSE = this.backtestRMSE(this.backtestCumY, T, true);
	}

	@Override
	public List<List<Double>> getProjY() {
		return this.projY;
	}

	@Override
	public List<List<Double>> getProjCumY() {
		return this.projCumY;
	}

	@Override
	public List<List<Double>> getProjS2Diag() {
		return this.projS2Diag;
	}

	@Override
	public List<List<Double>> getProjCumS2Diag() {
		return this.projCumS2Diag;
	}

	@Override
	public Map<Integer, List<List<Double>>> getProjS2() {
		return this.projS2;
	}

	@Override
	public Map<Integer, List<List<Double>>> getProjCumS2() {
		return this.projCumS2;
	}

	@Override
	public List<List<Double>> getBacktestY() {
		return this.backtestY;
	}

	@Override
	public List<List<Double>> getBacktestCumY() {
		return this.backtestCumY;
	}

	@Override
	public List<Double> getBacktestNRMSE() {
		return this.backtestRMSE;
	}

	@Override
	public List<Double> getBacktestCumNRMSE() {
		return this.backtestCumRMSE;
	}

	@Override
	public List<Double> getSteadyState() {
		return this.mu;
	}

	@Override
	public List<List<Double>> getEigenvalues() {
		List<List<Double>> eigs = new ArrayList<>();
		eigs.add(this.eigRe);
		eigs.add(this.eigIm);
		return eigs;
	}

	protected void calcSteadyState() {
		this.c = new ArrayList<>();
		this.By = new ArrayList<List<Double>>();
		for (List<Double> Bi: this.B) {
			// Column 0 of each row of B is read as the constant; the next m*p columns are the lag
			// coefficients.
			this.c.add(Bi.get(0));
			this.By.add(Bi.subList(1, 1 + this.m * this.p));
		}
		List<List<Double>> I = matrixStructureCalculator.eye(this.m * this.p);
		// A = (I - By)^-1 and mu = A c; the inverse exists only if 1 is not an eigenvalue of By.
		this.A = matrixCalculator.linsum_AB(1.0, I, -1.0, this.By);
		this.A = matrixCalculator.inverse_A(this.A);
		this.mu = matrixCalculator.times_cAx(1.0, this.A, this.c);

		// Compute eigenvalues
		List<IMatrixDecomposition.IEigenVectorZ> eigs = matrixDecomposition.eigZ_A(this.By);
		this.eigRe = new ArrayList<>();
		this.eigIm = new ArrayList<>();
		for (IMatrixDecomposition.IEigenVectorZ eig: eigs) {
			this.eigRe.add(eig.getEigenValueRe());
			this.eigIm.add(eig.getEigenValueIm());
		}
	}

	protected void projectYt(List<Double> projYt, int T, boolean isErrCalc) {

		this.projY = new ArrayList<>();
		this.projS2 = new LinkedHashMap<>();
		this.projS2Diag = new ArrayList<>();
		this.projY.add(projYt);

		// Project values
		List<List<Double>> S2t = this.S2;
		for (int t = 1; t <= T; t++) {
			projYt = matrixCalculator.times_cAx(1.0, this.By, projYt);
			projYt = matrixCalculator.linsum_xy(1.0, this.c, 1.0, projYt);
			this.projY.add(projYt);

			// Variance calculations
			if (isErrCalc) {
				if (t > 1) {
					// Propagated covariance follows S2_t = By S2_{t-1} By^T + S2, starting from
					// the one-step residual covariance.
					S2t = matrixCalculator.times_ABAT(By, S2t);
					S2t = matrixCalculator.linsum_AB(1.0, S2t, 1.0, this.S2);
				}
				List<Double> S2td = matrixStructureCalculator.diag_x(S2t);
				this.projS2Diag.add(S2td);
				projS2.put(t, S2t);
			}
		}
		this.projectCumulative(T, isErrCalc);
	}

	protected void projectCumulative(int T, boolean isErrCalc) {
		// projCumY has T + 1 entries, starting from a zero vector; entry k is the sum of the first
		// k projected vectors, including the starting value.
		this.projCumY = this.cumulative(this.projY, 0, T);

		// Calculate variance
		if (isErrCalc) {
			this.projCumS2 = new LinkedHashMap<>();
			this.projCumS2Diag = new ArrayList<>();
			List<List<Double>> one = matrixStructureCalculator.eye(m * p);
			List<List<Double>> Ti = one;
			List<List<Double>> Phi = this.S2;
			// Entry t accumulates S2 plus Ti S2 Ti^T, where Ti = I + By Ti-1; keys run 0..T-1, one
			// fewer than projS2, which uses keys 1..T.
			for (int t = 0; t < T; t++) {
				if (t > 0) {
					Ti = matrixCalculator.linsum_AB(1.0, one, 1.0, matrixCalculator.times_ABc(this.By, Ti, 1.0));
					Phi = matrixCalculator.linsum_AB(1.0, Phi, 1.0, matrixCalculator.times_ABAT(Ti, this.S2));
				}
				this.projCumS2.put(t, Phi);
				List<Double> PhiDiag = matrixStructureCalculator.diag_x(Phi);
				this.projCumS2Diag.add(PhiDiag);
			}

		}

	}

	protected List<List<Double>> cumulative(List<List<Double>> Y, int i, int T) {
		List<List<Double>> cumY = new ArrayList<>();
		List<List<Double>> cumYT = new ArrayList<>();
		List<Double> cumYt = matrixStructureCalculator.zeros(m * p);
		cumY.add(cumYt);
		// The window is clipped to the end of Y, so near the end fewer than T vectors are summed.
		for (List<Double> Yt: Y.subList(i, Math.min(Y.size(), i + T))) {
			cumYT.add(Yt);
			if (cumYT.size() > T)
				cumYT.remove(0);
			cumYt = matrixCalculator.linsum_xy(1.0, cumYt, 1.0, Yt);
			cumY.add(cumYt);
		}
		return cumY;
	}

	protected void backtest(List<Double> Yt, int T) {

		// Project value
		this.projectYt(Yt, T, false);

		// Backtest step
		this.backtestY.add(this.copy(this.projY.get(T)));
		this.backtestCumY.add(this.copy(this.projCumY.get(T - 1)));

	}

	protected List<Double> backtestRMSE(List<List<Double>> projY, int T, boolean isCumulative) {

		// Calculate backtesting error
		List<Double> mse = matrixStructureCalculator.zeros(m * p);
		int t = 0;
		for (List<Double> projYt: projY) {
			if (t >= T) {

				// Get actual value
				List<Double> Yt = isCumulative ? this.cumulative(this.YT, t - T, T).get(T - 1): this.YT.get(t - T);

				// Calculate error
				List<Double> Et = matrixCalculator.linsum_xy(1.0, Yt, -1.0, projYt);

				// Calculate squared error
				List<Double> E2t = matrixCalculator.dotProduct_cxy(1.0, Et, Et);
				mse = matrixCalculator.linsum_xy(1.0, mse, 1.0, E2t);
			}
			t++;
		}

		// Return
		int n = projY.size() - T;
		List<Double> rmse = new ArrayList<>();
		for (Double msei: mse) {
			Double rmsei = Math.sqrt(msei / n);
			rmse.add(rmsei);
		}
		return rmse;
	}

	protected List<Double> copy(List<Double> x) {
		List<Double> y = new ArrayList<>();
		for (Double xi: x) y.add(xi);
		return y;
	}
}
