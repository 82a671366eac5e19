package dalnero.webLib.stats.tamu.variate;

/**
 * The class <code>VariateGumbel</code> has methods to
 * compute descriptors and values related to
 * inferences using the <em>Gumbel Max distribution</em>.
 * <p>
 *all methods return NaN if any parameter is NaN or if
 *parameter b &le; 0.
 * <p>
 * Cdf:  F(x) = exp(-exp(-x)),
 *                 -infinity < X < infinity
 * <p>
 * alpha    = 0.5772,   Euler's constant
 * <p>
 * <b>References:</b>
 * <ul>
 * <li>L.R. Ahuja and L.W. Nash (1967). <i>The Sequential Development of
 *     Reservoirs in a River Basin.</i> Water Resour. Res., 3(3), 939-950.
 * </ul>
 * <p>
 * <p>
 *mean     = a + alpha * b
 * <p>
 *variance = b^2 pi^2 / 6
 * <p>
 *skewness = 1.140
 * <p>
 *kurtosis = 5.4000000
 *
 */

public class VariateGumbel
{
/**
 * Computes probability integral for the Gumbel Max distribution
 * <p>
 *    argument      probability at argument X <= x
 * <p>
 *    x    : real number for which probability is required
 *    a    : "a" parameter for Gumbel Max distribution
 *    b    : "b" parameter for Gumbel Max distribution
 */
   public static double cdf ( double x, double a, double b )
   {
      if ( Double.isNaN ( x )  ||  Double.isNaN ( a )  ||  Double.isNaN ( b ) ) return ( Double.NaN );
      // b is a scale and must be positive; a is unrestricted.
      if ( b <= 0. )  return ( Double.NaN );
      x = ( x - a ) / b;
      // At x = a the standardized value is 0 and the result is exp(-1), about 0.3679.
      return ( Math.exp ( -Math.exp ( -x ) ) );
   }

/**
 * computes kurtosis for the Gumbel Max distribution.
 * <p>
 *    a   : "a" parameter for Gumbel Max distribution
 *    b   : "b" parameter for Gumbel Max distribution
 */
   public static double kurtosis ( double a, double b )
   {  return ( ( b > 0. ) ? 5.4 : Double.NaN );
   }

/**
 * computes mean for the Gumbel Max distribution.
 * <p>
 *    a   : "a" parameter for Gumbel Max distribution
 *    b   : "b" parameter for Gumbel Max distribution
 */
  public static double mean ( double a, double b )
   {  double  eulerNum = 0.5772156649015329;   // Euler's constant
      if ( b <= 0. ) return (  Double.NaN );
      return ( a + b * eulerNum );
   }

/**
 * Computes probability density function for the Gumbel Max distribution
 * <p>
 *    argument          probability density at argument X == x
 * <p>
 *    x   : real number for which probability density is required
 *    a   : "a" parameter for Gumbel Max distribution
 *    b   : "b" parameter for Gumbel Max distribution
 */
   public static double pdf ( double x, double a, double b )
   {
      if ( Double.isNaN ( x )  ||  Double.isNaN ( a )  ||  Double.isNaN ( b ) ) return ( Double.NaN );
      if ( b <= 0. )  return ( Double.NaN );
      // x is reused to hold t = exp(-(x - a) / b); the density is t exp(-t) / b, which at x = a is
      // exp(-1) / b.
      x = Math.exp ( -( x - a ) / b );
      return ( 1. / b * x * Math.exp ( -x ) );
   }
/**
 * Finds that quantile for the Gumbel Max distribution
 * having specified cumulative probability.
 * <p>
 *    prob : given cumulative probability
 *    a    : "a" parameter for Gumbel Max distribution
 *    b    : "b" parameter for Gumbel Max distribution
 */
   public static double qnt ( double prob, double a, double b )
   {  double  value;
      if ( Double.isNaN ( prob )  ||
           Double.isNaN ( a )     ||
           Double.isNaN ( b )           ) return ( Double.NaN );
      if ( b <= 0.  ||  prob < 0.  ||  prob > 1. ) return ( Double.NaN );
      // The support is unbounded on both sides, so the end probabilities map to the infinities.
      if ( prob == 0.             ) return ( Double.NEGATIVE_INFINITY );
      if ( prob == 1.             ) return ( Double.POSITIVE_INFINITY );
      // Inverts prob = exp(-exp(-z)) as z = -ln(-ln prob); prob = exp(-1) returns a.
      value = a - b * Math.log ( -Math.log ( prob ) );
      return ( value );
   }
/**
 * computes skewness for the Gumbel Max distribution.
 * <p>
 *    a   : "a" parameter for Gumbel Max distribution
 *    b   : "b" parameter for Gumbel Max distribution
 */
   public static double skewness ( double a, double b )
   {  return ( ( b > 0. ) ? 1.139547 : Double.NaN );
   }

/**
 * computes variance for theGumbel Max distribution.
 * <p>
 *    a   : "a" parameter for Gumbel Max distribution
 *    b   : "b" parameter for Gumbel Max distribution
 */
  public static double variance ( double a, double b )
   {  if ( b <= 0. ) return (  Double.NaN );
      // b = 1 gives pi^2 / 6, about 1.645; a has no effect.
      return ( b * b * Math.PI * Math.PI / 6. );
   }
}
