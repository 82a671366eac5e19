/*
 * Holds a regressor list X and a response y, and runRegression fits an ordinary least squares
 * model of y on X. It stores the resulting slope list in both b_ and gamma_. TYPE starts at
 * TYPE_2STAGE_OLS, and the switch handles only that case.
 */
package dalnero.lib.stats.regression.quantile;

import java.util.List;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.lib.stats.basic.calc.PdfSmoothing;
import dalnero.lib.stats.regression.linear.OLS;

/**
 * Location-scale shift regression model.
 * Currently only the two-stage OLS estimation is run.
 */
public class LocScaleShift {
	private List<List<Double>> X;

	private List<Double> y;

	private int n, r, m = 10;

	private List<Double> b_, qtau_, gamma_, vtau;

	private List<List<Double>> beta, res_;

	private List<Double> fu0_;

	private List<List<Double>> OMEGA;

	private RegressionQuantile qreg;

	private IRegressionLinear lreg1, lreg2;

	private PdfSmoothing pdfsmooth = new PdfSmoothing();

	public static final int TYPE_2STAGE_OLS = 0, TYPE_QUANTILE = 1;

	private int TYPE = 0;

	public LocScaleShift(List<List<Double>> aX, List<Double> ay) {
		X = aX;
		y = ay;
		n = y.size();
		// r is one more than the number of entries in X, while n is the length of y.
		r = X.size()+1;

	}

	/**
	 * Adds m evenly spaced levels (i+1)/(m+1) to vtau; with m = 10 these are 1/11 through 10/11.
	 */
	void setTau() {
		for(int i=0; i<m; i++)
			vtau.add((i+1.0)/(m+1.0));
	}

	void setBeta() {
		for(int i=0; i<m; i++) {

		}
	}

	void setOmega() {
		for(int i=0; i<m; i++) {
			for(int j=0; j<m; j++) {

			}
		}
	}

	public void runRegression() {
		switch(TYPE) {
		case TYPE_2STAGE_OLS:
			twoStageOLS();
		}
	}

	/**
	 * Runs 2 stage OLS
	 *
	 */
	public void twoStageOLS() {
		int n = y.size();
		lreg1 = new OLS(n);
		lreg1.setX(X);
		lreg1.setY(y);
		lreg1.estimate();
		b_ = lreg1.getSlope();
		gamma_ = lreg1.getSlope();
	}

}
