/*
 * Continuous uniform distribution on [a, b] that defaults to [0, 1]. The Apache
 * UniformRealDistribution in D is rebuilt from the stored bounds after every setParameter call.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionUniform;

import org.apache.commons.math3.distribution.UniformRealDistribution;

public class DistributionUniform extends DistributionR1 implements IDistributionUniform {

	private double a, b;

	public DistributionUniform() {
		a = 0;
		b = 1;

		D = new UniformRealDistribution(a, b);
	}

	public DistributionUniform(double a, double b) {
		
		this.a = a;
		this.b = b;

		D = new UniformRealDistribution(a, b);
	}

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case a:
			a = paramValue;
			break;
		case b:
			b = paramValue;
			break;
		default:
			break;
		}
		
		// Bounds change one at a time, so each step needs a < b. Shifting [0, 1] to [2, 3] must
		// set b=3 before a=2, because setting a=2 first gives [2, 1], which Apache rejects.
		D = new UniformRealDistribution(a, b);
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case a:
			return a;
		case b:
			return b;
		default:
			// Unknown names return NaN.
			return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<>();
		params.put(PdfParamName.a, a);
		params.put(PdfParamName.b, b);
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}

}
