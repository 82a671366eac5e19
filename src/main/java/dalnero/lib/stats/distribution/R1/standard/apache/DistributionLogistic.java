/*
 * Wraps a commons-math logistic distribution with location mu and scale s. Whenever a parameter is
 * set, a new distribution is built from the two fields into the inherited field D.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionLogistic;

import org.apache.commons.math3.distribution.LogisticDistribution;

public class DistributionLogistic 
	extends DistributionR1
	implements IDistributionLogistic {

	private double mu;
	private double s;
	
	/**
	 * The library throws when s is not above zero, so no instance can exist with such a scale.
	 */
	public DistributionLogistic(double mu, double s) {
		this.mu = mu;
		this.s = s;
		D = new LogisticDistribution(mu,s);
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case MU: mu = paramValue; break;
		case s: s = paramValue; break;
		default:
			break;			
		}
		D = new LogisticDistribution(mu,s);		
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case MU: return mu;
		case s: return s;
		default:
			// Names other than MU and s yield NaN rather than an exception.
			return Double.NaN;			
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName,Double> params = new LinkedHashMap<PdfParamName,Double>();
		params.put(PdfParamName.MU, mu);
		params.put(PdfParamName.s, s);
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}
	
}
