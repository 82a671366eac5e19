/*
 * Continuous uniform distribution, either on [0, 1] in the no-argument forms or on [a, b], as
 * stateless static density, cumulative, quantile and moment functions. The two-bound forms need b
 * > a and return NaN otherwise. Once the bounds are valid, kurtosis and skewness do not depend on
 * them.
 */
package dalnero.webLib.stats.tamu.variate;

public class VariateRectangular {

  public static double cdf(double x) {
    if (Double.isNaN(x)) return Double.NaN;
    else if (x <= 0.0) return 0.0;
    else if (x >= 1.0) return 1.0;
    else return x;
  }

  public static double cdf(double x, double a, double b) {
    if (Double.isNaN(x) || Double.isNaN(a) || Double.isNaN(b)) return Double.NaN;
    else if (b <= a) return Double.NaN;
    else if (x <= a) return 0.0;
    else if (x >= b) return 1.0;
    else return (x - a) / (b - a);
  }

  public static double kurtosis() {
    return 1.8;
  }

  public static double kurtosis(double a, double b) {
    if (b > a) return 1.8;
    else return Double.NaN;
  }

  public static double mean() {
    return 0.5;
  }

  /**
   * Midpoint of the interval; b <= a gives no interval and yields NaN.
   */
  public static double mean(double a, double b) {
    if (b <= a) return Double.NaN;
    else return (a + b) / 2.0;

  }

  /**
   * The density on [0, 1] is 1 for every x inside the interval and 0 for x outside it.
   */
  public static double pdf(double x) {
    if (Double.isNaN(x)) return Double.NaN;
    else if (x < 0.0 || x > 1.0) return 0.0;
    else return 1.0;
  }

  /**
   * Endpoints count as inside, so x = a or x = b gives 1/(b - a), e.g. 0.25 on [2, 6].
   */
  public static double pdf(double x, double a, double b) {
    if (Double.isNaN(x) || Double.isNaN(a) || Double.isNaN(b)) return Double.NaN;
    else if (b <= a) return Double.NaN;
    else if (x < a || x > b) return 0.0;
    else return 1.0 / (b - a);
  }

  public static double qnt(double p) {
    if (Double.isNaN(p)) return Double.NaN;
    else if (p < 0.0 || p > 1.0) return Double.NaN;
    else return p;
  }

  /**
   * Linear inverse of cdf: p = 0.25 on [2, 6] gives 0.25 * 4 + 2 = 3.
   */
  public static double qnt(double p, double a, double b) {
    if (Double.isNaN(p) || Double.isNaN(a) || Double.isNaN(b)) return Double.NaN;
    else if (p < 0.0 || p > 1.0 || b <= a) return Double.NaN;
    else return p * (b - a) + a;
  }

  public static double skewness() {
    return 0.0;
  }

  public static double skewness(double a, double b) {
    if (b > a) return 0.0;
    else return Double.NaN;
  }

  public static double variance() {
    return 1.0 / 12.0;
  }

  /**
   * Width squared over 12; on [2, 6] that is 16 / 12 ≈ 1.333.
   */
  public static double variance(double a, double b) {
    if (b <= a) return Double.NaN;
    else return (b - a) * (b - a) / 12.0;
  }
}
