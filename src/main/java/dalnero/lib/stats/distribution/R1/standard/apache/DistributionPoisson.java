/*
 * Presents a commons-math Poisson count distribution on a grid of step 1/scale, where count k
 * stands for the value k/scale. cdf and pdf multiply their argument by scale before delegating,
 * while quantile and sampling divide results by it. Only lambda reaches PoissonDistribution.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionPoisson;

import org.apache.commons.math3.distribution.PoissonDistribution;

public class DistributionPoisson 
	extends DistributionR1
	implements IDistributionPoisson {

	private double lambda;
	private double scale;
	
	public DistributionPoisson(double lambda, double scale) {
		this.lambda = lambda;
		this.scale = scale;
		I = new PoissonDistribution(lambda);
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case LAMBDA: lambda = paramValue; break;
		case SCALE: scale = paramValue; break;
		default:
			break;			
		}
		I = new PoissonDistribution(lambda);		
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case LAMBDA: return lambda;
		case SCALE: return scale;
		default:
			return Double.NaN;			
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName,Double> params = new LinkedHashMap<PdfParamName,Double>();
		params.put(PdfParamName.LAMBDA, lambda);
		params.put(PdfParamName.SCALE, scale);
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}
	
	@Override
	public Double quantile(Double p) {
		return super.quantile(p)/scale;
	}

	@Override
	public Double cdf(Double x) {
		// Snaps a product that is off only by rounding back to its integer. With scale 4, x 0.75
		// gives c 3 and passes exactly 3.0, while x 0.8 passes 3.2 unchanged.
		double c = x*scale;
		long r = Math.round(c);
		return super.cdf(r/scale == x ? (double) r : c);
	}

	@Override
	public Double pdf(Double x) {
		// Rounds to the nearest count, so with scale 2, x 1.3 becomes 3 and the superclass pdf
		// receives 3.0.
		Number _x = Math.round(x*scale);
		return super.pdf((double) _x.intValue());		
	}

	@Override
	public Double pdf(List<Double> sample, int i) {
		int n=sample.size();
		Double xi = sample.get(i);
		Double _xi = i==0 ?  xi : sample.get(i-1);
		Double xi_ = i==n-1 ?  xi : sample.get(i+1);
		Double p = pdf(xi);		
		// Weights the mass by scale times half the gap between neighbours, using xi itself at
		// either end. For the sample 0.5, 1.0, 2.0 with i 1 and scale 2, dx is 1.5.
		Double dx = scale * (xi_-_xi)/2D;
		return p * dx;
	}

	@Override
	public Double next() {
		return super.next()/scale;
	}

	@Override
	public List<Double> next(int sampleSize) {
		List<Double> sample = super.next(sampleSize);
		List<Double> _sample = new ArrayList<Double>();
		for (Double xi: sample) {
			_sample.add(xi/scale);
		}
		return _sample;
	}
	
}
