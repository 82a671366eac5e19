/*
 * Estimates a one-dimensional kernel regression curve. setX supplies the sample x values and the
 * evaluation points (cbins), and setY supplies the responses. estimate then trims both samples to
 * a common length, picks a bandwidth, and stores in yhat a kernel-weighted average of y at each
 * evaluation point, in cbins order. The kernel shape and bandwidth rule are held in fields that
 * the setters change; setWindowSizeValue also switches the rule to USER so that the given width is
 * kept.
 */
package dalnero.lib.stats.regression.nonlinear;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.stats.basic.calc.WindowSize;
import dalnero.iLib.stats.basic.calc.WindowType;
import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;

/**
 * 
 * Implements non-linear 1D regression.
 * 
 */
public class RegressionNonLinear1D implements IRegressionNonLinear1D {

	private WindowType windowType = WindowType.RECTANGULAR;

	private WindowSize windowSizeType = WindowSize.SCOTT;

	private double windowSizeValue;

	private List<Double> cbins;
	private List<Double> x;
	private List<Double> y;
	private List<Double> yhat;

	/** Creator **/
	public RegressionNonLinear1D() {
		x = new ArrayList<Double>();
		cbins = new ArrayList<Double>();
		y = new ArrayList<Double>();
		yhat = new ArrayList<Double>();
	}

	@Override
	public void setX(List<Double> x, List<Double> cbins) {
		this.cbins = cbins;
		this.x = x;
	}

	@Override
	public void setY(List<Double> y) {
		this.y = y;
	}

	@Override
	public void setWindowType(WindowType windowType) {
		this.windowType = windowType;
	}

	@Override
	public void setWindowSizeType(WindowSize windowSizeType) {
		this.windowSizeType = windowSizeType;
	}

	@Override
	public void setWindowSizeValue(double windowSizeValue) {
		this.windowSizeType = WindowSize.USER;
		this.windowSizeValue = windowSizeValue;
	}

	@Override
	public void set() {

	}

	@Override
	public void estimate() {
		// After these two calls both lists share the shorter length. For example, with 5 x and 3 y
		// values, x is cut to 3 and then y, already 3 long, is copied as it is.
		x = adjustSize(x, y.size());
		y = adjustSize(y, x.size());
		// A stored width survives only when the type is USER and the value is positive; otherwise
		// it is recomputed from x by the selected rule, replacing any earlier value.
		if (windowSizeValue <= 0 || this.windowSizeType != WindowSize.USER) {
			this.windowSizeValue = WindowSize.getWindowSizeValue(x, windowSizeType);
		}
		// A new list is built on each call, so a list returned earlier by getYhat keeps its old
		// values.
		yhat = new ArrayList<Double>();
		for (Double cbin_ : cbins) {
			yhat.add(Fx(cbin_, x, y));
		}
	}

	@Override
	public void doStatistics(boolean goodnessOfFit, boolean tStats) {

	}

	@Override
	public void clear() {
		// x and y can be the very lists passed to setX and setY, in which case the caller's lists
		// are emptied too.
		x.clear();
		y.clear();
		cbins.clear();
		yhat.clear();
	}

	@Override
	public List<Double> getX() {
		return x;
	}

	@Override
	public List<Double> getY() {
		return y;
	}

	@Override
	public List<Double> getYhat() {
		return yhat;
	}

	@Override
	public WindowType getWindowType() {
		return windowType;
	}

	@Override
	public WindowSize getWindowSizeType() {
		return windowSizeType;
	}

	@Override
	public double getWindowSizeValue() {
		return windowSizeValue;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Non-linear 1D kernel regression; kernel=").append(windowType)
				.append("; window size=").append(this.windowSizeValue).append("; ").append("; window size type=")
				.append(this.windowSizeType).toString();
	}

	/**
	 * @return the kernel-weighted average of y at a given point, or NaN if all weights are zero
	 * @param xi point at which the regression is evaluated
	 * @param x list of x values
	 * @param y list of y values
	 */
	private double Fx(double xi, List<Double> x, List<Double> y) {
		Iterator<Double> xIter = x.iterator();
		Iterator<Double> yIter = y.iterator();
		double f = 0;
		double sum = 0;
		// Pairs stop at the end of the shorter list.
		while (xIter.hasNext() && yIter.hasNext()) {
			Double xj = xIter.next();
			Double yj = yIter.next();
			// The distance is scaled by the bandwidth: xj=3, xi=1 and width 2 give 1.
			Double dx = (xj - xi) / windowSizeValue;
			// A null or NaN response is skipped entirely, adding neither to the weighted sum nor
			// to the total weight.
			if (yj!=null&&!yj.equals(Double.NaN)) {
				f += WindowType.getKernelValue(dx, this.windowType) * yj;
				sum += WindowType.getKernelValue(dx, this.windowType);
			}
		}
		// For example, weights 1 and 3 on responses 1 and 3 give (1+9)/4 = 2.5.
		return (sum == 0) ? Double.NaN : f / sum;
	}

	private List<Double> adjustSize(List<Double> x, int n) {
		// A list shorter than n is returned as the same object; otherwise its first n elements are
		// copied into a new list.
		if (x.size() < n) {
			return x;
		}
		List<Double> xn = new ArrayList<Double>();
		Iterator<Double> xIter = x.iterator();
		for (int i = 0; i < n; i++) {
			xn.add(xIter.next());
		}
		return xn;
	}	

}
