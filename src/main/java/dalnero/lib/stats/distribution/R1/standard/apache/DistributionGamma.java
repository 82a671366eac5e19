/*
 * Adapts the Apache Commons Math gamma distribution to the PdfParamName-keyed parameter interface.
 * Shape and scale are held in fields that the constructor and setParameter pass to a new
 * GammaDistribution stored in D; the Apache constructor rejects a non-positive shape or scale.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGamma;

import org.apache.commons.math3.distribution.GammaDistribution;

public class DistributionGamma extends DistributionR1 implements IDistributionGamma{
	/*
	 * attributes
	 */
	private double shape;
	private double scale;
	
	/*
	 * constructor
	 */
	public DistributionGamma(double shape, double scale){
		super();
		
		this.shape = shape;
		this.scale = scale;
		this.D = new GammaDistribution(shape, scale);
	}
	
	@Override
	public void setParameter(PdfParamName paramName, Double paramValue){
		switch(paramName){
		case SHAPE: this.shape = paramValue; break;
		case SCALE: this.scale = paramValue; break;
		default: break;
		}
		
		// Rebuilt even when the name matched no case, so an unrelated name leaves a distribution
		// equal to the previous one.
		this.D = new GammaDistribution(this.shape, this.scale);
	}
	
	@Override
	public Double getParameter(PdfParamName paramName){
		switch(paramName){
		case SHAPE: return this.shape;
		case SCALE: return this.scale;
		default: return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		// A linked map keeps SHAPE before SCALE, and a fresh map per call means edits to it do not
		// reach the fields.
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		
		params.put(PdfParamName.SHAPE, this.shape);
		params.put(PdfParamName.SCALE, this.scale);
		
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}
}
