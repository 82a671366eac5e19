package dalnero.webLib.stats.tamu.variate;

/**
 * The class <code>VariateGeometric</code> has methods to
 * compute descriptors and values related to
 * inferences using the <em>Geometric distribution</em>.
 * In standard form, this distribution defines a
 * discrete dichotomous random variable with domain 0, 1, 2, ...
 * <p>
 * Pdf: P{X = x} = P (1 - P)^x ,  P in (0, 1)
 * <p>
 * Cdf: P{X <= x} = 1 - (1 - P)^(x + 1)
 * <p>
 *      mean            = (1 - P) / P
 * <p>
 *      variance        = (1 - P) / P^2
 * <p>
 * <b>References:</b>
 * <ul>
 * <li>L.R. Ahuja and L.W. Nash (1967). <i>The Sequential Development of
 *     Reservoirs in a River Basin.</i> Water Resour. Res., 3(3), 939-950.
 * <li>N.L. Johnson and S. Kotz (1969). <i>Kotz Distributions in Statistics:
 *     Discrete Distributions.</i> Boston: Houghton Mifflin Co., 147-159.
 * </ul>
 */

public class VariateGeometric
{  private static final double MAXGEOM = 30000.;

/**
 * Computes probability integral for the geometric distribution
 * <p>
 *    argument      probability at argument X <= x
 * <p>
 *    arg   : real number for which probability is required
 *    p     : probability of identifying the first "dichotomous event"
 */
   public static double cdf ( double arg, double p )
   {  if ( Double.isNaN ( arg )  ||
           Double.isNaN ( p )       )             return ( Double.NaN );
      // p must lie strictly inside (0, 1); at either end the distribution is degenerate, so NaN is
      // returned.
      if ( p <= 0.  ||  p >= 1.                  ) return ( Double.NaN );
      // The support starts at 0, so any negative argument has no mass at or below it.
      if ( arg < 0.                              ) return ( 0.        );
      if ( arg == 0.                             ) return ( p         );
      // Flooring makes this a step function over 0, 1, 2, ...; p = 0.5 and arg = 2.7 give 1 -
      // 0.5^3 = 0.875.
      return ( 1. - Math.pow ( 1. - p, Math.floor ( arg ) + 1. ) );
   }

/**
 * computes kurtosis for the geometric distribution.
 * @param p  given parameter.
 */
   public static double kurtosis ( double p )
   {  if ( p <= 0.  ||  p >= 1. ) return ( Double.NaN );
      // This is the non-excess form, so it never falls below 9; p = 0.5 gives 9 + 0.25 / 0.5 =
      // 9.5.
      return ( 9. + p * p / ( 1. - p ) );
   }

/**
 * computes mean for the geometric distribution.
 * @param p  given parameter.
 */
   public static double mean ( double p )
   {  if ( p <= 0.  ||  p >= 1. ) return ( Double.NaN );
      // Counts the failures before the first success; p = 0.25 gives 3.
      return ( ( 1. - p ) / p );
   }

/**
 * Computes probability density function for the geometric distribution
 * <p>
 *    argument          probability density at argument X == x
 * <p>
 *    arg     : real number for which probability density is required
 *    p       : probability of identifying the first "dichotomous event"
 */
   public static double pdf ( double arg, double p )
   {  if ( Double.isNaN ( arg )  ||  Double.isNaN ( p ) ) return ( Double.NaN );
      if ( p <= 0.  ||  p >= 1.                         ) return ( Double.NaN );
      if ( arg < 0.                                     ) return ( 0.        );
      // A fractional argument gets the mass of the integer below it; p = 0.5 and arg = 2 give 0.5
      // * 0.25 = 0.125.
      return ( p * Math.pow ( 1. - p, Math.floor ( arg ) ) );
   }

/**
 * Finds that quantile for the geometric distribution
 * having specified cumulative probability.
 * <p>
 *    argument            desired cumulative probability
 * <p>
 *    prob : given cumulative probability
 *    p    : probability of identifying the first "dichotomous event"
 */
   public static double qnt ( double prob, double p )
   {  double   value;
      if ( Double.isNaN ( prob )  ||  Double.isNaN ( p ) ) return ( Double.NaN );
      if ( prob < 0.        ||  prob > 1.                ||
           p <= 0.          ||  p >= 1.                      ) return ( Double.NaN );
      if ( prob == 0.                                     ) return ( Double.NEGATIVE_INFINITY );
      // The cdf stays below 1 for every finite x, so probability 1 has no finite quantile.
      if ( prob == 1.                                     ) return ( Double.POSITIVE_INFINITY );
         // Solves (1 - p)^(x + 1) = 1 - prob for x + 1; the answer wanted is the smallest integer
         // x with cdf(x) >= prob, which is ceil(value) - 1.
         value = Math.log ( 1. - prob ) / Math.log ( 1. - p );
         // A whole-number value meets the cdf exactly at value - 1; p = 0.5 and prob = 0.75 give
         // value 2 and return 1, where cdf(1) = 0.75.
         if ( value == Math.floor ( value ) ) return ( Math.floor ( value ) - 1. );
      // Otherwise flooring gives the same ceil(value) - 1; prob = 0.8 with p = 0.5 gives value
      // 2.32 and returns 2.
      return ( Math.floor ( value ) );
   }

/**
 * computes skewness for the geometric distribution.
 * @param p  given parameter.
 */
   public static double skewness ( double p )
   {  if ( p <= 0.  ||  p >= 1. ) return ( Double.NaN );
      return ( ( 2. - p ) / Math.sqrt ( 1. - p ) );
   }

/**
 * computes variance for the geometric distribution.
 * @param p  given parameter.
 */
   public static double variance ( double p )
   {  if ( p <= 0.  ||  p >= 1. ) return ( Double.NaN );
      return ( ( 1. - p ) / ( p * p ) );
   }

}
