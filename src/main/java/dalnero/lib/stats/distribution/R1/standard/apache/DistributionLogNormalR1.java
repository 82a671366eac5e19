/*
 * Holds the two log-normal parameters in fields. Both constructors, and every setParameter call,
 * store a new commons-math LogNormalDistribution built from those fields in the inherited field D,
 * so the fields and that object always agree.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionLogNormalR1;

import org.apache.commons.math3.distribution.LogNormalDistribution;

public class DistributionLogNormalR1
	extends DistributionR1
	implements IDistributionLogNormalR1 {

	/**
	 * Passed to the library as its scale, and stdev as its shape, so both describe the logarithm
	 * of the variable rather than the variable itself.
	 */
	private double mean = 0D;
	private double stdev = 1D;
	
	public DistributionLogNormalR1() {
		D = new LogNormalDistribution(mean,stdev);
	}
	
	public DistributionLogNormalR1(double mean, double stdev) {
		this.mean = mean;
		this.stdev = stdev;
		D = new LogNormalDistribution(mean,stdev);
	}
	
	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case MEAN: mean = paramValue; break;
		case STDEV: stdev = paramValue; break;
		default:
			break;			
		}
		D = new LogNormalDistribution(mean,stdev);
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
		// A new LinkedHashMap on each call keeps MEAN before STDEV and lets callers change the map
		// without touching the fields.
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
