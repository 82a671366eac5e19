/*
 * Models a normal distribution given by a mean and a standard deviation, which default to 0 and 1.
 * quantile and cdf shift and scale to the standard case and delegate to quantileStandard and
 * cdfStandard, and pdf does the same scaling inline. next draws variates by the polar rejection
 * method: each accepted point yields two values, and the second is handed out on the following
 * call through the inherited fields S, R1 and R2. Every evaluating method returns NaN when stdev
 * is not positive.
 */
package dalnero.lib.stats.distribution.R1.standard.p1;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

/**
 * Normal distribution
 */
public class DistributionNormalR1 extends DistributionR1 implements IDistributionNormalR1 {

	private double mean = 0;
	
	private double stdev = 1;
	
	public DistributionNormalR1() {
		
	}
	
	public DistributionNormalR1(double mean, double stdev) {
		this.mean = mean;
		this.stdev = stdev;
	}
	
	@Override
	public void setParameter(PdfParamName paramName, Double paramValue) {
		
		switch(paramName) {
		case MEAN:	mean = paramValue;		break;
		case STDEV:	stdev = paramValue;		break;
		default: 	break;
		}
	}

	@Override
	public Double getParameter(PdfParamName paramName) {
		
		switch(paramName) {
		case MEAN:	return mean;
		case STDEV:	return stdev;
		default: 	return Double.NaN;
		}
	}

	@Override
	public Map<PdfParamName, Double> getParameters() {
		Map<PdfParamName, Double> map = new LinkedHashMap<>();
		map.put(PdfParamName.MEAN, mean);
		map.put(PdfParamName.STDEV, stdev);
		return map;
	}

	@Override
	public int getParameterCount() {
		return 2;
	}

	@Override
    public Double quantile(Double p) {
        // A NaN p passes these comparisons and becomes NaN inside quantileStandard. For p=0 or p=1
        // the infinite standard quantile stays infinite after scaling by a positive stdev.
        if (stdev <= 0 || p < 0 || p > 1) {
            return Double.NaN;
        }
        return quantileStandard(p) * stdev + mean;
    }

	@Override
	public Double cdf(Double x) {

        // No separate NaN check is needed because cdfStandard returns a NaN argument unchanged. A
        // null x throws on unboxing.
        if (stdev <= 0) {
            return Double.NaN;
        }
        return cdfStandard((x - this.mean) / this.stdev);
    }

	@Override
	public Double pdf(Double x) {

        if (stdev <= 0) {
            return Double.NaN;
        }
        // x is reused as the standardized value. Dividing by stdev once more rescales the density
        // to the original axis, so with mean 0 and stdev 2, pdf(0) = 1/(2·2.5066…) ≈ 0.1995.
        x = (x - mean) / stdev;
        return Math.exp(-0.5 * x * x) / (stdev * 2.5066282746310007);
    }
	
	@Override
    public Double next() {
        // S is below 1 only right after a successful draw. This branch uses R2 with the same
        // radial factor as the first value, then sets S to 5 so the next call draws a fresh pair.
        if (S < 1) {
            // return the second value of the previously generated pair
            double gI = R2 * Math.sqrt(-2 * Math.log(S) / S);
            R1 = R2 = 0;
            S = 5;
            return mean + stdev * gI;
        }
        // Each draw maps a value u to 2u−1, and points outside the unit circle are rejected. count
        // starts at 1, so at most 799 points are tried before the method gives up.
        int count = 1;
        // S must be within unit circle for R1 and R2 to be assigned.
        do {
            R1 = 2.0 * (nextRectangular() - 0.5);
            R2 = 2.0 * (nextRectangular() - 0.5);
            S = R1 * R1 + R2 * R2;
            count++;
		} while (S > 1 && count < 800);
        // the attempt count is capped at 800 to avoid an infinite loop
        if (count >= 800) {
            return Double.NaN;
        }
        // Returns the first value of the pair and leaves S below 1 so the next call takes the
        // branch above.
        return mean + stdev * R1 * Math.sqrt(-2 * Math.log(S) / S);
    }
	
	private double quantileStandard(double x) {
        // Rational approximations of the standard normal quantile (AS 241),
        // accurate to about 16 significant figures.
        if (Double.isNaN(x) || x < 0 || x > 1) {
            return Double.NaN;
        }
        if (x == 0) {
            return Double.NEGATIVE_INFINITY;
        }
        if (x == 1) {
            return Double.POSITIVE_INFINITY;
        }
        // For |q| ≤ 0.425 a single rational function in r = 0.180625 − q² is used. Otherwise r
        // becomes sqrt(−ln) of the smaller tail probability, and one of two rational functions is
        // chosen, split at r = 5. For example, x = 0.5 gives q = 0 and returns 0.
        double q = x - 0.5;
        double r = 0;
        if (Math.abs(q) <= 0.425) {
            r = 0.180625 - q * q;
            return q
                    * (((((((2.5090809287301226727e3 * r + 3.3430575583588128105e4) * r + 6.7265770927008700853e4)
                            * r + 4.5921953931549871457e4) * r + 1.3731693765509461125e4) * r + 1.9715909503065514427e3)
                            * r + 1.3314166789178437745e2) * r + 3.3871328727963666080)
                    / (((((((5.2264952788528545610e3 * r + 2.8729085735721942674e4) * r + 3.9307895800092710610e4)
                            * r + 2.1213794301586595867e4) * r + 5.3941960214247511077e3) * r + 6.8718700749205790830e2)
                            * r + 4.2313330701600911252e1) * r + 1);
        }
        // Both tails use the probability of the nearer end, and symmetry restores the sign at the
        // end.
        if (q < 0) {
            r = x;
        } else {
            r = 1 - x;
        }
        r = Math.sqrt(-Math.log(r));
        double val;
        if (r <= 5.0) {
            r -= 1.6;
            val = ((((((7.74545014278341407640e-4 * r + 2.27238449892691845833e-2) * r + 2.41780725177450611770e-1)
                    * r + 1.27045825245236838258) * r + 3.64784832476320460504) * r + 5.76949722146069140550)
                    * r + 4.63033784615654529590)
                    * r + 1.42343711074968357734;
            val /= ((((((1.05075007164441684324e-9 * r + 5.47593808499534494600e-4) * r + 1.51986665636164571966e-2)
                    * r + 1.48103976427480074590e-1) * r + 6.89767334985100004550e-1) * r + 1.67638483018380384940) * r + 2.05319162663775882187)
                    * r + 1;
        } else {
            r -= 5;
            val = ((((((2.01033439929228813265e-7 * r + 2.71155556874348757815e-5) * r + 1.24266094738807843860e-3) * r + 2.65321895265761230930e-2)
                    * r + 2.96560571828504891230e-1) * r + 1.78482653991729133580) * r + 5.46378491116411436990)
                    * r + 6.65790464350110377720;
            val /= ((((((2.04426310338993978564e-15 * r + 1.42151175831644588870e-7) * r + 1.84631831751005468180e-5)
                    * r + 7.86869131145613259100e-4) * r + 1.48753612908506148525e-2) * r + 1.36929880922735805310e-1)
                    * r + 5.99832206555887937690e-1)
                    * r + 1;
        }
        return q < 0 ? -val : val;
    }

    private double cdfStandard(double x) {
        if (Double.isNaN(x)) {
            return x;
        }
        // The exact midpoint returns 0.5 without evaluating the series.
        if (x == 0) {
            return 0.5;
        }
        double xSq = x * x;
        // y uses the same normalizing constant as pdf, so it is the standard density at the
        // original x. The sign is then recorded and x is made positive.
        double y = Math.exp(-0.5 * xSq) / 2.5066282746310007;
        boolean neg;
        if (x < 0) {
            neg = true;
            x = -x;
        } else {
            neg = false;
        }

        // y/x is the leading estimate of the tail area. If it cannot change 1 in double precision,
        // a positive x returns exactly 1. If it has underflowed to 0, a negative x returns exactly
        // 0.
        double val = y / x;
        if (!neg && 1 - val == 1) {
            return 1.0;
        }
        if (neg && val == 0) {
            return 0.0;
        }
        // Far enough into a tail, a continued fraction is used, with different thresholds for each
        // side. Nearer the centre, the power series below is used instead.
        if ((neg && x > 2.320) || (!neg && x > 3.5)) {
            // continued Fraction
            double step = 2;
            double a = 0;
            val = xSq + 3;
            double p0 = y;
            double q0 = x;
            double p1 = (val - 1) * y;
            double q1 = val * x;
            // prev and sum hold successive convergents of the tail area. For positive x both are
            // turned into 1 minus the tail, so the result is the cdf directly.
            double prev = p0 / q0;
            double sum = p1 / q1;
            if (!neg) {
                prev = 1 - prev;
                sum = 1 - sum;
            }
            double tmp = prev;
            val += 4;
            // The loop stops when the convergent repeats, or when it returns to the value from two
            // steps back, which ends an alternation in the last bit.
            while (prev != sum && tmp != sum) {
                step -= 8;
                a += step;
                tmp = a * p0 + val * p1;
                p0 = p1;
                p1 = tmp;
                tmp = a * q0 + val * q1;
                q0 = q1;
                q1 = tmp;
                tmp = prev;
                prev = sum;
                // Dividing all four terms by the same amount leaves p1/q1 unchanged while keeping
                // later products from overflowing.
                if (q1 > 1e30) {
                    p0 /= 1e30;
                    p1 /= 1e30;
                    q0 /= 1e30;
                    q1 /= 1e30;
                }
                if (neg) {
                    sum = p1 / q1;
                } else {
                    sum = 1 - p1 / q1;
                }
                val += 4;
            }
            return sum;
        }
        // power series
        double term = x * y;
        double sum = term;
        double prev = 0;
        double z = 3;
        while (sum != prev) {
            prev = sum;
            term *= xSq / z;
            sum += term;
            z += 2;
        }
        if (neg) {
            return 0.5 - sum;
        }
        return 0.5 + sum;
    }

}
