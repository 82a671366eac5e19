package dalnero.lib.stats.regression.quantile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.stats.regression.quantile.IRegressionQuantile;
import dalnero.lib.stats.regression.linear.RegressionLinear;

/**
 * Quantile regression.
 * 
 * The objective function is sum(tau*u(i)) over positive residuals
 * plus sum(-(1-tau)*u(i)) over negative residuals.
 * 
 * Initial solution: observations are added to the basis until the basis
 * matrix has full rank.
 * Then, at most 15 times, a search direction is chosen from the rows of the
 * transposed inverse basis matrix, and a one-dimensional search picks the
 * observation that replaces the basis element in that direction. The solution
 * is optimal when no direction has a negative directional gradient.
 */
public class RegressionQuantile extends RegressionLinear implements IRegressionQuantile {

	/* Auxiliary linear regression matrices */
	private List<List<Double>> Xh, XhInvT;

	private List<Double> yh;

	private double tau;

	// Store original objects of indexing arrays and corresponding values
	private static class DoubleIndexed implements Comparable<DoubleIndexed> {
		private int index;

		private Double x;

		public DoubleIndexed(Double x, int index) {
			this.x = x;
			this.index = index;
		}

		@Override
		public int compareTo(DoubleIndexed d) {
			return x.compareTo(d.x);
		}

	}

	/* Properties */
	private boolean multicol = true; // true until the initial basis has full rank
	private int[] indices;
	private int numIterations = 0, maxNumIterations = 15;
	private boolean isOpt = false;
	private double EPS = 1.0E-8;


	/**
	 * Default constructor.
	 */
	public RegressionQuantile(int n) {
		super(n);
	}

	/**
	 * Constructor for the determination of quantile parameters for regression
	 * @param X, the matrix of variables of the linear regression
	 * @param y, the vector of the dependent variable
	 */
	public RegressionQuantile(List<List<Double>> X, List<Double> y) {
		super(y.size());
		setY(y);
		setX(X);
	}

	@Override
	public void setX(List<List<Double>> X) {
		// X is kept transposed, so r is the length of one row of that transposed matrix plus one
		// for the constant.
		this.X = matrixCalculator.transpose_A(X);
		r = 1+(X.size()==0 ? 0 : this.X.get(0).size());
	}

	// Sets the dependent variable and the "n" number
	@Override
	public <E> void setY(List<E> y) {
		super.setY(y);
		n = this.y.size();
	}

	@Override
	public void setTau(double tau) {
		this.tau = tau;
	}

	@Override
	public void clear() {
		if (Xh != null)
			Xh.clear();
		if (yh != null)
			yh.clear();
		if (b != null)
			b.clear();
		if (XhInvT != null)
			XhInvT.clear();
		indices = new int[0];
	}


	/**
	 * Estimates the quantile regression coefficients
	 */
	@Override
	public void estimate() {

		Xh = new ArrayList<List<Double>>();
		yh = new ArrayList<Double>();
		multicol = true;
		isOpt = false;
		numIterations = 0;
		initialSolution();
		if (!multicol) {
			// The loop stops at optimality or after maxNumIterations + 1 passes, since the bound
			// check uses <=.
			while ((!isOpt) && (numIterations <= maxNumIterations)) {
				//Step One
				XhInvT = matrixCalculator.transpose_A(matrixCalculator.inverse_A(Xh));
				int i = searchDirection(tau);
				List<Double> delta = XhInvT.get(i);
				List<Double> zeta = matrixCalculator.times_cAx(1.0, XT, delta);
				List<Double> u = getResiduals();
				//Step Two
				int k = oneDimSearch(tau, zeta, u);
				// The basis entry i is swapped for observation k, so Xh, yh and indices stay
				// aligned row by row.
				indices[i] = k;
				Xh.set(i, XT.get(k));
				yh.set(i, y.get(k));
				// b is refit from the new square basis, so every basis observation has a zero
				// residual.
				b = matrixCalculator.times_cAx(1.0, matrixCalculator.inverse_A(Xh), yh);
				numIterations++;
			}
		}
	}

	@Override
	public void doStatistics(boolean goodnessOfFit, boolean tStats) {
		XX = matrixCalculator.times_ABc(X, XT, 1.0/n);
		XXinv = matrixCalculator.inverse_A(XX);
		List<Double> res = getResiduals();
		double s = matrixStatsCalculator.stdev_x(res);
		s2 = s*s;
		// Variance scale tau(1-tau)*2*pi*s2 takes 1/f(0)^2 under a normal residual density with
		// variance s2; for tau = 0.5 and s2 = 1 the factor is 0.25*2*pi, about 1.57. It is divided
		// by n because XX is scaled by 1/n.
		double alpha = tau*(1.0-tau) * 2.0*Math.PI*s2/n;
		var = matrixCalculator.times_cA(alpha, XXinv);
		stdev = new ArrayList<Double>();
		tstats = new ArrayList<Double>();
		int i = 0;
		for(List<Double> vi : var) {
			// Only the diagonal element i of row i is used, which gives the standard error of
			// coefficient i.
			double vii = Math.sqrt(vi.get(i));
			double ti = b.get(i)/vii;
			stdev.add(vii);
			tstats.add(ti);
			i++;
		}

	}

	@Override
	public void doSSstatistics() {
		// TODO
	}

	@Override
	public double getTau() {
		return tau;
	}

	@Override
	public List<Double> getResiduals() {
		// Calculate residuals
		List<Double> yhat = getYhat();
		List<Double> res = matrixCalculator.linsum_xy(1.0, y, -1.0, yhat);
		return res;
	}

	@Override
	public double getObjFunction(double tau) {
		double v = 0.0;
		List<Double> u = getResiduals();
		for (Double ui : u)
			if (ui > 0.0)
				v += tau * ui;
			else
				v += -(1.0 - tau) * ui;
		return v;
	}

	/**
	 * Also stores the transpose of X
	 */
	@Override
	protected void setConstant() {
		super.setConstant();
		XT = matrixCalculator.transpose_A(X);

	}


	@Override
	protected void setMatrices() {
		// Do nothing
	}

	@Override
	protected void doVariance() {
		// TODO
	}


	// One arbitrary initial solution
	private void initialSolution() {
		// Adds observations until there is no multicollinearity problem
		indices = new int[r];
		int i = 0, rank = 0;
		// Rows are tried in order and a row is kept only if it raises the rank of Xh, stopping
		// once rank reaches r or the data run out.
		while ((true & multicol) & i < n) {
			addRow(Xh, i);
			addElement(yh, i);
			if (matrixCalculator.rank_A(Xh) > rank) {
				// This records the basis slot (rank), not the observation number i.
				indices[rank] = rank;
				rank++;
			} else {
				removeRow(Xh);
				removeElement(yh);
			}
			i++;
			multicol = rank < r;

		}

		// If the data never reach full rank, Xh is not square and this inversion is attempted on a
		// rank-deficient basis.
		b = matrixCalculator.times_cAx(1.0, matrixCalculator.inverse_A(Xh), yh);
	}

	/* One-dimensional search along the direction zeta: the ratios of
	 * residuals to zeta are sorted and the observation at which the
	 * directional gradient becomes non-negative is returned
	 *  @param tau
	 *  @param x the estimated zeta
	 *  @param y the estimated residuals
	 */
	private int oneDimSearch(double tau, List<Double> x, List<Double> y) {
		int index = -1;
		int i = 0;
		List<DoubleIndexed> a = new ArrayList<DoubleIndexed>();
		Iterator<Double> xIter = x.iterator();
		Iterator<Double> yIter = y.iterator();
		while ((xIter.hasNext()) && (yIter.hasNext())) {
			Double xi = xIter.next();
			Double yi = yIter.next();
			// Near-zero directions map to positive infinity so that they sort last and are reached
			// only if nothing else turns the gradient.
			a.add((Math.abs(xi) < EPS)?(new DoubleIndexed(Double.POSITIVE_INFINITY, i)) : (new DoubleIndexed(yi / xi, i)));
			i++;
		}
		Collections.sort(a); // sorts and keeps index
		double grad = 0.0;
		// The starting value is the directional gradient with every observation on the far side of
		// its kink.
		for (Double xi : x)
			if (xi < 0.0)
				grad += (1.0 - tau) * xi;
			else
				grad += -tau * xi;
		// Exit if it reaches the maximum for any index
		Iterator<DoubleIndexed> aIter = a.iterator();
		boolean locmax = false;
		i = 0;
		// Each sorted breakpoint adds |zeta| to the gradient as that residual changes sign; the
		// first point where the gradient is non-negative is the step length minimising the
		// objective along the line. The loop reads past the end of the sorted list if it never
		// turns non-negative.
		while ((!locmax) & (i < n)) {
			DoubleIndexed ai = aIter.next();
			grad += Math.abs(x.get(ai.index));
			locmax = grad>=0;
			if(locmax)
				index = ai.index; // gets the index corresponding to sorted xy[i]
			else
				i++;
		}
		return index;
	}



	/* Picks the direction with the smallest directional gradient;
	 * if no gradient is negative the current solution is optimal
	 * @param tau
	 */
	private int searchDirection(double tau) {
		int iopt = -1;
		double gradMinValue = Double.POSITIVE_INFINITY;
		int i = 0;
		for(List<Double> delta : XhInvT) {
			List<Double> zeta = matrixCalculator.times_cAx(1.0, XT, delta);
			List<Double> grad = gradient(zeta, tau);
			// Both signs of each direction are taken into account, and the smaller gradient is
			// ranked.
			if(Math.min(grad.get(0), grad.get(1)) < gradMinValue) {
				gradMinValue = Math.min(grad.get(0), grad.get(1));
				iopt = i;
			}
			i++;
		}
		// No descending direction remains, so the current basis is optimal.
		if(gradMinValue >= 0.0)
			isOpt = true;
		return iopt;
	}

	/**
	 * Directional gradients of the objective function along zeta and along -zeta
	 * @param zeta
	 * @param tau
	 * @return the gradients along zeta and along -zeta
	 */
	private List<Double> gradient(List<Double> zeta, double tau) {
		List<Double> grad = new ArrayList<Double>();
		double grad0 = 0.0;
		List<Double> u = getResiduals();
		double z = 0.0;
		Iterator<Double> zetaIter = zeta.iterator();
		Iterator<Double> uIter = u.iterator();
		while((zetaIter.hasNext()) && (uIter.hasNext())) {
			Double ui = uIter.next();
			Double zi = zetaIter.next();
			// Residuals within EPS of zero count as on the kink, where the one-sided derivative
			// depends on the sign of zi.
			if (ui > EPS)
				grad0 += -tau * zi;
			else if (ui < -EPS)
				grad0 += (1.0 - tau) * zi;
			else {
				if (zi > 0.0)
					grad0 += (1.0 - tau) * zi;
				else
					grad0 += -tau * zi;
				z += Math.abs(zi);
			}
		}

		grad.add(grad0);
		// The gradient along -zeta is -grad0 plus the summed |zi| of kink residuals, because at
		// the kink the slopes for the two sides differ by |zi| in total.
		grad.add(-grad0+z);
		return grad;
	}

	private void addRow(List<List<Double>> Z, int k) {
		Z.add(XT.get(k));
	}

	private void addElement(List<Double> z, int k) {
		z.add(y.get(k));
	}

	private void removeElement(List<Double> z) {
		z.remove(z.size()-1);
	}

	private void removeRow(List<List<Double>> Z) {
		Z.remove(Z.size()-1);
	}

}
