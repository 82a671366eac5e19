/*
 * Student's t distribution with one degrees-of-freedom parameter, kept in df and mirrored into the
 * Apache TDistribution held in D, which is rebuilt each time a parameter is set.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT;

import org.apache.commons.math3.distribution.TDistribution;

public class DistributionT extends DistributionR1 implements IDistributionT {

	private double df;

	public DistributionT(double df) {
		
		this.df = df;

		D = new TDistribution(df);
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case DF:
			df = paramValue;
			break;
		default:
			break;
		}
		
		// D is rebuilt even when the name was ignored, and Apache rejects a df that is not
		// strictly positive.
		D = new TDistribution(df);
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case DF:
			return df;
		default:
			// Any name other than DF yields NaN rather than an exception.
			return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<>();
		params.put(PdfParamName.DF, df);
		return params;
	}

	@Override
	public int getParameterCount() {
		return 1;
	}

}
