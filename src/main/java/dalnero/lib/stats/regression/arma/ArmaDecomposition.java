/*
 * Centers a series, estimates its autocovariances up to min(100, T/5) lags, and derives prediction
 * coefficients and error variances from them by two recursions. gramSchmidt fills GScoef and
 * nu2GS, durbinLevinson fills DLcoef and nu2DL, and the PACF is read off the Durbin-Levinson
 * diagonal. The ACF, ACF0 and PACF getters rebuild their arrays on each call, while the
 * coefficient and variance getters expose what the last recursion stored.
 */
package dalnero.lib.stats.regression.arma;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dalnero.iLib.stats.regression.arma.IArmaDecomposition;

public class ArmaDecomposition implements IArmaDecomposition {

	// ARMA COEFFICIENTS
	private Double[] y;
	private Double[] ACF;
	private Double[] ACF0;
	private Double[] PACF;
	private Double ymean;

	private Double[][] GScoef;
	private Double[][] DLcoef;

	private Double[] nu2GS;
	private Double[] nu2DL;

	private int T;
	private int k;

	public ArmaDecomposition() {
	}

	/**
	 * The caller's array is centered in place, and unlike setY this constructor does not build the
	 * ACF.
	 */
	public ArmaDecomposition(Double[] y) {
		this.y = y;
		center(this.y);

		T = this.y.length;
		// T - k is the number of lags kept: T=50 gives k=40 and 10 lags, while T=1000 gives 100
		// lags.
		k = T - Math.min(100, T / 5);
	}

	public ArmaDecomposition(List<Double> y) {
		setY(y);
	}

	@Override
	public void setY(List<Double> y) {
		this.y = y.toArray(new Double[0]);
		center(this.y);

		T = this.y.length;
		k = T - Math.min(100, T / 5);
		DLcoef = null;

		buildACF();
	}

	@Override
	public List<List<Double>> getGScoef() {
		List<List<Double>> coeffLst = new ArrayList<List<Double>>();
		for (int i = 0; i < GScoef.length; i++) {
			List<Double> coeffCol = new ArrayList<Double>();
			for (int j = 0; j < GScoef[i].length; j++) {
				coeffCol.add(GScoef[i][j]);
			}
			coeffLst.add(coeffCol);
		}
		return coeffLst;
	}

	@Override
	public List<List<Double>> getDLcoef() {
		List<List<Double>> coeffLst = new ArrayList<List<Double>>();
		for (int i = 0; i < DLcoef.length; i++) {
			List<Double> coeffCol = new ArrayList<Double>();
			for (int j = 0; j < DLcoef[i].length; j++) {
				coeffCol.add(DLcoef[i][j]);
			}
			coeffLst.add(coeffCol);
		}
		return coeffLst;
	}

	// AUTOCORRELATION
	// Autocorrelation Functions
	@Override
	public List<Double> getACF() {
		buildACF();
		return Arrays.asList(ACF);
	}

	@Override
	public List<Double> getACF0() {
		buildACF0();
		return Arrays.asList(ACF0);
	}

	@Override
	public List<Double> getPACF() {
		buildPACF();
		return Arrays.asList(PACF);
	}

	@Override
	public List<Double> getNu2GS() {
		return Arrays.asList(nu2GS);
	}

	@Override
	public List<Double> getNu2DL() {
		return Arrays.asList(nu2DL);
	}

	@Override
	public void gramSchmidt() {
		if ((ACF == null) || (ACF.length < T - k)) {
			buildACF();
		}
		GScoef = new Double[T - k][];
		nu2GS = new Double[T - k];
		// t = 0
		GScoef[0] = new Double[1];
		GScoef[0][0] = 1.0;
		nu2GS[0] = ACF[0];

		// Row t holds t+1 coefficients with GScoef[t][0]=1; entries t-i are filled for i=0..t-1
		// from rows i already computed and their variances nu2GS[i].
		for (int t = 1; t < T - k; t++) {
			GScoef[t] = new Double[t + 1];
			for (int i = 0; i < t; i++) {
				double c1 = 0.0;
				for (int j = 0; j <= i - 1; j++) {
					c1 += (GScoef[i][i - j] * GScoef[t][t - j] * nu2GS[j]);
				}
				GScoef[t][t - i] = (ACF[t - i] - c1) / nu2GS[i];
			}
			GScoef[t][0] = 1.0;

			// nu2GS estimate
			double c2 = 0;
			for (int j = 1; j <= t; j++) {
				c2 += GScoef[t][j] * GScoef[t][j] * nu2GS[t - j];
			}
			// The variance is the lag-0 autocovariance less the sum of squared coefficients
			// weighted by the earlier variances.
			nu2GS[t] = ACF[0] - c2;
		}
	}

	@Override
	public void durbinLevinson() {
		if ((ACF == null) || (ACF.length < T - k)) {
			buildACF();
		}
		// There is one row fewer than ACF entries, because row t reads ACF[t+1].
		DLcoef = new Double[T - k - 1][];
		nu2DL = new Double[T - k - 1];
		// t = 0
		DLcoef[0] = new Double[1];
		DLcoef[0][0] = ACF[1] / ACF[0];
		// For example, ACF[0]=2 and ACF[1]=1 give DLcoef[0][0]=0.5 and nu2DL[0]=2*(1-0.25)=1.5.
		nu2DL[0] = ACF[0] * ( 1 - (DLcoef[0][0] * DLcoef[0][0]));
		// Main Iteration
		for (int t = 1; t < T - k - 1; t++) {
			DLcoef[t] = new Double[t + 1];
			for (int j = 0; j <= t; j++) {
				// Accumulates ACF[t+1] minus the previous row's coefficients times ACF at matching
				// lags into DLcoef[t][t], which is then scaled by the previous error variance.
				DLcoef[t][t] = (j == 0) ? ACF[t + 1] : DLcoef[t][t] - DLcoef[t - 1][j - 1] * ACF[t + 1 - j];
			}
			DLcoef[t][t] = DLcoef[t][t] / nu2DL[t - 1];

			for (int i = 0; i < t; i++) {
				// Earlier coefficients are updated from the previous row read in reverse order.
				DLcoef[t][i] = DLcoef[t - 1][i] - DLcoef[t][t] * DLcoef[t - 1][t - 1 - i];
			}
			// nu2DL estimate
			nu2DL[t] = nu2DL[t - 1] * (1 - (DLcoef[t][t] * DLcoef[t][t]));
		}
	}

	// AUTOCORRELATION
	private void buildACF() {

		ACF = new Double[T - k];

		ymean = mean(y);

		for (int i = 0; i < ACF.length; i++) {
			for (int j = 0; j < T - i; j++) {
				// The j==0 branch starts the sum at zero, since the fresh Double array holds
				// nulls; dividing by T rather than T-i keeps one divisor for every lag.
				ACF[i] = ((j == 0) ? 0 : ACF[i]) + (y[j] - ymean) * (y[j + i] - ymean);
			}
			ACF[i] = ACF[i] / T;
		}
	}

	private List<Double> buildACF0() {

		ACF0 = new Double[T - k];

		if ((ACF == null) || (ACF.length < T - k)) {
			buildACF();
		}

		for (int i = 0; i < ACF.length; i++) {
			// Normalising by ACF[0] makes ACF0[0] equal 1.
			ACF0[i] = ACF[i] / ACF[0];
		}

		return Arrays.asList(ACF0);
	}

	private void buildPACF() {

		PACF = new Double[T - k - 1];

		// DLcoef has T - k - 1 rows, so this length check is always true and Durbin-Levinson
		// reruns on every call; setY drops the rows of the previous series.
		if ((DLcoef == null) || (DLcoef.length < T - k)) {
			durbinLevinson();
		}

		for (int t = 0; t < T - k - 1; t++) {
			PACF[t] = DLcoef[t][t];
		}

	}

	// NORMALIZATION
	private void center(Double[] y) {
		double my = mean(y);
		for (int i = 0; i < y.length; i++) {
			y[i] = y[i] - my;
		}
	}

	// STATISTICS
	private double mean(Double[] y) {
		double m = 0;
		int n = y.length;
		for (int i = 0; i < n; i++) {
			m += y[i];
		}
		return m / n;
	}

}
