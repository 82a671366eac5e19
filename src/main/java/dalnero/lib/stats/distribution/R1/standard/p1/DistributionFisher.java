package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionBeta;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF;

import dalnero.iLib.math.calculus.function.FunctionR1Special;

/**
 * The Fisher (F) distribution.
 * <p>
 * It represents the distribution of the ratio of two independent Chi2 random
 * variables:
 * <p>
 * X~Chi2(n1)/n1, Y~Chi2(n2)/n2 ==> Z=X/Y~F(n1, n2).
 * <p>
 * This distributions uses two parameters, representing a numerator and a
 * denominator degrees of freedom.
 */
public class DistributionFisher extends DistributionR1 implements IDistributionF {

	// ========================= FIELDS :

	/** First degree of freedom (numerator). */
	private int df1;

	/** Second degree of freedom (denominator). */
	private int df2;

	/** Internal Beta distribution. */
	private IDistributionBeta beta;

	// ================================= CONSTRUCTORS

	/**
	 * Default constructor; the degrees of freedom are set later through
	 * {@link #setParameter(PdfParamName, Double)}.
	 */
	public DistributionFisher() {
	}

	/**
	 * Constructor initializing with the given degrees of freedom.
	 * 
	 * @param df1
	 *            The numerator degrees of freedom.
	 * @param df2
	 *            The denominator degrees of freedom.
	 */
	public DistributionFisher(int df1, int df2) {
		// The Beta uses (df2/2, df1/2) in that order because cdf and quantile work with the
		// variable df2/(df2 + df1*x), not its complement.
		this.df1 = df1;
		this.df2 = df2;
		this.beta = new DistributionBeta(df2 / 2., df1 / 2.);
	}

	/**
	 * Sets the internal Beta distribution.
	 * 
	 * @param distrBeta
	 *            {@linkplain IDistributionBeta} The distributions.
	 */
	public void setDistributionBeta(IDistributionBeta distrBeta) {
		this.beta = distrBeta;
	}

	// ================================= METHODS

	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		switch (paramName) {
		case DF1:
			df1 = paramValue.intValue();
			break;
		case DF2:
			df2 = paramValue.intValue();
			break;
		default:
			break;
		}
		// The Beta is rebuilt after every call so it always follows the current degrees of
		// freedom. Setting one degree of freedom uses whatever the other holds at that moment,
		// which is 0 after the default constructor.
		beta = new DistributionBeta(df2 / 2., df1 / 2.);
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		switch (paramName) {
		case DF1:
			return (double) df1;
		case DF2:
			return (double) df2;
		default:
			return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
		params.put(PdfParamName.DF1, (double) df1);
		params.put(PdfParamName.DF2, (double) df2);
		return params;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}

	@Override
	public Double quantile(Double p) {
		// Test p : DOF must be positive, no Double.NaN, and p in [0, 1].
		if (Double.isNaN(p) || Double.isNaN(df1) || Double.isNaN(df2) || df1 <= 0
				|| df2 <= 0 || p < 0 || p > 1)
			return Double.NaN;

		// Special cases :
		if (p == 0) return 0.;
		if (p == 1) return Double.POSITIVE_INFINITY;

		// The Beta variable q equals df2/(df2 + df1*x), so the upper tail of x maps to the lower
		// tail of q, hence 1 - p. Solving for x gives (df2/q - df2)/df1.
		double q = beta.quantile(1 - p);
		return (df2 / q - df2) / df1;
	}

	@Override
	public Double cdf(Double x) {
		// Test : DOF must be positive, no Double.NaN.
		if (Double.isNaN(x) || Double.isNaN(df1) || Double.isNaN(df2) || df1 <= 0
				|| df2 <= 0) return Double.NaN;

		// Special cases :
		if (x <= 0) return 0.;

		// For example, df1=2, df2=4, x=1 gives 4/(4+2) = 0.667. x is a double here, so no integer
		// division takes place.
		double betaArg = df2 / (df2 + df1 * x);
		return 1 - FunctionR1Special.incBeta(df2 / 2., df1 / 2., betaArg);
	}

	@Override
	public Double pdf(Double x) {
		// Test : DOF must be positive, no Double.NaN.
		if (Double.isNaN(x) || Double.isNaN(df1) || Double.isNaN(df2) || df1 <= 0
				|| df2 <= 0) return Double.NaN;

		// Special cases :
		if (x <= 0) return 0.;

		double c1 = df1 / 2.;
		double c2 = df2 / 2.;
		// The cast keeps df1/df2 from truncating as integer division; for example, 2/4 would
		// become 0. The exponent (df1-2)/2. is already floating point.
		double c3 = Math.pow((double) df1 / df2, c1) * Math.pow(x, (df1 - 2) / 2.)
				/ Math.exp(FunctionR1Special.lnBeta(c1, c2));
		double c4 = Math.pow(1 + (double) df1 / df2 * x, -(c1 + c2));

		return c3 * c4;
	}

	@Override
	public Double next() {
		// Test : DOF must be positive.
		if (df1 <= 0 || df2 <= 0)
			return Double.NaN;

		// Chi2(n) is Gamma with shape n/2 and scale 2; each draw is divided by its degrees of
		// freedom before taking the ratio.
		double x = nextGamma(df1 / 2., 2);
		x /= df1;
		double y = nextGamma(df2 / 2., 2);
		y /= df2;
		return x / y;
	}

}
