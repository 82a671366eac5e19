/*
 * Builds one-dimensional distributions by type, either fitted to a sample or read from a map of
 * named parameters. Sample fits use moment matching from mean, variance, standard deviation, mode,
 * minimum and maximum, all taken from statsCalculator. Map lookups use PdfParamName labels as
 * keys. Types not listed in the switches yield null. testDistribution fits or accepts a
 * distribution and runs a fresh test of the chosen type on the sample. Each call builds new
 * objects; statsCalculator is the only state kept between calls.
 */
package dalnero.lib.stats.distribution.calculator;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.DistributionTypeR1;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionBeta;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionChi2;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionExponential;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGamma;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGeometric;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionLaplace;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionLogNormalR1;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionLogistic;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionPoisson;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionTriangular;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionUniform;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.distribution.calculator.ICalculatorDistributionR1;
import dalnero.iLib.stats.testing.distribution.ITestDistribution;
import dalnero.iLib.stats.testing.distribution.TestDistributionType;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionBeta;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionChi2;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionExponential;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionF;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionGamma;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionGeometric;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionLaplace;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionLogNormalR1;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionLogistic;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionNormalR1;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionPoisson;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionT;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionTriangular;
import dalnero.lib.stats.distribution.R1.standard.apache.DistributionUniform;
import dalnero.lib.stats.testing.distribution.TestDistribution;

public class CalculatorDistributionR1 implements ICalculatorDistributionR1 {
	/**
	 * The one calculator behind every sample-based fit below.
	 */
	private IMatrixStatsCalculator statsCalculator;

	public CalculatorDistributionR1() {
		this.statsCalculator = new MatrixStatsCalculator();
	}

	@Override
	public IDistributionR1 getDistribution(DistributionTypeR1 type, List<Double> sample) {
		// Each type goes to its own moment-matching fit; any type without a case falls to default
		// and returns null.
		switch (type) {
		case BETA:
			return getDistributionBeta(sample);
		case CHI2:
			return getDistributionChi2(sample);
		case EXPONENTIAL:
			return getDistributionExponential(sample);
		case F:
			return getDistributionF(sample);
		case GAMMA:
			return getDistributionGamma(sample);
		case GEOMETRIC:
			return getDistributionGeometric(sample);
		case LAPLACE:
			return getDistributionLaplace(sample);
		case LOGISTIC:
			return getDistributionLogistic(sample);
		case LOGNORMAL:
			return getDistributionLogNormal(sample);
		case NORMAL:
			return getDistributionNormal(sample);
		case POISSON:
			return getDistributionPoisson(sample);
		case T:
			return getDistributionT(sample);
		case TRIANGULAR:
			return getDistributionTriangular(sample);
		case UNIFORM:
			return getDistributionUniform(sample);

		default:
			return null;
		}

	}

	@Override
	public IDistributionR1 getDistribution(DistributionTypeR1 type, Map<String, Double> params) {
		// Each value is read with params.get and unboxed to double, so a missing key throws
		// NullPointerException rather than using a default.
		switch (type) {
		case BETA:
			return getDistributionBeta(params);
		case CHI2:
			return getDistributionChi2(params);
		case EXPONENTIAL:
			return getDistributionExponential(params);
		case F:
			return getDistributionF(params);
		case GAMMA:
			return getDistributionGamma(params);
		case GEOMETRIC:
			return getDistributionGeometric(params);
		case LAPLACE:
			return getDistributionLaplace(params);
		case LOGISTIC:
			return getDistributionLogistic(params);
		case LOGNORMAL:
			return getDistributionLogNormal(params);
		case NORMAL:
			return getDistributionNormal(params);
		case POISSON:
			return getDistributionPoisson(params);
		case T:
			return getDistributionT(params);
		case TRIANGULAR:
			return getDistributionTriangular(params);
		case UNIFORM:
			return getDistributionUniform(params);

		default:
			return null;
		}
	}

	@Override
	public ITestDistribution testDistribution(TestDistributionType testType, DistributionTypeR1 distribType,
			List<Double> sample) {
		// The same sample both fits the parameters and is tested against them; a type without a
		// fitter passes a null distribution on to the test.
		IDistributionR1 distrib = getDistribution(distribType, sample);
		ITestDistribution test = testDistribution(testType, distrib, sample);

		return test;
	}

	@Override
	public ITestDistribution testDistribution(TestDistributionType testType, IDistributionR1 distrib,
			List<Double> sample) {
		// A new test object is made for every call, so results from separate calls never mix.
		ITestDistribution test = TestDistribution.newInstance(testType);
		test.runTest(distrib, sample);

		return test;
	}

	// private functions

	private IDistributionNormalR1 getDistributionNormal(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		double stdev = statsCalculator.stdev_x(sample);
		IDistributionNormalR1 N = new DistributionNormalR1(mu, stdev);
		return N;
	}

	private IDistributionNormalR1 getDistributionNormal(Map<String, Double> params) {
		double mu = params.get(PdfParamName.MEAN.getLabel());
		double stdev = params.get(PdfParamName.STDEV.getLabel());
		IDistributionNormalR1 N = new DistributionNormalR1(mu, stdev);
		return N;
	}

	/**
	 * Moment matching for the log-normal: with b = 1 + var/mean², the log-scale parameters are
	 * ln(mean/sqrt b) and sqrt(ln b). Example: mean 1 and variance 1 give b=2, _mu ≈ -0.347 and
	 * _stdev ≈ 0.833.
	 */
	private IDistributionLogNormalR1 getDistributionLogNormal(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		double var = statsCalculator.variance_x(sample);
		double b = 1d + var / (mu * mu);
		double _mu = Math.log(mu / Math.sqrt(b));
		double _stdev = Math.sqrt(Math.log(b));

		IDistributionLogNormalR1 N = new DistributionLogNormalR1(_mu, _stdev);
		return N;
	}

	private IDistributionLogNormalR1 getDistributionLogNormal(Map<String, Double> params) {
		double mu = params.get(PdfParamName.MEAN.getLabel());
		double stdev = params.get(PdfParamName.STDEV.getLabel());
		// The MEAN and STDEV values go straight to the constructor, without the conversion the
		// sample fit applies.
		IDistributionLogNormalR1 N = new DistributionLogNormalR1(mu, stdev);
		return N;
	}

	private IDistributionBeta getDistributionBeta(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		double mode = statsCalculator.mode_x(sample);
		// Solving mean = α/(α+β) together with mode = (α-1)/(α+β-2) gives α =
		// (1-2·mode)/(1-mode/mean) and β = α(1/mean-1). Example: mean 0.4 and mode 0.25 give α ≈
		// 1.333 and β = 2. Both are floored at 1E-5.
		double alpha = Math.max(1E-5, (1d - 2d * mode) / (1d - mode / mu));
		double beta = Math.max(1E-5, alpha * (1d / mu - 1d));

		IDistributionBeta B = new DistributionBeta(alpha, beta);
		return B;
	}

	private IDistributionBeta getDistributionBeta(Map<String, Double> params) {
		double alpha = params.get(PdfParamName.ALPHA.getLabel());
		double beta = params.get(PdfParamName.BETA.getLabel());
		IDistributionBeta D = new DistributionBeta(alpha, beta);
		return D;
	}

	private IDistributionChi2 getDistributionChi2(List<Double> sample) {
		// A chi-square's mean equals its single parameter, so the sample mean is used directly;
		// the floor keeps it positive.
		double mu = Math.max(1E-5, statsCalculator.mean_x(sample));
		IDistributionChi2 chi2 = new DistributionChi2(mu);
		return chi2;
	}

	private IDistributionChi2 getDistributionChi2(Map<String, Double> params) {
		double mu = params.get(PdfParamName.MU.getLabel());
		IDistributionChi2 D = new DistributionChi2(mu);
		return D;
	}

	private IDistributionExponential getDistributionExponential(List<Double> sample) {
		double mu = Math.max(1E-5, statsCalculator.mean_x(sample));
		// The rate is 1/mean, and the 1E-5 floor on the mean keeps it finite. The map version
		// instead passes the MU value itself.
		IDistributionExponential E = new DistributionExponential(1d / mu);
		return E;
	}

	private IDistributionExponential getDistributionExponential(Map<String, Double> params) {
		double mu = params.get(PdfParamName.MU.getLabel());
		IDistributionExponential D = new DistributionExponential(mu);
		return D;
	}

	private IDistributionF getDistributionF(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		double mode = statsCalculator.mode_x(sample);
		// df2 is taken from the F mean df2/(df2-2) read the other way; a sample mean at or below 1
		// makes the quotient negative or infinite, and the floor of 1 catches only finite values
		// below it.
		double df2 = Math.max(1d, 2d * mu / (mu - 1d));
		// df1 comes from the mode formula using the df2 just computed, so the two lines must stay
		// in this order.
		double df1 = Math.max(1d, 2d / (1d - mode * (df2 + 2d) / df2));

		// Worked example: mean 1.5 gives df2 = 3/0.5 = 6, and mode 0.5 then gives df1 = 2/(1 -
		// 0.5·8/6) = 6; F(6,6) has that mean and mode.
		IDistributionF F = new DistributionF(df1, df2);
		return F;
	}

	private IDistributionF getDistributionF(Map<String, Double> params) {
		double df1 = params.get(PdfParamName.DF1.getLabel());
		double df2 = params.get(PdfParamName.DF2.getLabel());
		IDistributionF D = new DistributionF(df1, df2);
		return D;
	}

	private IDistributionGamma getDistributionGamma(List<Double> sample) {
		double mu = Math.max(1E-5, statsCalculator.mean_x(sample));
		double var = statsCalculator.variance_x(sample);
		// Shape mean²/var and rate mean/var. Example: mean 2 and variance 1 give α=4 and β=2. A
		// zero variance makes both infinite.
		double alpha = mu * mu / var;
		double beta = mu / var;

		IDistributionGamma G = new DistributionGamma(alpha, beta);
		return G;
	}

	private IDistributionGamma getDistributionGamma(Map<String, Double> params) {
		double alpha = params.get(PdfParamName.ALPHA.getLabel());
		double beta = params.get(PdfParamName.BETA.getLabel());
		IDistributionGamma D = new DistributionGamma(alpha, beta);
		return D;
	}

	private IDistributionGeometric getDistributionGeometric(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		// p = 1/mean, capped at 1, and any mean at or below zero gives 1. Example: mean 4 gives
		// 0.25; mean 0.5 is capped to 1.
		double p = mu <= 0d ? 1d : Math.min(1d, 1d / mu);
		IDistributionGeometric G = new DistributionGeometric(p);
		return G;
	}

	private IDistributionGeometric getDistributionGeometric(Map<String, Double> params) {
		double mu = params.get(PdfParamName.MU.getLabel());
		IDistributionGeometric D = new DistributionGeometric(mu);
		return D;
	}

	private IDistributionLaplace getDistributionLaplace(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		double stdev = statsCalculator.stdev_x(sample);
		// A Laplace variance is 2b², hence b = stdev/√2; stdev 2 gives b ≈ 1.414.
		double b = stdev / Math.sqrt(2d);

		IDistributionLaplace L = new DistributionLaplace(mu, b);
		return L;
	}

	private IDistributionLaplace getDistributionLaplace(Map<String, Double> params) {
		double mu = params.get(PdfParamName.MU.getLabel());
		double _b = params.get(PdfParamName.b.getLabel());
		IDistributionLaplace D = new DistributionLaplace(mu, _b);
		return D;
	}

	private IDistributionLogistic getDistributionLogistic(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		double stdev = statsCalculator.stdev_x(sample);
		// A logistic variance is s²π²/3, hence s = √3·stdev/π; stdev π/√3 gives s=1.
		double s = Math.sqrt(3d) * stdev / Math.PI;

		IDistributionLogistic L = new DistributionLogistic(mu, s);
		return L;
	}

	private IDistributionLogistic getDistributionLogistic(Map<String, Double> params) {
		double mu = params.get(PdfParamName.MU.getLabel());
		double _s = params.get(PdfParamName.s.getLabel());
		IDistributionLogistic D = new DistributionLogistic(mu, _s);
		return D;
	}

	private IDistributionPoisson getDistributionPoisson(List<Double> sample) {
		double mu = Math.max(1E-5, statsCalculator.mean_x(sample));
		double var = statsCalculator.variance_x(sample);
		// The ratio mean/var becomes the scale and lambda = mean²/var. Example: mean 4 and
		// variance 2 give scale 2 and lambda 8; when the variance equals the mean, scale is 1 and
		// lambda is the mean.
		double scale = mu / var;
		double lambda = mu * scale;

		IDistributionPoisson P = new DistributionPoisson(lambda, scale);
		return P;
	}

	private IDistributionPoisson getDistributionPoisson(Map<String, Double> params) {
		double lambda = params.get(PdfParamName.LAMBDA.getLabel());
		double scale = params.get(PdfParamName.SCALE.getLabel());
		IDistributionPoisson D = new DistributionPoisson(lambda, scale);
		return D;
	}

	private IDistributionT getDistributionT(List<Double> sample) {
		double var = statsCalculator.variance_x(sample);
		// Inverts the t variance ν/(ν-2): variance 1.5 gives ν=6, and a variance of 1 or less
		// gives a negative or infinite quotient, and the floor of 1 replaces only finite values
		// below it.
		double nu = Math.max(1d, 2d * var / (var - 1d));

		IDistributionT T = new DistributionT(nu);
		return T;
	}

	private IDistributionT getDistributionT(Map<String, Double> params) {
		double nu = params.get(PdfParamName.NU.getLabel());
		IDistributionT D = new DistributionT(nu);
		return D;
	}

	private IDistributionTriangular getDistributionTriangular(List<Double> sample) {
		double mu = statsCalculator.mean_x(sample);
		double a = statsCalculator.min_x(sample);
		double b = statsCalculator.max_x(sample);
		// The triangular mean is (a+b+c)/3, hence c = 3*mean - a - b; it is floored just above the
		// sample minimum and capped at the maximum.
		double c = Math.min(b, Math.max(a + 1E-5, 3d * mu - a - b));

		// Example: min 0, max 3 and mean 1.5 give c = 4.5 - 0 - 3 = 1.5, within bounds, so no
		// clamping applies.
		IDistributionTriangular T = new DistributionTriangular(a, b, c);
		return T;
	}

	private IDistributionTriangular getDistributionTriangular(Map<String, Double> params) {
		double _a = params.get(PdfParamName.a.getLabel());
		double _b = params.get(PdfParamName.b.getLabel());
		double _c = params.get(PdfParamName.c.getLabel());
		IDistributionTriangular D = new DistributionTriangular(_a, _b, _c);
		return D;
	}

	private IDistributionUniform getDistributionUniform(List<Double> sample) {
		double a = statsCalculator.min_x(sample);
		double b = statsCalculator.max_x(sample);

		// The sample's minimum and maximum become the endpoints, so every sample value lies in the
		// fitted range.
		IDistributionUniform U = new DistributionUniform(a, b);
		return U;
	}

	private IDistributionUniform getDistributionUniform(Map<String, Double> params) {
		double _a = params.get(PdfParamName.a.getLabel());
		// b is read under the same label that the Laplace map version uses for its scale.
		double _b = params.get(PdfParamName.b.getLabel());
		IDistributionUniform D = new DistributionUniform(_a, _b);
		return D;
	}

}
