/*
 * Specialises the discrete distribution to real-valued states, replacing the single-neighbour
 * lookup with weighted interpolation and adding moments and range. Off-table cdf and pdf lookups
 * sum neighbour values times the weights from CollectionUtils.searchNumericNeighborWeight, and
 * quantile does the same with the running sums as the search axis. Moments, min and max loop over
 * the probability map. It has no parameters: setting does nothing, and getters return NaN, an
 * empty map and zero.
 */
package dalnero.lib.stats.distribution.R1;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionDiscreteR1;

import dalnero.lib.stats.distribution.DistributionDiscrete;

public class DistributionDiscreteR1 extends DistributionDiscrete<Double> implements IDistributionDiscreteR1 {
	
	
	//--Constructors
	
	/**
	 * Constructor of an empty discrete distribution.
	 */
	public DistributionDiscreteR1() {}

	/**
	 * Constructor from a list of states and a list of their associated probabilities.
	 * @param states
	 * @param pdf
	 */
	public DistributionDiscreteR1(List<Double> states, List<Double> pdf) {
		super(states,pdf);
	}

	
	//--Interface methods
	
	@Override
	public Double pdf(List<Double> sample, int i) {
		// Turns the value at sample[i] into a mass by multiplying by half the gap between its
		// neighbours; an end point stands in for its missing neighbour. E.g. sample 1, 2, 4 with
		// i=1 gives dx = 0.5*(4-1) = 1.5. dx is positive only for ascending samples, and zero for
		// a single point.
		int n = sample.size();
		Double xi = sample.get(i);
		Double _xi = (i==0)? xi: sample.get(i-1);
		Double xi_ = (i==n-1)? xi: sample.get(i+1);
		Double p = this.pdf(xi);
		Double dx = 0.5*(xi_ - _xi);
		return p*dx;
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		default: break;
		}
		return Double.NaN;
	}

	@Override
	public Map<PdfParamName,Double> getParameters() {
		Map<PdfParamName,Double> params = new LinkedHashMap<PdfParamName,Double>();
		return params;
	}

	@Override
	public int getParameterCount() {
		return 0;
	}

	@Override
	public Double cdf(Double x) {
		if (cdfTable.containsKey(x)) {
			return cdfTable.get(x); 
		} else {
			// Weights are keyed by state index, and the result is the weighted sum of the running
			// sums at those indices.
			Map<Integer,Double> weights = CollectionUtils.searchNumericNeighborWeight(x, states);
			Double P = 0.;
			for (int i : weights.keySet()) {
				double wi = weights.get(i);
				double Pi = cdf.get(i);
				P += Pi*wi;
			}
			return P;
		}
	}
	
	@Override
	public Double pdf(Double x) {
		if (pdfTable.containsKey(x)) {
			return pdfTable.get(x); 
		} else {
			Map<Integer,Double> weights = CollectionUtils.searchNumericNeighborWeight(x, states);
			Double p = 0.;
			for (int i : weights.keySet()) {
				double wi = weights.get(i);
				double pi = pdf.get(i);
				p += pi*wi;
			}
			return p;		
		}
	}
	
	@Override
	public Double quantile(Double p) {
		// Interpolates a state between neighbours found in the running sums, so the result inverts
		// cdf.
		Map<Integer,Double> weights = CollectionUtils.searchNumericNeighborWeight(p, cdf);
		Double _x = 0.;
		for (int i : weights.keySet()) {
			double wi = weights.get(i);
			double xi = states.get(i);
			_x += xi*wi;
		}
		return _x;
	}
	
	@Override
	public Double mean() {
		// Sum of p*x, which is the mean only if probabilities sum to one.
		Double m = 0.;
		for (Double xi : pdfTable.keySet()) {
			Double pi = pdfTable.get(xi);
			m += pi*xi;
		}
		return m;
	}
	
	@Override
	public Double stdev() {
		// Variance as E[x²] - E[x]², in one pass; e.g. states 0 and 2 at 0.5 each give m1 = 1, m2
		// = 2, var = 1, stdev = 1. Rounding can push var slightly below zero, and sqrt then yields
		// NaN.
		Double m1 = 0.;
		Double m2 = 0.;
		for (Double xi : pdfTable.keySet()) {
			Double pi = pdfTable.get(xi);
			m1 += pi*xi;
			m2 += pi*xi*xi;
		}
		Double var = m2 - m1*m1;
		Double stdev = Math.sqrt(var);
		return stdev;
	}
	
	@Override
	public Double min() {
		// An empty distribution yields positive infinity here and negative infinity from max.
		Double m = Double.POSITIVE_INFINITY;
		for (Double xi: pdfTable.keySet()) {
			m = Math.min(xi,m);
		}
		return m;
	}
	
	@Override
	public Double max() {
		Double m = Double.NEGATIVE_INFINITY;
		for (Double xi: pdfTable.keySet()) {
			m = Math.max(xi,m);
		}
		return m;
	}
	
}
