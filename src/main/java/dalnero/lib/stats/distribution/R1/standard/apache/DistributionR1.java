package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;

import org.apache.commons.math3.distribution.AbstractIntegerDistribution;
import org.apache.commons.math3.distribution.AbstractRealDistribution;

public abstract class DistributionR1 implements IDistributionR1 {

	protected AbstractRealDistribution D;
	protected AbstractIntegerDistribution I;

	@Override
	public Double quantile(Double p) {
		return D!=null ? D.inverseCumulativeProbability(p) : I.inverseCumulativeProbability(p);
	}

	@Override
	public Double cdf(Double x) {
		// In the integer case x is truncated toward zero, so cdf(2.7) gives P(X ≤ 2) and cdf(-0.5)
		// gives P(X ≤ 0).
		return D!=null ? D.cumulativeProbability(x) : I.cumulativeProbability(x.intValue());
	}

	@Override
	public Double pdf(Double x) {
		return D!=null ? D.density(x) : I.probability(x.intValue());
	}

	@Override
	public Double pdf(List<Double> sample, int i) {
		
		int n = sample.size();
		Double xi = sample.get(i);
		// At either end the missing neighbour is replaced by xi itself. For the sample [1, 2, 4],
		// i=0 gives dx=(2-1)/2=0.5 and i=1 gives 1.5, and a one-element sample gives 0.
		Double _xi = i==0 ? xi : sample.get(i-1);
		Double xi_ = i==n-1 ? xi : sample.get(i+1);

		// density at xi times half the distance between its neighbours
		Double p = pdf(xi);
		Double dx = (xi_-_xi)/2;

		return p*dx;
	}

	@Override
	public Double next() {
		return D!=null ? D.sample() : (double) I.sample();
	}

	@Override
	public List<Double> next(int sampleSize) {
		List<Double> _sample = new ArrayList<>();
		if (D!=null) {
			double[] sample = D.sample(sampleSize);
			for (Double xi : sample) 
				_sample.add(xi);
		}
		else {
			int[] sample = I.sample(sampleSize);
			for (Integer xi : sample) 
				_sample.add(xi+0.0);
		}
		return _sample;
	}

}
