/*
 * Wraps a commons-math normal distribution. The mean and stdev fields are the source of truth: the
 * constructors and setParameter store a new NormalDistribution built from them in the inherited
 * field D.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import org.apache.commons.math3.distribution.NormalDistribution;

public class DistributionNormalR1 
	extends DistributionR1
	implements IDistributionNormalR1 {

	private double mean = 0D;
	private double stdev = 1D;
	
	public DistributionNormalR1() {
		// The library's no-argument constructor gives mean 0 and standard deviation 1, which
		// matches the field defaults.
		D = new NormalDistribution();
	}
	
	public DistributionNormalR1(double mean, double stdev) {
		this.mean = mean;
		this.stdev = stdev;
		D = new NormalDistribution(mean,stdev);
	}
	
	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		// Unboxing a null paramValue throws. A name that matches no case leaves both fields
		// unchanged but still rebuilds an equal distribution.
		switch (paramName) {
		case MEAN: mean = paramValue; break;
		case STDEV: stdev = paramValue; break;
		default:
			break;			
		}
		D = new NormalDistribution(mean,stdev);
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case MEAN: return mean;
		case STDEV: return stdev;
		default:
			return Double.NaN;			
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName,Double> params = new LinkedHashMap<PdfParamName,Double>();
		params.put(PdfParamName.MEAN, mean);
		params.put(PdfParamName.STDEV, stdev);
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}
	
}
