package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGamma;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.iLib.math.calculus.function.FunctionR1Special;

/**
 * The Gamma distribution and its two parameters.
 * <p>
 * Distribution type: continuous.
 * <br>
 * Domain of definition: <i>R</i><sup>+</sup>.
 * <p>
 * The distribution is defined with a shape parameter <i>k</i> and a scale
 * parameter &theta;. The parameters of the Gamma distribution must be
 * strictly positive, which is tested in every method.
 */
public class DistributionGamma extends DistributionR1 implements IDistributionGamma {

    // ========================= FIELDS :
    /**
     * The shape parameter &kappa; ({@linkplain PdfParamName#DF1}).
     */
    private double df;

    /**
     * The scale parameter &theta; ({@linkplain PdfParamName#THETA}).
     */
    private double theta;

    /**
     * Internal Normal distribution used to calculate some Gamma distribution
     * values.
     */
    private IDistributionNormalR1 normal = new DistributionNormalR1();

    // ================================= CONSTRUCTORS

    /**
     * Default constructor.
     */
    public DistributionGamma() {
    }

    // ================================= METHODS

    @Override
    public void setParameter(PdfParamName paramName, Double paramValue) {

	switch (paramName) {
	case DF1:
	    df = paramValue;
	    break;
	case THETA:
	    theta = paramValue;
	    break;
	default:
	    break;
	}
    }

    @Override
    public Double getParameter(PdfParamName paramName) {

	switch (paramName) {
	case DF1:
	    return df;
	case THETA:
	    return theta;
	default:
	    return Double.NaN;
	}
    }

    @Override
    public Map<PdfParamName, Double> getParameters() {
	Map<PdfParamName, Double> params = new LinkedHashMap<PdfParamName, Double>();
	params.put(PdfParamName.DF1, df);
	params.put(PdfParamName.THETA, theta);
	return params;
    }

    @Override
    public int getParameterCount() {
	return 2;
    }

    @Override
    public Double cdf(Double x) {

	// Test : parameters must be > 0.
	if (Double.isNaN(x) || Double.isNaN(df) || Double.isNaN(theta) || df <= 0
	    || theta <= 0)
	    return Double.NaN;

	// Negative x has zero probability. At x = 0, incGamma receives 0.
	if (x < 0.)
	    return 0.;

	double alpha = df;

	// Dividing x by theta reduces the cdf to the regularized incomplete gamma function with shape
	// alpha and scale 1.
	return FunctionR1Special.incGamma(alpha, x / theta);
    }

    @Override
    public Double pdf(Double x) {

	// Test : parameters must be > 0.
	if (Double.isNaN(x) || Double.isNaN(df) || Double.isNaN(theta) || df <= 0
	    || theta <= 0)
	    return Double.NaN;

	// Negative x lies outside the support, so the density there is 0.
	if (x < 0.)
	    return 0.;
	
	// Special cases :
	if(x == 0 && df == 1)
	    return 1/theta;

	// For x = 0 and df = 1, the log form below would compute 0 * log(0) = NaN, which is why the
	// special case above returns the exponential density 1/theta.
	double alpha = df;

	// The algorithm :
	double lnprob = (alpha - 1) * Math.log(x) - x / theta
		- FunctionR1Special.lnGamma(alpha) - alpha * Math.log(theta);

	// The density is computed in log space so that the gamma function of a large alpha does not
	// overflow before the division.
	return Math.exp(lnprob);
    }

    @Override
    public Double quantile(Double p) {

	// Test 1 : p in [0, 1], parameters must be > 0.
	if (Double.isNaN(p) || Double.isNaN(df) || Double.isNaN(theta) || p < 0
	    || p > 1 || df <= 0 || theta <= 0)
	    return Double.NaN;

	// Special case :
	if (p == 0.)
	    return 0.;
	if (p == 1.)
	    return Double.POSITIVE_INFINITY;

	double alpha = df;

	// Exponential case with scale theta.
	if (df == 1.) {
	    // With shape 1 the Gamma is exponential, so its cdf inverts in closed form. For example,
	    // theta=2, p=0.5 gives 2*ln 2 = 1.386.
	    return -theta * Math.log(1 - p);
	}

	// Here, find nearest x values for which we know the corresponding
	// probability using a log. normal model of mean and standard deviation:

	double alpsq = (alpha * theta) * (alpha * theta);
	// dummy is ln(variance + mean^2) of the Gamma, with mean alpha*theta and variance
	// alpha*theta^2. The resulting log-normal mean is ln(m^2) - 0.5*dummy.
	double dummy = alpha * theta * theta + alpsq;
	dummy = Math.log(dummy);
	double mean = 2 * Math.log(alpha * theta) - 0.5 * dummy;
	double sigma = -2 * Math.log(alpha * theta) + dummy;
	normal.setParameter(PdfParamName.MEAN, mean);
	normal.setParameter(PdfParamName.STDEV, sigma);

	// This log-normal quantile serves only as the starting point for the Newton iteration below.
	double xx = Math.exp(normal.quantile(p));

	// xx is just an approximation, we now seek the precise value
	// through x+dx=xx and solving for dx.

	double x = xx;
	double dx = 1., tol = 1.e-14;
	int iter = 0, maxiter = 800;
	do {
	    iter++;
	    // Each Newton step divides the cdf error by its derivative, the pdf.
	    dx = (cdf(x) - p) / pdf(x);
	    xx = x;
	    x = x - dx;
	    // When a step overshoots below zero, x is pulled back to a tenth of the previous value so
	    // cdf and pdf stay inside the support.
	    if (x < 0)
		x = xx / 10.;
	} while (Math.abs(dx) > tol * Math.abs(x) && Math.abs(dx) > tol
		&& iter < maxiter);

	// Reaching 800 iterations without meeting the relative or absolute tolerance of 1e-14 yields
	// NaN instead of a partial result.
	if (iter >= maxiter)
	    x = Double.NaN;

	return x;
    }

    // ------------------------- SPECIAL METHODS

    /**
     * Kurtosis of <code>Gamma</code> distribution.
     * 
     * @param alpha
     *            scale parameter
     * @param beta
     *            shape parameter
     * @return double
     */
    public double kurtosis(double alpha, double beta) {

	// Test :
	if (alpha <= 0 || beta <= 0)
	    return Double.NaN;

	double kurtosis = 3 + 6 / beta;
	return kurtosis;
    }

    /**
     * Mean of <code>Gamma</code> distribution.
     * 
     * @param alpha
     *            scale parameter
     * @param beta
     *            shape parameter
     * @return double
     */
    public double mean(double alpha, double beta) {

	// Test :
	if (alpha <= 0 || beta <= 0)
	    return Double.NaN;

	double mean = alpha * beta;
	return mean;
    }

    /**
     * Skewness of <code>Gamma</code> distribution.
     * 
     * @param alpha
     *            scale parameter
     * @param beta
     *            shape parameter
     * @return double
     */
    public double skewness(double alpha, double beta) {

	// Test :
	if (alpha <= 0 || beta <= 0)
	    return Double.NaN;

	double skewness = 2 / Math.sqrt(beta);
	return skewness;
    }

    /**
     * Variance of <code>Gamma</code> distribution.
     * 
     * @param alpha
     *            scale parameter
     * @param beta
     *            shape parameter
     * @return double
     */
    public double variance(double alpha, double beta) {

	// Test :
	if (alpha <= 0 || beta <= 0)
	    return Double.NaN;

	double variance = alpha * alpha * beta;
	return variance;
    }

}
