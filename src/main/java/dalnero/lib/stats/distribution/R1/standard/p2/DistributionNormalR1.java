/*
 * Models a normal distribution held as a mean and standard deviation, starting as the standard
 * normal (0, 1) when built without arguments. MEAN and STDEV are the only parameter names
 * recognised; others are ignored on set and read back as NaN. Quantile, cdf and density delegate
 * to the Normal helpers with the current fields on each call, so a setParameter change applies to
 * the next evaluation.
 */
package dalnero.lib.stats.distribution.R1.standard.p2;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.webLib.stats.distLib.Normal;

/*
R1 CONTINUOUS NORMAL DISTRIBUTION ---------------------------------------------
*/
public class DistributionNormalR1 extends DistributionR1 implements IDistributionNormalR1 {

	private double mean;
	private double stdev;
	
	public DistributionNormalR1() {
		this.mean = 0d;
		this.stdev = 1d;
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
			return mean;
		case STDEV:
			return stdev;
		default:
			break;
		}
		// Unrecognised names break out of the switch and land here.
		return Double.NaN;
		
	}
	
	@Override
	public Map<PdfParamName, Double> getParameters() {
		// Insertion order fixes the iteration order as MEAN then STDEV.
		Map<PdfParamName, Double> params = new LinkedHashMap<>();
		params.put(PdfParamName.MEAN, mean);
		params.put(PdfParamName.STDEV, stdev);
		return params;
	}
	
	@Override
	public int getParameterCount() {
		return 2;
	}

	@Override
	public Double quantile(Double p) {
		return Normal.quantile(p, mean, stdev);
	}

	@Override
	public Double cdf(Double x) {
		return Normal.cumulative(x, mean, stdev);
	}

	@Override
	public Double pdf(Double x) {
		return Normal.density(x, mean, stdev);
	}

	@Override
	public Double next() {
		// TODO needs implementation
		return null;
	}

}
