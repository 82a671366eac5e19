/*
 * Holds one investor's risk aversion, return, fund and demand vectors and the four scalars A, B, C
 * and D, all set from outside, and derives a mean-variance frontier from the scalars. The inner
 * frontier function maps a target mean mu to the variance (1 + (A*mu - B)^2 / D) / A, and both
 * getFrontier overloads evaluate it point by point. A, B and D should be set before any frontier
 * call, since the function reads the current field values on every evaluation.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.ch3_capm;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class Investor implements IInvestor {
	private double gamma;
	private List<Double> returns;
	private List<Double> fundMin;
	private List<Double> fundMarket;
	private List<Double> demand;
	private double A;
	private double B;
	private double C;
	private double D;

	/**
	 * Has no parameters of its own: setParameter ignores its input and getParameter returns null.
	 * Example: A=2, B=1, D=4 and mu=1 give x=1 and variance (1 + 1/4)/2 = 0.625. A or D of zero
	 * yields an infinite or NaN result under double arithmetic.
	 */
	private class FrontierFunction implements IFunctionX<Double, Double> {
		@Override
		public Double value(Double mu) {
			double x = (A * mu - B);
			double sigma2 = (1 + x * x / D) / A;
			return sigma2;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return null;
		}
		
	}
	
	/**
	 * A single shared instance that reads the outer fields live, so a later setA, setB or setD
	 * changes every value it returns afterwards.
	 */
	private IFunctionX<Double, Double> frontierFunction = new FrontierFunction();

	@Override
	public void setGamma(double gamma) {
		this.gamma = gamma;
	}

	@Override
	public void setReturns(List<Double> returns) {
		this.returns = returns;
	}

	@Override
	public void setFundMin(List<Double> fundMin) {
		this.fundMin = fundMin;
	}

	@Override
	public void setFundMarket(List<Double> fundMarket) {
		this.fundMarket = fundMarket;
	}

	@Override
	public void setDemand(List<Double> demand) {
		this.demand = demand;
	}

	@Override
	public void setA(double A) {
		this.A = A;
	}

	@Override
	public void setB(double B) {
		this.B = B;
	}

	@Override
	public void setC(double C) {
		this.C = C;
	}

	@Override
	public void setD(double D) {
		this.D = D;
	}
	
	@Override
	public double getGamma() {
		return gamma;
	}

	@Override
	public List<Double> getReturns() {
		return returns;
	}

	@Override
	public List<Double> getFundMin() {
		return fundMin;
	}

	@Override
	public List<Double> getFundMarket() {
		return fundMarket;
	}

	@Override
	public List<Double> getDemand() {
		return demand;
	}
	
	@Override
	public double getA() {
		return A;
	}

	@Override
	public double getB() {
		return B;
	}

	@Override
	public double getC() {
		return C;
	}

	@Override
	public double getD() {
		return D;
	}

	@Override
	public IFunctionX<Double, Double> getFrontierFunction() {
		return frontierFunction;
	}
	
	@Override
	public List<Double> getFrontier(List<Double> mu) {
		List<Double> sigma = new 
				ArrayList<Double>();
		for (Double _mu: mu) {
			Double _sigma = frontierFunction.value(_mu);
			sigma.add(_sigma);
		}
		return sigma;
	}

	@Override
	public List<List<Double>> getFrontier(Double muMax, int n) {
		List<List<Double>> _mu_sigma = 
				new ArrayList<List<Double>>();
		List<Double> _mu = new 
				ArrayList<Double>();
		List<Double> _sigma = new 
				ArrayList<Double>();
		// The grid starts at 0.2*B/A, and C/B serves as the market mean. Example: A=2, B=1, C=0.1
		// give a start of 0.1 and a market mean of 0.1.
		double muMin = 0.2*B/A;
		double muMkt = C/B;
		// Double.equals treats NaN as equal to NaN, so both a null and a NaN argument fall back to
		// the market mean.
		if (muMax == null || muMax.equals(Double.NaN))
			muMax = muMkt;
		// The top of the grid is at least 1.5 times the market mean; with C/B = 0.1, any muMax
		// below 0.15 is raised to 0.15.
		muMax = Math.max(muMkt*1.5, muMax);
		// Spaces n points evenly from start to top, inclusive. With n=1 the step is infinite or
		// NaN, but only the start point is produced; n=0 yields two empty lists.
		double dmu = (muMax - muMin)/(double)(n - 1);
		double mu = muMin;
		for (int i = 0; i < n; i++) {
			double sigma = frontierFunction.value(mu);
			_mu.add(mu);
			_sigma.add(sigma);
			mu += dmu;
		}
		// Index 0 holds the means and index 1 the matching variances.
		_mu_sigma.add(_mu);
		_mu_sigma.add(_sigma);
		return _mu_sigma;
	}
}
