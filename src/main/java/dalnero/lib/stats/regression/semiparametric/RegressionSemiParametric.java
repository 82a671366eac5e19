/*
 * Fits a partially linear model, with a linear part in the regressors X and a one-dimensional
 * non-linear part in the regressor at position xindex. After setX, setY and setIndexNonLinearX,
 * set() orders the data by that regressor and takes first differences. estimate() then fits OLS on
 * the differences, applies the slopes to the levels, and fits the non-linear regression of the
 * linear residuals on x. The slope, t-statistic, p-value, variance and interval getters all come
 * from the OLS part.
 */
package dalnero.lib.stats.regression.semiparametric;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;
import dalnero.iLib.stats.regression.semiparametric.IRegressionSemiParametric;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.stats.regression.linear.OLS;
import dalnero.lib.stats.regression.nonlinear.RegressionNonLinear1D;

public class RegressionSemiParametric implements IRegressionSemiParametric {

	private List<List<Double>> X, XT; // linear regressors
	private List<Double> y, yhatNonLinear, resNonLinear; // dependent
	private List<Double> x, yhatLinear, resLinear; // non-linear regressor
	private List<List<Double>> dX;
	private List<Double> dy;

	private int xindex; // index of x parameter

	private IRegressionLinear regLinear; // linear part
	private IRegressionNonLinear1D regNonlinear; // non-linear part

	private IMatrixCalculator matrixCalculator; // matrix calculator tool

	/**
	 * semi-parametric regression
	 * @param nobs
	 */
	public RegressionSemiParametric(int nobs) {
		matrixCalculator = new MatrixCalculator();
		// Linear regression
		regLinear = new OLS(nobs);
		regLinear.setMatrixCalculator(matrixCalculator);
		// Non-linear regression
		regNonlinear = new RegressionNonLinear1D();
	}

	@Override
	public void setX(List<List<Double>> X) {
		this.X = X;
	}

	@Override
	public void setY(List<Double> y) {
		this.y = y;
	}

	// index of the non-linear independent variable
	@Override
	public void setIndexNonLinearX(int xindex) {
		this.xindex = xindex;
	}

	@Override
	public void set() {
		// Creates xy, sorts it and splits it into x, X, y
		int n = X.size();
		List<List<Double>> Xy = new ArrayList<List<Double>>();
		for(List<Double> Xi : X)
			Xy.add(Xi);
		Xy.add(y);
		// Sorting keyed on position xindex puts the observations in order of the non-linear
		// regressor, so consecutive differences pair neighbouring x values.
		Xy = matrixCalculator.sortByColumn(Xy, xindex, true);
		int i = 0;
		// Clears the very list passed to setX; its columns survive because Xy holds references to
		// them, and X is refilled with the linear columns only.
		X.clear();
		for(List<Double> Xyi : Xy) {
			// The first n entries are regressors and the last is y; for example, with three
			// regressors and xindex 1, entries 0 and 2 go to X, entry 1 to x and entry 3 to y.
			if(i < n) {
				if (i == xindex)
					x = Xyi;
				else
					X.add(Xyi);
			} else
				y = Xyi;
			i++;
		}
		XT = matrixCalculator.transpose_A(X);
		//Linear differences
		dX = matrixCalculator.diffRows_A(X);
		dy = matrixCalculator.diff_x(y);

	}

	@Override
	public IRegressionLinear getRegressionLinear() {
		return regLinear;
	}

	@Override
	public IRegressionNonLinear1D getRegressionNonLinear1D() {
		return regNonlinear;
	}

	@Override
	public List<List<Double>> getLinearX() {
		return X;
	}

	@Override
	public List<Double> getNonLinearX() {
		return x;
	}

	@Override
	public List<Double> getY() {
		return y;
	}

	@Override
	public int getIndexNonLinearX() {
		return xindex;
	}

	@Override
	public List<Double> getSlope() {
		return regLinear.getSlope();
	}

	@Override
	public List<Double> getTstats() {
		return regLinear.getTstats();
	}

	@Override
	public List<Double> getPvalue() {
		return regLinear.getPvalue();
	}

	@Override
	public List<Double> getStDev() {
		return regLinear.getStDev();
	}

	@Override
	public List<List<Double>> getVar() {
		return regLinear.getVar();
	}

	@Override
	public List<Double> getLeftCI() {
		return regLinear.getLeftCI();
	}

	@Override
	public List<Double> getRightCI() {
		return regLinear.getRightCI();
	}

	@Override
	public List<Double> getYhatLinear() {
		return yhatLinear;
	}

	@Override
	public List<Double> getYhatNonLinear() {
		return yhatNonLinear;
	}

	@Override
	public List<Double> getResLinear() {
		return resLinear;
	}

	@Override
	public List<Double> getResNonLinear() {
		return resNonLinear;
	}

	@Override
	public void estimate() {
		// Needs set() to have run first, since dX and dy are only built there.
		regLinear.setX(dX);
		regLinear.setY(dy);
		regLinear.set();
		regLinear.estimate();
		// residuals of the linear part: y - X.b
		List<Double> b = regLinear.getSlope();
		// Slopes estimated on the differences are applied to the undifferenced regressors to give
		// fitted values in levels.
		yhatLinear = matrixCalculator.times_cAx(1.0, XT, b);
		resLinear = matrixCalculator.linsum_xy(1.0, y, -1.0, yhatLinear);
		// non-linear fit of the linear residuals on x
		regNonlinear.setX(x, x);
		regNonlinear.setY(resLinear);
		regNonlinear.set();
		regNonlinear.estimate();
		yhatNonLinear = regNonlinear.getYhat();
		// What remains after removing both the linear and the non-linear fit.
		resNonLinear = matrixCalculator.linsum_xy(1.0, resLinear, -1.0, yhatNonLinear);
	}

	@Override
	public void doStatistics(boolean goodnessOfFit, boolean tStats) {
		regLinear.doStatistics(goodnessOfFit, tStats);
	}

	@Override
	public void clear() {
		// Empties lists that may be shared with the caller, including the X list given to setX.
		X.clear(); x.clear(); y.clear(); dX.clear(); dy.clear(); yhatLinear.clear();
		regLinear.clear(); regNonlinear.clear();
	}

}
