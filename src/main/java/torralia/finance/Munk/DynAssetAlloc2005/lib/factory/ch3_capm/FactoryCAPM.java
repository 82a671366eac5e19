/*
 * Builds CAPM models from three input shapes: plain lists, vector and matrix objects converted to
 * lists, or raw price series. The price path derives simple returns for each asset, then their
 * means, the covariance matrix and value weights. It hands these to the list overload and then
 * attaches the price and return samples. The helpers m1 and m2 supply the sample mean and the mean
 * cross-product used by those steps.
 */
package torralia.finance.Munk.DynAssetAlloc2005.lib.factory.ch3_capm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.factory.ch3_capm.IFactoryCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.ch3_capm.CAPM;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class FactoryCAPM implements IFactoryCAPM {

	@Override
	public ICAPM buildCAPM(List<String> ticks, List<Double> returns, 
			List<List<Double>> Sigma, List<Double> weights, double gamma, double rf) {
		ICAPM capm = new CAPM();
		capm.setTicks(ticks);
		capm.setReturnHist(returns);
		capm.setSigma(Sigma);
		capm.setMktPortfolio(weights);
		capm.setGamma(gamma);
		// The risk-free rate rf is stored as the model's minimum return.
		capm.setMinReturn(rf);
		return capm;
	}

	@Override
	public ICAPM buildCAPM(List<String> ticks, IVectorDbl returns, 
			IMatrixDbl Sigma, IVectorDbl weights, double gamma, double rf) {
		List<Double> _returns = returns.getVectorDbl();
		List<List<Double>> _Sigma = Sigma.getMatrixDbl();
		List<Double> _weights = weights.getVectorDbl();
		ICAPM capm = buildCAPM(ticks, _returns, _Sigma, _weights, gamma, rf);
		return capm;
	}

	/**
	 * gamma and rf are boxed here, and passing them to the primitive overload unboxes them, so a
	 * null throws NullPointerException.
	 */
	@Override
	public ICAPM buildCAPM(List<String> ticks, List<List<Double>> prices, 
			List<Double> values, Double gamma, Double rf) {
		List<List<Double>> returns = constructReturns(prices);
		List<Double> r = constructExpectedReturns(returns);
		List<List<Double>> Sigma = constructSigma(returns);
		List<Double> weights = constructWeights(values);
		ICAPM capm = buildCAPM(ticks, r, Sigma, weights, gamma, rf);
		capm.setPriceSample(prices);
		capm.setReturnSample(returns);
		capm.setReturnHist(r);
		return capm;
	}
	
	/** auxiliary methods */
	protected List<List<Double>> constructReturns(List<List<Double>> prices) {
		List<Integer> sizeData = new 
				ArrayList<Integer>();
		for (List<Double> Pi: prices) {
			sizeData.add(Pi.size());
		}
		List<List<Double>> returns = new 
				ArrayList<List<Double>>();
		for (List<Double> Pi: prices) {
			List<Double> Ri = new ArrayList<Double>();
			double _Pij = Double.NaN;
			int j = 0;
			for (Double Pij: Pi) {
				// The first price has no predecessor, so no return is added for it; the NaN
				// initial value is never used in a division.
				if (j > 0)
					Ri.add((Pij - _Pij)/_Pij);
				_Pij = Pij;
				j++;
			}
			returns.add(Ri);
		}
		return returns;
	}
	
	protected List<Double> constructExpectedReturns(List<List<Double>> returns) {
		List<Double> r = new ArrayList<Double>();
		for (List<Double> Ri: returns) {
			double ri = m1(Ri);
			r.add(ri);
		}
		return r;
	}
	
	/**
	 * Entry (i,j) is the mean of Ri*Rj minus the product of the means, a population covariance
	 * divided by n. Example: Ri = 0.1, -0.1 has mean 0 and mean square 0.01, so its variance is
	 * 0.01. If the series differ in length, m2 pairs only the shorter prefix while m1 averages
	 * each full list.
	 */
	protected List<List<Double>> constructSigma(List<List<Double>> returns) {
		List<List<Double>> Sigma = 
				new ArrayList<List<Double>>();
		for (List<Double> Ri: returns) {
			double ri = m1(Ri);
			List<Double> Si = 
					new ArrayList<Double>();
			for (List<Double> Rj: returns) {
				double rj = m1(Rj);
				double sij = m2(Ri, Rj);
				Si.add(sij - ri*rj);
			}
			Sigma.add(Si);
		}
		return Sigma;
	}
	
	/**
	 * Each weight is an asset's share of the total value: values 30 and 70 give 0.3 and 0.7. A
	 * total of zero gives infinite or NaN weights.
	 */
	protected List<Double> constructWeights(List<Double> values) {
		List<Double> weights = new ArrayList<Double>();
		double V = 0;
		for (Double Vi: values) {
			V += Vi;
		}
		for (Double Vi: values) {
			double wi = Vi/V;
			weights.add(wi);
		}
		return weights;
	}
	
	/**
	 * Arithmetic mean; an empty list gives 0/0, which is NaN.
	 */
	protected double m1(List<Double> R) {
		double r = 0;
		double n = 0;
		for (Double Ri: R) {
			r += Ri;
			n += 1;
		}
		return r/n;
	}
	
	/**
	 * Pairs elements by position and stops at the shorter list. The divisor is the number of pairs.
	 */
	protected double m2(List<Double> Ri, List<Double> Rj) {
		Double mij  = 0.;
		int nij = 0;
		Iterator<Double> RiIter = Ri.iterator();
		Iterator<Double> RjIter = Rj.iterator();
		while(RiIter.hasNext() && RjIter.hasNext()) {
			double ri = RiIter.next(); 
			double rj = RjIter.next(); 
			mij += ri*rj;
			nij ++;
		}
		// With no pairs, as when either list is empty, the division is 0.0/0, which is NaN.
		return mij/nij;
	}
}
