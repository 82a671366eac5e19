/*
 * Holds a Weibull law's two parameters and keeps a matching Apache Commons Math
 * WeibullDistribution in the inherited field D, with alpha passed as shape and beta as scale.
 * Parameters are read and written by PdfParamName, and each write rebuilds D from the current pair
 * so the stored object matches the fields.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionWeibull;

import org.apache.commons.math3.distribution.WeibullDistribution;

public class DistributionWeibull 
	extends DistributionR1 
	implements IDistributionWeibull {

	private double alpha, beta;
	
	public DistributionWeibull(double alpha, double beta) {
		super();
		this.alpha = alpha;
		this.beta = beta;
		this.D = new WeibullDistribution(alpha, beta);
	}
	

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case ALPHA:
			this.alpha = paramValue;
			break;
		case BETA:
			this.beta = paramValue;
			break;
		default:
			break;
		}
		
		// Rebuilt after every call, even for an unrecognized name; the library constructor throws
		// if alpha or beta is not positive.
		this.D = new WeibullDistribution(alpha, beta);
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case ALPHA:
			return this.alpha;
		case BETA:
			return this.beta;
		default:
			break;
		}
		
		// NaN stands for a name this distribution does not carry.
		return Double.NaN;
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		
		params.put(PdfParamName.ALPHA, this.alpha);
		params.put(PdfParamName.BETA, this.beta);
		
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}

}
