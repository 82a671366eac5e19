/*
 * Wraps the Apache Commons Math Laplace distribution with location mu and scale beta, keyed by
 * PdfParamName. The constructor and setParameter both rebuild the Apache object from the two
 * fields and store it in D.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionLaplace;

import org.apache.commons.math3.distribution.LaplaceDistribution;

public class DistributionLaplace extends DistributionR1 implements IDistributionLaplace{
	/*
	 * attributes
	 */
	private double mu;
	private double beta;
	
	/*
	 * constructor
	 */
	public DistributionLaplace(double mu, double beta){
		super();

		this.mu = mu;
		this.beta = beta;
		// The Apache constructor requires beta greater than zero, e.g. (0, 1) is accepted but (0,
		// 0) throws.
		this.D = new LaplaceDistribution(mu, beta);
	}
	
	@Override
	public void setParameter(PdfParamName paramName, Double paramValue){
		// A null name fails at the switch; a name that is not MU or BETA changes nothing before
		// the rebuild.
		switch(paramName){
		case MU: this.mu = paramValue; break;
		case BETA: this.beta = paramValue; break;
		default: break;
		}
		
		this.D = new LaplaceDistribution(this.mu, this.beta);
	}
	
	@Override
	public Double getParameter(PdfParamName paramName){
		switch(paramName){
		case MU: return this.mu;
		case BETA: return this.beta;
		default: return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		
		params.put(PdfParamName.MU, this.mu);
		params.put(PdfParamName.BETA, this.beta);
		
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}
}
