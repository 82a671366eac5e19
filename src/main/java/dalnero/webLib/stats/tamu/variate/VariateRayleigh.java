/*
 * Evaluates the Rayleigh distribution with scale sigma as stateless static functions for density,
 * cumulative probability, quantile and moments. Non-positive sigma, and p outside [0, 1], yield
 * NaN rather than an exception, and qnt inverts cdf in closed form.
 */
package dalnero.webLib.stats.tamu.variate;

public class VariateRayleigh {

  public static double cdf(double x, double sigma) {
    if (Double.isNaN(x) || Double.isNaN(sigma)) return Double.NaN;
    else if (sigma <= 0.0) return Double.NaN;
    else if (x <= 0.0) return 0.0;
    else return 1.0 - Math.exp( - (x * x) / (2.0 * sigma * sigma) );
  }

  public static double kurtosis(double sigma) {
    // 3 plus the excess kurtosis of the Rayleigh distribution
    if (sigma > 0.0) return 3.2450893006876393;
    else return Double.NaN;
  }

  public static double mean(double sigma) {
    if (sigma <= 0.0) return Double.NaN;
    else return sigma * Math.sqrt(Math.PI / 2.0);
  }

  public static double pdf(double x, double sigma) {
    if (Double.isNaN(x) || Double.isNaN(sigma)) return Double.NaN;
    else if (sigma <= 0.0) return Double.NaN;
    else if (x <= 0.0) return 0.0;
    else {
      // u is (x/sigma)², so u/x equals x/sigma²; for x = sigma = 1 the density is e^-0.5 ≈ 0.6065.
      double u = x / sigma * x / sigma;
      return (u / x) * Math.exp(-u / 2.0);
    }
  }

  public static double qnt(double p, double sigma) {
    if (Double.isNaN(p) || Double.isNaN(sigma)) return Double.NaN;
    else if (sigma <= 0.0 || p < 0.0 || p > 1.0) return Double.NaN;
    else if (p == 0.0) return 0.0;
    else if (p == 1.0) return Double.POSITIVE_INFINITY;
    else return Math.sqrt(-2.0 * sigma * sigma * Math.log(1.0 - p));
  }

  public static double skewness(double sigma) {
    if (sigma <= 0.0) return Double.NaN;
    else return (2.0 * (Math.PI - 3.0) * Math.sqrt(Math.PI)) / Math.pow((4.0 - Math.PI), 1.5);
  }

  public static double variance(double sigma) {
    if (sigma <= 0.0) return Double.NaN;
    else return (sigma * sigma) * ((4.0 - Math.PI) / 2.0);
  }

}
