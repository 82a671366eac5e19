package dalnero.webLib.stats.tamu.variate;

import dalnero.webLib.stats.tamu.stat.Stat;

/**
 * The class <code>VariateHypergeometric</code> has methods to
 * compute descriptors and values related to
 * inferences using the <em>Hypergeometric distribution</em>.
 * In standard form, this distribution defines a
 * discrete random variable X using the parameters N, M, and n.
 * <p>
 * Pdf: P{X = x} = (M!/(x! (M - x)!) ((N - M)!/ ((n - x)! (n - N + M - x)!))
 *                                    / (N!/ (n! (N - n)!))
 * <p>
 * <p>
 *  where &nbsp;&nbsp;max ( 0, n - N + M ) &lt;= x &lt;= min ( M, n )
 * <p>
 *              &nbsp;&nbsp;&nbsp;      &nbsp;&nbsp;&nbsp;  n &lt;= N
 * <p>
 *              &nbsp;&nbsp;&nbsp;      &nbsp;&nbsp;&nbsp;  M &lt;= N
 * <p>
 *              &nbsp;&nbsp;&nbsp;      &nbsp;&nbsp;&nbsp;  N &gt;= 1
 * <p>
 * Cdf: Sum ( Pi{X = xi} ), for 0 &lt;= xi &lt;= x
 * <p>
 *  mean     = n M / N
 * <p>
 *  variance = (n M / N) (1 - M / N) ((N - n) / (N - 1))
 * <p>
 *  Notes:
 * <p>
 *    1. mcCuen says that there may be both interpretations
 *       of the definition of binomial coefficients, based
 *       on different Texts; both are shown here.
 * <p>
 *    2. mcCuen shows exp (Gammaln (  ))
 *       as equivalent to the factorial;
 *       instead, Int (0.5 + exp (Gammaln (  ))) is
 *       used to  prevent "lumpy"-type accumulated errors
 *       from propagating from one incremental
 *       cumulative probability to the next. Hopefully
 *       these will be reflected also in numerically
 *       inverted values from cumulative probability to
 *       integer hypergeometric random variable values.
 * <p>
 * <p>
 *      mean     = n * M / N
 * <p>
 *      variance = (n M / N) * (1 - M / N) * ((N - n) / (N - 1))
 * <p>
 * <b>References:</b>
 * <ul>
 * <li>L.R. Ahuja and L.W. Nash (1967). <i>The Sequential Development of
 *     Reservoirs in a River Basin.</i> Water Resour. Res., 3(3), 939-950.
 * <li>N.L. Johnson and S. Kotz (1969). <i>Kotz Distributions in Statistics:
 *     Discrete Distributions.</i> Boston: Houghton Mifflin Co., 146-154.
 * </ul>
 */

public class VariateHypergeometric
{   private static final double MAXHYPERG = 30000.;

/**
 * Computes probability integral for the hypergeometric distribution
 * <p>
 *    argument          probability at argument X &lt;= x
 * <p>
 *    arg  : real number for which probability is required
 *    N    : sample size of all heterogeneous events
 *    M    : sample size of the "target" event
 *    n    : sample size of the specific heterogeneous events being observed
 */
   public static double cdf ( double arg, double N,  double M, double n )
   {  double    value, x;
      if ( Double.isNaN ( arg )  ||
           Double.isNaN ( N )    ||
           Double.isNaN ( M )    ||
           Double.isNaN ( n )          ) return ( Double.NaN );
      // N, M and n must be whole numbers with n >= 1, M >= 0, N >= 1, and neither n nor M above N.
      if ( n != Math.floor ( n )   ||
           n <= 0.                 ||
           M != Math.floor ( M )   ||
           M < 0.                  ||
           N != Math.floor ( N )   ||
           N <= 0.                 ||
           n > N                   ||
           M > N                         ) return ( Double.NaN );
      // The lowest possible count is max(0, n - N + M); N = 10, M = 7, n = 5 give 2.
      if ( arg < Math.max ( 0., n - N + M ) ) return ( 0. );
      // Past the highest count min(M, n) the whole mass is covered, so the summation is skipped.
      if ( arg > Math.min ( M, n ) )          return ( 1. );
      value = 0.;
         // Starting at 0 rather than the lower bound adds nothing, since pdf returns 0 there; a
         // fractional arg sums every whole x up to floor(arg).
         for ( x = 0.;  x <= arg;  x++ )
             { value = value + pdf ( x, N, M, n ); }
      return ( value );
   }
/**
 * computes kurtosis for the hypergeometric distribution.
 * <p>
 * @param N  parameter
 * @param n  parameter
 * @param M  parameter
 */
   public static double kurtosis ( double N, double n, double M )
   {  if ( M != Math.floor ( M )  ||
           M <= 0.                ||
           n != Math.floor ( n )  ||
           n < 0.                 ||
           N != Math.floor ( N )  ||
           N <= 0.                ||
           M > N                  ||
           n > N                        ) return ( Double.NaN );
      // Parameter order here is (N, n, M), not the (arg, N, M, n) of pdf, cdf and qnt; these
      // checks need M >= 1 but allow n = 0. A zero denominator factor, from N of 2 or 3, M = N, n
      // = 0 or n = N, gives an infinite or NaN result.
      return ( ( N * N * (N - 1.) / ( M * ( N - 2.) * (N - 3.) * ( N - M ) ) * ( (N * (N + 1.) - 6. * M * ( N - M ) ) / ( n * ( N - n ) ) + 3. * M * ( N - M ) * ( N + 6. ) / ( N * N ) - 6. ) ) );
   }
/**
 * computes mean for the hypergeometric distribution.
 * <p>
 * @param N  parameter
 * @param n  parameter
 * @param M  parameter
 */
   public static double mean ( double N, double n, double M )
   {  if ( M != Math.floor ( M )  ||
           M <= 0.                ||
           n != Math.floor ( n )  ||
           n < 0.                 ||
           N != Math.floor ( N )  ||
           N <= 0.                ||
           M > N                  ||
           n > N                        ) return ( Double.NaN );
      // N = 10, M = 7, n = 5 give 5 * 7 / 10 = 3.5.
      return ( n * M / N );
   }

/**
 * Computes probability density function for the hypergeometric distribution
 * <p>
 *    argument          probability density at argument X == x
 * <p>
 *    arg  : real number for which probability density is required
 *    N    : sample size of all heterogeneous events
 *    M    : sample size of the "target" event
 *    n    : sample size of the specific heterogeneous events being observed
 */
   public static double pdf ( double arg, double N, double M, double n )
   {  if ( Double.isNaN ( arg )  ||
           Double.isNaN ( N )    ||
           Double.isNaN ( M )    ||
           Double.isNaN ( n )          ) return ( Double.NaN );
      if ( n != Math.floor ( n )   ||
           n <= 0.                 ||
           M != Math.floor ( M )   ||
           M < 0.                  ||
           N != Math.floor ( N )   ||
           N <= 0.                 ||
           n > N                   ||
           M > N                         ) return ( Double.NaN );
      if ( arg < Math.max ( 0., n - N + M ) ) return ( 0.        );
      // Inside the support the mass is C(M, x) C(N - M, n - x) / C(N, n), each coefficient built
      // from lnGamma and rounded to the nearest whole number as the class notes describe; N = 10,
      // M = 7, n = 5, x = 3 give 35 * 3 / 252, about 0.4167.
      if ( arg > Math.min ( M, n )          ) return ( 0.        );
      else
      return ( Math.floor ( 0.5 + Math.exp ( Stat.lnGamma ( M + 1. ) - Stat.lnGamma ( arg + 1. ) - Stat.lnGamma ( M - arg + 1. ) ) )
                            / Math.floor ( 0.5 + Math.exp ( Stat.lnGamma ( N + 1. ) - Stat.lnGamma ( n + 1. ) - Stat.lnGamma ( N - n + 1. ) ) )
                            * Math.floor ( 0.5 + Math.exp ( Stat.lnGamma ( N - M + 1. ) - Stat.lnGamma ( n - arg + 1. )
                            - Stat.lnGamma ( N - M - n + arg + 1. ) ) ) );
   }
/**
 * Finds that quantile for the hypergeometric distribution
 * having specified cumulative probability.
 * <p>
 *    prob : given cumulative probability
 *    N    : sample size of all heterogeneous events
 *    M    : sample size of the "target" event
 *    n    : sample size of the specific heterogeneous events being observed
 */
   public static double qnt ( double prob, double N, double M, double n )
   {  double    pdfSum, upper, value;
      if ( Double.isNaN ( prob ) ||
           Double.isNaN ( N )    ||
           Double.isNaN ( M )    ||
           Double.isNaN ( n )          ) return ( Double.NaN );
      if ( n != Math.floor ( n )   ||
           n <= 0.                 ||
           M != Math.floor ( M )   ||
           M < 0.                  ||
           N != Math.floor ( N )   ||
           N <= 0.                 ||
           prob < 0.               ||
           prob > 1.               ||
           n > N                   ||
           M > N                         ) return ( Double.NaN );
      // Probability 0 maps to the lowest count in the support, not to negative infinity.
      if ( prob == 0.            ) return ( Math.max ( 0., n - N + M ) );
      // Probability 1 maps to the highest count in the support.
      if ( prob == 1.            ) return ( Math.min ( M, n ) );
      else
           value = Math.max ( 0., n - N + M );
           // The running sum starts with the mass of the lowest possible count.
           pdfSum = pdf ( value, N, M, n );
           upper  = Math.min ( M, n );
           // Steps upward until the running sum reaches prob, giving the smallest count whose cdf
           // is at least prob; N = 10, M = 7, n = 5 give sums 0.0833 at 2 and 0.5 at 3, so prob
           // 0.3 returns 3. The value <= upper test stops the walk at most one step past upper.
           while ( prob > pdfSum  &&  value <= upper )
              { value  = value + 1.;
                pdfSum = pdfSum + pdf ( value, N, M, n );
              }
           if ( value >= MAXHYPERG ) return ( Double.NaN );
           return ( value );
   }

/**
 * computes skewness for the hypergeometric distribution.
 * <p>
 * @param N  parameter
 * @param n  parameter
 * @param M  parameter
 */
   public static double skewness ( double N, double n, double M )
   {  if ( M != Math.floor ( M )  ||
           M <= 0.                ||
           n != Math.floor ( n )  ||
           n < 0.                 ||
           N != Math.floor ( N )  ||
           N <= 0.                ||
           M > N                  ||
           n > N                        ) return ( Double.NaN );
         // Zero when n or M is exactly half of N; a zero under the root or N = 2 makes the
         // denominator zero.
         return ( ( N - 2. * n ) * Math.sqrt ( N - 1. ) * ( N - 2. * M )
                / ( Math.sqrt ( M * n * ( N - n ) * ( N - M ) ) * ( N - 2. ) ) );
   }

/**
 * computes variance for the hypergeometric distribution.
 * <p>
 * @param N  parameter
 * @param n  parameter
 * @param M  parameter
 */
   public static double variance ( double N, double n, double M )
   {  if ( M != Math.floor ( M )  ||
           M <= 0.                ||
           n != Math.floor ( n )  ||
           n < 0.                 ||
           N != Math.floor ( N )  ||
           N <= 0.                ||
           M > N                  ||
           n > N                        ) return ( Double.NaN );
    // Symmetric in n and M; N = 10, M = 7, n = 5 give 3.5 * 0.5 * 3 / 9, about 0.583. N = 1 forces
    // M = 1 and gives 0 / 0, hence NaN.
    return ( M * n / N * ( 1. - n / N ) * ( N - M ) / ( N - 1. ) );
   }
}
