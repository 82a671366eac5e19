/*
 * Models a uniform distribution on [a, b]. MIN and MAX are set through the constructor or by name,
 * and unknown names are ignored on set and read as NaN. Quantile, cdf and density are closed
 * forms, and draws scale nextRectangular() onto the interval.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionUniform;

/**
 * Uniform continuous distribution between a min {@code a} and a max {@code b}.
 *
 */
public class DistributionUniform extends DistributionR1 implements IDistributionUniform {	

	private double a;
	private double b;
	
	public DistributionUniform() { }

	public DistributionUniform(double a, double b) {
		this.a = a;
		this.b = b;
	}
	
	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {		
		case MIN:
			this.a = paramValue;
			break;
		case MAX:
			this.b = paramValue;
			break;
		default:
			break;
		}
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {		
		case MIN:
			return a;
		case MAX:
			return b;
		default:
			return Double.NaN;
		}
	}
	
	@Override
	public Map<PdfParamName, Double> getParameters() {
		// The LinkedHashMap keeps MIN before MAX when iterating.
		Map<PdfParamName, Double> params = new LinkedHashMap<>();
		params.put(PdfParamName.MIN, a);
		params.put(PdfParamName.MAX, b);
		return params;
	}
	
	@Override
	public int getParameterCount() {
		return 2;
	}

	@Override
	public Double quantile(Double p) {
		// This is the linear inverse of the cdf: a=2, b=6, p=0.25 gives 2 + 0.25*4 = 3.
		return a + p * (b - a);
	}

	@Override
	public Double cdf(Double x) {
		// Bounds are tested first, so a equal to b never reaches the division; with a=2, b=6, x=5
		// the ramp gives 3/4.
		return x <= a ? 0d : x >= b ? 1d: (x-a)/(b-a);
	}

	@Override
	public Double pdf(Double x) {
		// The density is zero at both endpoints as well as outside them.
		return x <= a ? 0d : x >= b ? 0d: 1d/(b-a);
	}

	@Override
	public Double next() {
		return a + (b-a)*nextRectangular();
	}
	
}
