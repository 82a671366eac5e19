/*
 * Triangular distribution, either the standard one on [0, 1] peaking at 0.5, or a general one with
 * lower bound a, mode c and upper bound b passed in that order. Each general form requires a < c <
 * b strictly and returns NaN otherwise. The quantile inverts whichever quadratic piece of the cdf
 * applies.
 */
package dalnero.webLib.stats.tamu.variate;

public class VariateTriangular {

  public static double cdf(double x) {
    if (Double.isNaN(x)) return Double.NaN;
    else if (x <= 0.0) return 0.0;
    else if (x >= 1.0) return 1.0;
    else if (x <= 0.5) return 2.0 * x * x;
    else return 1.0 - 2.0 * (1.0 - x) * (1.0 - x);
  }

  public static double cdf(double x, double a, double c, double b) {
    if (Double.isNaN(x) || Double.isNaN(a) || Double.isNaN(c) || Double.isNaN(b)) return Double.NaN;
    else if (c <= a || c >= b) return Double.NaN;
    else if (x <= a) return 0.0;
    else if (x >= b) return 1.0;
    else if (x <= c) return (x - a) * (x - a) / ((b - a) * (c - a));
    else return 1.0 - (b - x) * (b - x) / ((b - a) * (b - c));
  }

  public static double mean() {
    return 0.5;
  }

  public static double mean(double a, double c, double b) {
    if (c <= a || c >= b) return Double.NaN;
    else return (a + c + b) / 3.0;
  }

  public static double pdf(double x) {
    if (Double.isNaN(x)) return Double.NaN;
    else if (x < 0.0 || x > 1.0) return 0.0;
    else if (x <= 0.5) return 4.0 * x;
    else return 4.0 * (1.0 - x);
  }

  public static double pdf(double x, double a, double c, double b) {
    if (Double.isNaN(x) || Double.isNaN(a) || Double.isNaN(c) || Double.isNaN(b)) return Double.NaN;
    else if (c <= a || c >= b) return Double.NaN;
    else if (x < a || x > b) return 0.0;
    else if (x <= c) return 2.0 * (x - a) / ((b - a) * (c - a));
    else return 2.0 * (b - x) / ((b - a) * (b - c));
  }

  public static double qnt(double p) {
    if (Double.isNaN(p)) return Double.NaN;
    else if (p < 0.0 || p > 1.0) return Double.NaN;
    else if (p == 0.0) return 0.0;
    else if (p == 0.5) return 0.5;
    else if (p == 1.0) return 1.0;
    else if (p < 0.5) return Math.sqrt(p / 2.0);
    else return 1.0 - Math.sqrt((1.0 - p) / 2.0);
  }

  public static double qnt(double p, double a, double c, double b) {
    if (Double.isNaN(p) || Double.isNaN(a) || Double.isNaN(c) || Double.isNaN(b)) return Double.NaN;
    else if (c <= a || c >= b || p < 0.0 || p > 1.0) return Double.NaN;
    else if (p == 0.0) return a;
    else if (p == 1.0) return b;
    else if (p <= (c - a) / (b - a)) return Math.sqrt((b - a) * (c - a) * p) + a;
    else return b - Math.sqrt((b - a) * (b - c) * (1.0 - p));
  }

  public static double variance() {
    return 1.0 / 24.0;
  }

  public static double variance(double a, double c, double b) {
    if (c <= a || c >= b) return Double.NaN;
    else return (a * (a - c) + c * (c - b) + b * (b - a)) / 18.0;
  }

}
