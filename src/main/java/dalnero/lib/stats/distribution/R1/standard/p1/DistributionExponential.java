/*
 * Exponential distribution with rate lambda, where cdf, pdf and quantile are closed forms and
 * quantile inverts cdf. next draws a variate by feeding super.nextRectangular() into the same log
 * formula. The no-argument constructor leaves lambda at 0, so every method returns NaN until
 * LAMBDA is set to a positive value.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionExponential;

public class DistributionExponential 
	extends DistributionR1
	implements IDistributionExponential {

	public DistributionExponential() {}
	
	public DistributionExponential(double lambda) {
		
		this.lambda = lambda;
	}

	public void setParameter(PdfParamName name, Double value) {

		switch(name) {
		
			// Only LAMBDA is stored; any other name is ignored without error.
			case LAMBDA: 	this.lambda = value;
					  		break;
					  
			default: 		break;
		}
	}
	
	public Double getParameter(PdfParamName name) {
		
		switch(name) {
		
			case LAMBDA: return lambda;
			
			default: 
				return Double.NaN;
		}
	}
	
	public Map<PdfParamName, Double> getParameters() {
		
		Map<PdfParamName, Double> map = new LinkedHashMap<PdfParamName, Double>();
		
		map.put(PdfParamName.LAMBDA, lambda);
		
		return map;
	}

	public int getParameterCount() {
		
		return 1;
	}

	/**
	 * Solves p = 1 - exp(-lambda·x) for x; with lambda = 2 and p = 0.5 it returns ln 2 / 2 ≈
	 * 0.3466.
	 */
	public Double quantile(Double rvX){
        
		if( Double.isNaN(rvX) || Double.isNaN(this.lambda))	return Double.NaN;
		else if(this.lambda <=0)							return Double.NaN;
		else if(rvX < 0 || rvX > 1)							return Double.NaN;
		
		else if(rvX == 0)									return 0.0;
		else if(rvX == 1)									return Double.POSITIVE_INFINITY;
		else
		return -Math.log(1.0-rvX)/lambda;
	}

	@Override
	public Double cdf(Double rvX) {
		
		// Non-positive x has zero probability below it, so it gives 0; cdf(0.3466) with lambda = 2
		// returns 0.5, matching quantile.
		if( Double.isNaN(rvX) || Double.isNaN(this.lambda))	return Double.NaN;
		else if(this.lambda <=0)							return Double.NaN;
		else if(rvX <=0)									return 0.0;
		else
		return 1.0-Math.exp(-lambda*rvX);
	}
	
	public Double pdf(Double rvX) {
		
		if( Double.isNaN(rvX) || Double.isNaN(this.lambda))	return Double.NaN;
		else if(this.lambda <=0)							return Double.NaN;
		else if(rvX <=0)									return 0.0;
		else
		return this.lambda * Math.exp(-lambda*rvX);
	}
	
	@Override
	public Double next() {
		
		if(lambda <=0)	return Double.NaN;
		else
			return -Math.log(super.nextRectangular())/lambda;
	}
	
//-----------------------------------------------------------------

	private double lambda;

}
