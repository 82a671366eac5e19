package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGeometric;

import org.apache.commons.math3.distribution.GeometricDistribution;

public class DistributionGeometric extends DistributionR1 implements IDistributionGeometric{
	/*
	 * attributes
	 */
	private double p;
	
	/*
	 * constructor
	 */
	public DistributionGeometric(double p){
		super();
		
		this.p = p;
		this.I = new GeometricDistribution(p);
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue){
		switch(paramName){
		case p: this.p = paramValue; break;
		default: break;
		}
		
		// Apache accepts p only in (0, 1], so p=0.25 works while p=0 throws.
		this.I = new GeometricDistribution(this.p);
	}
	
	@Override
	public Double getParameter(PdfParamName paramName){
		switch(paramName){
		case p: return this.p;
		// Any other name, such as SHAPE, yields NaN rather than an exception.
		default: return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		
		params.put(PdfParamName.p, this.p);
		
		return params;
	}

	@Override
	public int getParameterCount() {
		return 1;
	}
}
