/*
 * Wraps the Apache Commons Math F distribution as a two-parameter distribution keyed by
 * PdfParamName. The two degrees of freedom live in fields, and both the constructor and
 * setParameter build a new FDistribution from them and store it in D, so D always matches the
 * current pair.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF;

import org.apache.commons.math3.distribution.FDistribution;

public class DistributionF extends DistributionR1 implements IDistributionF{
	/*
	 * attributes
	 */
	private double df1;
	private double df2;
	
	/*
	 * constructor
	 */
	public DistributionF(double df1, double df2){
		super();
		
		this.df1 = df1;
		this.df2 = df2;
		this.D = new FDistribution(df1, df2);
	}
	
	@Override
	public void setParameter(PdfParamName paramName, Double paramValue){
		switch(paramName){
		case DF1: this.df1 = paramValue; break;
		case DF2: this.df2 = paramValue; break;
		default: break;
		}
		
		this.D = new FDistribution(this.df1, this.df2);
	}
	
	@Override
	public Double getParameter(PdfParamName paramName){
		switch(paramName){
		case DF1: return this.df1;
		case DF2: return this.df2;
		default: return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		
		params.put(PdfParamName.DF1, this.df1);
		params.put(PdfParamName.DF2, this.df2);
		
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}
}
