/*
 * Central and noncentral Student t distribution functions with nu degrees of freedom, all static
 * and stateless. Central forms use closed expressions built on Stat.incBeta, Stat.lnGamma and
 * VariateBeta.qnt. The noncentral cdf and pdf sum series until their terms become negligible, and
 * the noncentral quantile runs Newton steps that call both in every iteration. A delta of zero
 * hands each noncentral call to its central counterpart.
 */
package dalnero.webLib.stats.tamu.variate;

import dalnero.webLib.stats.tamu.stat.Stat;

public class VariateStudent {

  /**
   * Upper bound on series terms and on Newton iterations; reaching it makes the caller return NaN.
   */
  private final static int MAXITER = 800;
  private final static double TEPS = 1.E-12;
  private final static double NEWTONEPS = 1.E-12;

  public static double cdf(double t, double nu) {

    if (Double.isNaN(t) || Double.isNaN(nu)) return Double.NaN;
    else if (nu <= 0.0) return Double.NaN;
    else if (nu == 1.0) return 0.5 + Math.atan(t) / Math.PI;
    else {

      if (t == 0.0) return 0.5;
      else {
        double u = nu / 2.0;
        if (t > 0.0) {
          // Stat.incBeta(nu/2, 1/2, nu/(nu + t²)) is used as the probability of |T| exceeding |t|,
          // so half of it is the one-sided tail. Positive t subtracts that tail from 1, and
          // negative t returns it directly.
          double a = nu / (nu + t * t);
          return 1.0 - Stat.incBeta(u, 0.5, a) / 2.0;
        } else {
          double a = nu / (nu + t * t);
          return Stat.incBeta(u, 0.5, a) / 2.0;
        }
      }

    }

  }

  public static double cdf(double t, double nu, double delta) {

    if (Double.isNaN(t) || Double.isNaN(nu) || Double.isNaN(delta)) return Double.NaN;
    else if (delta == 0.0) return cdf(t, nu);
    else if (nu <= 0.0 || delta <= 0.0) return Double.NaN;
    else {

      double w = (t * t) / (nu + t * t);
      // u is ln(δ²/2), so exp(0.5·j·u) and exp(j·u) give (δ²/2)^(j/2) and (δ²/2)^j inside one exp
      // with the log-gamma terms. v is the e^(-δ²/2) weight.
      double u = Math.log(0.5 * delta * delta);
      double v = Math.exp(-0.5 * delta * delta);
      double p = VariateNormal.cdf(-delta);
      double res1 = 0.0;
      double res2 = 0.0;

      boolean flag = false;

      int j = 0;
      while (true) {
        double a = Stat.incBeta((j + 1) / 2.0, nu / 2.0, w);
        double b = Stat.incBeta((j + 0.5), nu / 2.0, w);
        double p1 = Math.exp(0.5 * j * u - Stat.lnGamma((j / 2.0) + 1.0)) * a;
        res1 += p1;
        double p2 = Math.exp(j * u - Stat.lnGamma(j + 1.0)) * b;
        res2 += p2;
        // Stops only when both newest terms are below TEPS relative to their sums; adding
        // sqrt(TEPS) keeps the ratio finite while a sum is still zero.
        if (p1 / (res1 + Math.sqrt(TEPS)) < TEPS && p2 / (res2 + Math.sqrt(TEPS)) < TEPS) flag = true;
        j++;
        if (flag || j == MAXITER) break;
      }

      if (j == MAXITER) return Double.NaN;
      else {
        double res = p + v * res1 / 2.0;
        if (t < 0.0) res -= v * res2;
        return res;
      }

    }

  }

  public static double kurtosis(double nu) {
    if (nu <= 4.0) return Double.NaN;
    else return 3.0 * (nu - 2.0) / (nu - 4.0);
  }

  public static double mean(double nu) {
    if (nu > 1.0) return 0.0;
    else return Double.NaN;
  }

  public static double mean(double nu, double sigma) {
    if (nu <= 1.0) return Double.NaN;
    else return sigma * Math.sqrt(nu / 2.0) * Math.exp(Stat.lnGamma((nu - 1.0) / 2.0) - Stat.lnGamma(nu / 2.0));
  }

  public static double pdf(double t, double nu) {

    if (Double.isNaN(t) || Double.isNaN(nu)) return Double.NaN;
    else if (nu <= 0.0) return Double.NaN;
    else {

      double u = nu / 2.0;
      double v = u + 0.5;
      double p = Math.exp(Stat.lnGamma(v) - Stat.lnGamma(u));
      return p / (Math.sqrt(nu * Math.PI) * Math.pow((1.0 + t * t / nu), v));

    }

  }

  public static double pdf(double t, double nu, double delta) {

    if (Double.isNaN(t) || Double.isNaN(nu) || Double.isNaN(delta)) return Double.NaN;
    else if (delta == 0.0) return pdf(t, nu);
    else if (nu <= 0.0 || delta < 0.0) return Double.NaN;
    else {

      boolean flag = false;

      int j = 0;
      double u = delta / 2.0;
      double p = Math.exp(-0.5 * (Math.log(Math.PI) + Math.log(nu)) - (delta * delta) / 2.0 + Stat.lnGamma((nu + 1.0) / 2.0) - Stat.lnGamma(nu / 2.0) + (nu + 1.0) / 2.0 * (Math.log(nu) - Math.log(nu + t * t)));
      double a = t * delta * Math.sqrt(2.0);
      double res = 0.0;
      double v = Math.log(nu + t * t);

      while (true) {
        // Term j is a^j Γ((nu+j+1)/2) / (Γ((nu+1)/2) j!) (nu+t²)^(-j/2), formed in logs. The j = 0
        // term is 1, and at t = 0 every later term is 0, so the loop ends after two terms.
        double mRes = Math.pow(a, j) * Math.exp(Stat.lnGamma((nu + j + 1.0) / 2.0) - Stat.lnGamma((nu + 1.0) / 2.0) - Stat.lnGamma(j + 1.0) - (j / 2.0) * v);
        res += mRes;
        if (Math.abs(mRes / res) < TEPS) flag = true;
        j++;
        if (flag || j == MAXITER) break;
      }

      if (j == MAXITER) return Double.NaN;
      else return res * p;

    }

  }

  public static double qnt(double p, double nu) {

    if (Double.isNaN(p) || Double.isNaN(nu)) return Double.NaN;
    else if (nu <= 0.0) return Double.NaN;
    else if (p < 0.0 || p > 1.0) return Double.NaN;
    else if (p == 0.0) return Double.NEGATIVE_INFINITY;
    else if (p == 0.5) return 0.0;
    else if (p == 1.0) return Double.POSITIVE_INFINITY;
    else if (nu == 1.0) return Math.tan(Math.PI * (p - 0.5));
    else {

      double u = nu / 2.0;
      if (p >= 0.5) {
        // Inverts the central cdf through the beta quantile: q solves the two-sided tail 2(1 - p),
        // and t = sqrt(nu/q - nu) turns nu/(nu + t²) back into t.
        double q = VariateBeta.qnt(2.0 * (1.0 - p), u, 0.5);
        return Math.sqrt(nu / q - nu);
      } else {
        double q = VariateBeta.qnt(2.0 * p, u, 0.5);
        return -Math.sqrt(nu / q - nu);
      }

    }

  }

  public static double qnt(double p, double nu, double delta) {

    if (Double.isNaN(p) || Double.isNaN(nu) || Double.isNaN(delta)) return Double.NaN;
    else if (delta == 0.0) return qnt(p, nu);
    else if (nu <= 0.0 || delta < 0.0 || p < 0.0 || p > 1.0) return Double.NaN;
    else if (p == 0.0) return Double.NEGATIVE_INFINITY;
    else if (p == 1.0) return Double.POSITIVE_INFINITY;
    else {

      // Newton iteration from t = delta, each step being (cdf - p) / pdf. It stops when the step
      // falls below 1e-12, either relative to t or absolutely. A NaN step fails every comparison,
      // so the loop then runs to MAXITER and returns NaN.
      double t = delta;
      int j = 0;
      double epsilon = NEWTONEPS;
      double step = 1.0;

      while (true) {
        step = (cdf(t, nu, delta) - p) / pdf(t, nu, delta);
        t -= step;
        j++;
        if (Math.abs(step) <= epsilon * Math.abs(t)) break;
        if (Math.abs(step) <= epsilon) break;
        if (j == MAXITER) break;
      }

      if (j == MAXITER) return Double.NaN;
      else return t;

    }

  }

  public static double skewness(double nu) {
    if (nu > 3.0) return 0.0;
    else return Double.NaN;
  }

  public static double variance(double nu) {
    if (nu <= 2.0) return Double.NaN;
    else return nu / (nu - 2.0);
  }

  public static double variance(double nu, double sigma) {
    if (nu <= 2.0) return Double.NaN;
    else {
      double a = (nu - 1.0) / 2.0;
      return (nu / (nu - 2.0)) * (1.0 + sigma * sigma) - (nu / 2.0) * (sigma * sigma) * Math.exp(Stat.lnGamma(a) - Stat.lnGamma(nu / 2.0)) * Math.exp(Stat.lnGamma(a) - Stat.lnGamma(nu / 2.0));
    }
  }

}
