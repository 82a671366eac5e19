/*
 * Weibull distribution with shape k, either at unit scale in the two-argument forms or with scale
 * lambda, as static density, cumulative, quantile, mean and variance functions. Non-positive
 * parameters or NaN input give NaN. The mean and variance obtain gamma values as exp of
 * Stat.lnGamma.
 */
package dalnero.webLib.stats.tamu.variate;

import dalnero.webLib.stats.tamu.stat.Stat;

public class VariateWeibull {

  public static double cdf(double x, double k) {
    // standard scale = 1, only shape parameter k > 0
    if (Double.isNaN(x) || Double.isNaN(k)) return Double.NaN;
    else if (k <= 0) return Double.NaN;
    else return 1 - Math.exp(- Math.pow(x, k));
  }

  public static double cdf(double x, double lambda, double k) {
    if (Double.isNaN(x) || Double.isNaN(lambda) || Double.isNaN(k)) return Double.NaN;
    else if (lambda <= 0 || k <= 0) return Double.NaN;
    else return 1 - Math.exp(- Math.pow(x / lambda, k ) );
  }

  public static double mean(double lambda, double k) {
    if (lambda <= 0 || k <= 0) return Double.NaN;
    else {
      // λΓ(1 + 1/k); k = 1 gives λ.
      return lambda * Math.exp(Stat.lnGamma( (k + 1) / k));
    }
  }


  public static double pdf(double x, double k) {
    // standard scale = 1, only shape parameter k > 0
    if (Double.isNaN(x) || Double.isNaN(k)) return Double.NaN;
    else if (k <= 0) return Double.NaN;
    else {
      double u = Math.pow(x, k);
      // k · u / x equals k x^(k-1) e^(-x^k), the unit-scale density.
      return k * u / x * Math.exp(-u);
    }
  }

  public static double pdf(double x, double lambda, double k) {
    if (Double.isNaN(x) || Double.isNaN(lambda) || Double.isNaN(k)) return Double.NaN;
    else if (lambda <= 0 || k <= 0) return Double.NaN;
    else {
      double z = Math.pow(x / lambda, k);
      return k * z / x * Math.exp(-z);
    }
  }

  public static double qnt(double p, double k) {
    // standard scale = 1, only shape parameter k > 0
    if (Double.isNaN(p) || Double.isNaN(k)) return Double.NaN;
    else if (p < 0 || p > 1 || k <= 0) return Double.NaN;
    else return Math.pow(- Math.log(1 - p), 1.0 / k);
  }

  public static double qnt(double p, double lambda, double k) {
    if (Double.isNaN(p) || Double.isNaN(lambda) || Double.isNaN(k)) return Double.NaN;
    else if (p < 0 || p > 1 || lambda <= 0 || k <= 0) return Double.NaN;
    else return lambda * Math.pow(Math.log(1.0 / (1.0 - p)), 1.0 / k);
  }

  public static double variance(double lambda, double k) {
    if (lambda <= 0 || k <= 0) return Double.NaN;
    else {
      // λ²(Γ(1 + 2/k) - Γ(1 + 1/k)²), with the square taken as 2·lnGamma inside exp; k = 1 gives
      // λ²(2 - 1) = λ².
      return lambda * lambda * (Math.exp(Stat.lnGamma( (k + 2) / k)) - Math.exp(2 * Stat.lnGamma( (k + 1) / k)));
    }
  }

}
