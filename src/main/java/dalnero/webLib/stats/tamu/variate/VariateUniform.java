/*
 * Discrete uniform distribution over the integers from a to b, with static density, cumulative,
 * quantile and moment functions. The moment functions round a up and b down before checking b > a,
 * while cdf, pdf and qnt use the bounds as given.
 */
package dalnero.webLib.stats.tamu.variate;

public class VariateUniform {

  public static double cdf(double x, double a, double b) {
    if (Double.isNaN(x) || Double.isNaN(a) || Double.isNaN(b)) return Double.NaN;
    else if (b <= a) return Double.NaN;
    else if (x < a) return 0.0;
    else if (x >= b) return 1.0;
    else return (x - a + 1.0) / (b - a + 1.0);
  }

  public static double kurtosis(double a, double b) {
    a = Math.ceil(a);
    b = Math.floor(b);
    if (b <= a) return Double.NaN;
    else {
      double u = b - a + 1.0;
      return (0.6 * (3.0 - 4.0 / ((u - 1.0) * (u + 1.0))));
    }
  }

  public static double mean(double a, double b) {
    a = Math.ceil(a);
    b = Math.floor(b);
    if (b <= a) return Double.NaN;
    else {
      return (a + b) / 2.0;
    }
  }

  public static double pdf(double x, double a, double b) {
    if (Double.isNaN(x) || Double.isNaN(a) || Double.isNaN(b)) return Double.NaN;
    else if (b <= a) return Double.NaN;
    else if (x < a || x > b) return 0.0;
    else return 1.0 / (b - a + 1.0);
  }

  public static double qnt(double p, double a, double b) {
    if (Double.isNaN(p) || Double.isNaN(a) || Double.isNaN(b)) return Double.NaN;
    else if (p < 0.0 || p > 1.0 || b <= a) return Double.NaN;
    else if (p == 0.0) return Double.NEGATIVE_INFINITY;
    else if (p == 1.0) return Double.POSITIVE_INFINITY;
    else return Math.floor(a + p * (b - a + 1.0) + 6.E-15);
  }

  public static double skewness(double a, double b) {
    a = Math.ceil(a);
    b = Math.floor(b);
    if (b > a) return 0.0;
    else return Double.NaN;
  }

  public static double variance(double a, double b) {
    a = Math.ceil(a);
    b = Math.floor(b);
    if (b <= a) return Double.NaN;
    else {
      double u = b - a + 1.0;
      // u counts the integers; for 1..6 this gives (36 - 1)/12 = 35/12.
      return (u * u - 1.0) / 12.0;
    }
  }

}
