/*
 * Computes a Cauchy distribution in closed form, using the fields named mean and stdev as location
 * and scale. The cdf is 0.5 + atan(z)/π with z = (x - mean)/stdev, the quantile inverts it through
 * tan, and next applies that inverse to a value from the inherited nextRectangular. A NaN input or
 * a non-positive scale makes quantile, cdf and pdf return NaN.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionCauchy;

public class DistributionCauchy
	extends DistributionR1
	implements IDistributionCauchy {
	
	private double mean, stdev;
	
	/**
	 * Leaves both fields at 0.0; the zero scale makes quantile, cdf and pdf return NaN until stdev
	 * is set.
	 */
	public DistributionCauchy() {
		super();
	}

	public DistributionCauchy(double mean, double stdev) {
		super();
		this.mean = mean;
		this.stdev = stdev;
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case MEAN:
			this.mean = paramValue;
			break;
		case STDEV:
			this.stdev = paramValue;
			break;
		default:
			break;
		}
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case MEAN:
			return this.mean;
		case STDEV:
			return this.stdev;
		default:
			break;
		}
		
		return Double.NaN;
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		
		params.put(PdfParamName.MEAN, this.mean);
		params.put(PdfParamName.STDEV, this.stdev);
		
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}

	@Override
	public Double quantile(Double p) {
		if (Double.isNaN(p) || Double.isNaN(this.mean) || Double.isNaN(this.stdev)) {
			return Double.NaN;
		}
		else if (this.stdev <= 0.0 || p < 0.0 || p > 1.0) {
			return Double.NaN;
		}
		else if (p == 0.0) {
			// The endpoints are returned directly as infinities, because tan near ±π/2 in doubles
			// yields only large finite values.
			return Double.NEGATIVE_INFINITY;
		}
		else if (p == 0.5) {
			return this.mean;
		}
		else if (p == 1.0) {
			return Double.POSITIVE_INFINITY;	
		}
		else {
			// This inverts the cdf: with mean 0 and stdev 1, p = 0.75 gives tan(π/4) = 1, and
			// cdf(1) = 0.5 + (π/4)/π = 0.75.
			return this.mean + this.stdev * Math.tan(Math.PI * (p - 0.5));
		}
	}

	@Override
	public Double cdf(Double x) {
		if (Double.isNaN(x) || Double.isNaN(this.mean) || Double.isNaN(this.stdev)) {
			return Double.NaN;
		}
		else if (this.stdev <= 0.0) {
			return Double.NaN;	
		}
		else {
			x = (x - this.mean) / this.stdev;
			
			return 0.5 + Math.atan(x) / Math.PI;
		}
	}

	@Override
	public Double pdf(Double x) {
		if (Double.isNaN(x) || Double.isNaN(this.mean) || Double.isNaN(this.stdev)) {
			return Double.NaN;
		}
		else if (this.stdev <= 0.0) {
			return Double.NaN;	
		}
		else {
			x = (x - this.mean) / this.stdev;
			
			// Dividing by stdev rescales the standard density 1/(π(1+z²)) so it still integrates
			// to one at the chosen scale.
			return 1.0 / (Math.PI * this.stdev * (1.0 + x * x));
		}
	}

	@Override
	public Double next() {
		return this.mean + this.stdev * Math.tan(Math.PI * (nextRectangular() - 0.5));
	}

}
