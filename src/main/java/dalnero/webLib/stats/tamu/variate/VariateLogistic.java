package dalnero.webLib.stats.tamu.variate;

/**
 * The class <code>VariateLogistic</code> has methods to
 * compute descriptors and values related to
 * inferences using the <em>Logistic distribution</em>.
 * <p>
 * <p>
 * Cdf: F(x) = [1 + exp (-( x - location) / scale ) ] ** -1
 * <p>
 * <p>
 * mean = location
 * <p>
 * variance = pi^2 * scale^2/3
 * <p>
 * skewness = 0.
 * <p>
 * kurtosis = 4.2000000
 */

public class VariateLogistic
{
/**
 * Computes probability integral for the standard logistic distribution
 * <p>
 * argument probability at argument X &lt;= x
 * <p>
 * x : real number for which probability is required
 */
   public static double cdf ( double x )
   {  if ( Double.isNaN ( x ) ) return ( Double.NaN );
      // x = 0 gives 0.5; for very negative x, exp(-x) overflows to infinity and the result is 0.
      return ( ( 1. / ( 1. + Math.exp ( -x ) ) ) );
   }
/**
 * computes logistic distribution probability integral, i.e.
 * <p>
 * argument probability at argument x &le; x
 * <p>
 * Cumulative Distribution Function
 */
   public static double cdf ( double x, double location, double scale )
   {
      if ( Double.isNaN ( x )  ||
           Double.isNaN ( location )  ||
           Double.isNaN ( scale )       ) return ( Double.NaN );
      // scale must be positive; location is unrestricted.
      if ( scale <= 0.                  ) return ( Double.NaN );
      return ( (  1. / ( 1. + Math.exp ( -( x - location ) / scale ) ) ) );
   }

/**
 * computes kurtosis for the  distribution.
 */
   public static double kurtosis ()
   {  return ( 4.2 );
   }

/**
 * computes kurtosis for the logistic distribution.
 * @param location  parameter
 * @param scale     parameter
 */

   public static double kurtosis ( double location, double scale )
   {
      // The non-excess kurtosis is the same for every valid scale; location is ignored.
      return ( ( scale > 0. ) ? 4.2 : Double.NaN );
   }

/**
 * computes mean for the  distribution.
 */
   public static double mean ()
   {  return ( 0. );
   }
/**
 * computes mean for the logistic distribution.
 * <p>
 * @param location  parameter
 * @param shape     parameter
 */
   public static double mean ( double location, double shape )
   {  if ( shape <= 0. ) return (  Double.NaN );
      // shape here plays the role of scale in the other overloads; only its sign is checked.
      return ( location );
   }

/**
 * Computes probability density function for the standard logistic distribution
 * <p>
 * argument probability density at argument X == x
 * <p>
 * x : real number for which probability density is required
 */
   public static double pdf ( double x )
   {  if ( Double.isNaN ( x ) ) return ( Double.NaN );
      double      ex  = Math.exp ( -x );
      double      den = ex + 1.;
      // Equals cdf(x) (1 - cdf(x)); x = 0 gives 0.25.
      return ( ex / ( den * den ) );
   }
/**
 * Computes probability density function for the logistic distribution
 * <p>
 * argument probability density at argument X == x
 * <p>
 * x : real number for which probability density is required
 */
   public static double pdf ( double x, double location, double scale )
   {  if ( Double.isNaN ( x )        ||
           Double.isNaN ( location ) ||
           Double.isNaN ( scale )          ) return ( Double.NaN );
      if ( scale <= 0.                  ) return ( Double.NaN );
      double      ex  = Math.exp ( -( x - location ) / scale );
      double      den = ex + 1.;
      // The peak at x = location is 1 / (4 scale).
      return ( ex / ( scale * den * den ) );
   }
/**
 * Finds that quantile for the standard logistic distribution
 * <p>
 * argument desired cumulative probability
 * <p>
 * p : given cumulative probability
 */
   public static double qnt ( double p )
   {  if ( Double.isNaN ( p ) ) return ( Double.NaN );
      if ( p < 0. ||  p > 1.       ) return ( Double.NaN );
      // The support is unbounded, so the end probabilities map to the infinities.
      if ( p == 0.     ) return ( Double.NEGATIVE_INFINITY );
      if ( p == 0.5    ) return ( 0. );
      if ( p == 1.     ) return ( Double.POSITIVE_INFINITY );
      // Log-odds, the inverse of cdf; p = 0.75 gives ln 3, about 1.0986.
      return (  Math.log ( p / ( 1. - p ) ) );
   }
/**
 * Finds that quantile for the logistic distribution
 * having specified cumulative probability.
 * <p>
 * @param p         given cumulative probability
 * @param location  parameter
 * @param scale     parameter
 */
   public static double qnt ( double p, double location, double scale )
   {  if ( Double.isNaN ( p )        ||
           Double.isNaN ( location ) ||
           Double.isNaN ( scale )    ||
           scale <= 0.               ||
           p < 0.                    ||
           p > 1.                          ) return ( Double.NaN );
      if ( p == 0.     ) return ( Double.NEGATIVE_INFINITY );
      // The distribution is symmetric, so the median is location.
      if ( p == 0.5    ) return ( location );
      if ( p == 1.     ) return ( Double.POSITIVE_INFINITY );
      // The standard log-odds stretched by scale and shifted by location.
      return ( location + scale * Math.log ( p / ( 1. - p ) ) );
   }
/**
 * computes skewness for the  distribution.
 */

   public static double skewness ()
   {  return ( 0. );
   }
/**
 * computes skewness for the logistic distribution.
 * @param location  parameter
 * @param scale     parameter
 */
   public static double skewness ( double location, double scale )
   {  return ( ( scale > 0. ) ? 0. : Double.NaN );
   }

/**
 * computes variance for the  distribution.
 */
   public static double variance ()
   {  return ( Math.PI * Math.PI / 3. );
   }
/**
 * computes variance for the logistic distribution.
 * @param location parameter
 * @param scale    parameter
 */
   public static double variance ( double location, double scale )
   {  if ( scale <= 0. ) return (  Double.NaN );
      // scale = 1 gives pi^2 / 3, about 3.290.
      return ( Math.PI * Math.PI * scale * scale / 3. );
   }

}
