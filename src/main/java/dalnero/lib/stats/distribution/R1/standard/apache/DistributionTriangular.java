/*
 * Triangular distribution whose fields a, b and c are the lower bound, the upper bound and the
 * mode. Each setParameter call replaces the Apache TriangularDistribution in D with one built from
 * the current three values.
 */
package dalnero.lib.stats.distribution.R1.standard.apache;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionTriangular;

import org.apache.commons.math3.distribution.TriangularDistribution;

public class DistributionTriangular extends DistributionR1 implements IDistributionTriangular {

	private double a, b, c;

	public DistributionTriangular(double a, double b, double c) {
		
		this.a = a;
		this.b = b;
		this.c = c;

		// Apache expects (lower, mode, upper)
		D = new TriangularDistribution(a, c, b);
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
		case c:
			c = paramValue;
			break;
		default:
			break;
		}
		
		// Each single change must keep a ≤ c ≤ b with a < b, or Apache rejects it. To move from
		// [0, 2] with mode 1 to [5, 9] with mode 7, set b, then c, then a.
		D = new TriangularDistribution(a, c, b);
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case a:
			return a;
		case b:
			return b;
		case c:
			return c;
		default:
			return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<>();
		params.put(PdfParamName.a, a);
		params.put(PdfParamName.b, b);
		params.put(PdfParamName.c, c);
		return params;
	}

	@Override
	public int getParameterCount() {
		return 3;
	}

}
