package dalnero.webLib.stats.tamu.variate;

/**
 * The class <code>VariateLaplace</code> has methods to
 * compute descriptors and values related to
 * inferences using the <em>Doubleexponential distribution</em>,
 * also called the <em>Laplace distribution</em>,
 * <p>
 * <p>
 * Pdf: f(x) = ( 1 / ( 2 Beta ) )
 *       exp ( -| x - alpha | / Beta )
 *                  -infinity < X < +infinity
 *                         alpha > -infinity
 *                         Beta  > 0.
 * <p>
 * Cdf: F(x) = 0.5 exp [ ( x - alpha ) / Beta ]
 *                             for x <= alpha
 * <p>
 *      F(x) = 1 - 0.5 exp [ -( x - alpha ) / Beta ]
 *                             for x >= alpha
 * <p>
 *    mean     = alpha
 * <p>
 *    variance = 2 Beta^2
 * <p>
 *    skewness = 0.0
 * <p>
 *    kurtosis = 6.0000000
 * <p>
 * <b>References:</b>
 * <ul>
 * <li>N.L. Johnson and S. Kotz (1970). <i>Kotz Distributions in
 *     Statistics: Continuous Univariate Distributions,</i> vol. 2.
 *     Boston: Houghton Mifflin Co., 130-136.
 * </ul>
 */
public class VariateLaplace
{
/**
 *  computes standard Laplace distribution probability integral, i.e.
 *   <p>
 *                    argument  probability at argument x &le; x
 *  <p>
 *  Cumulative Distribution Function
 */
   public static double cdf ( double x )
   {  if ( Double.isNaN ( x ) ) return ( Double.NaN );
      // Both branches give 0.5 at the centre, so this return only short-cuts them.
      if ( x == 0.            ) return ( 0.5 );
      // The left tail rises as exp(x); x = -1 gives about 0.1839 and, by symmetry, x = 1 gives
      // about 0.8161.
      if ( x < 0.             ) return ( 0.5 * Math.exp ( x ) );
      else                      return ( 1. - 0.5 * Math.exp ( -x ) );
   }

/**
 * computes Laplace distribution probability integral, i.e.
 * <p>
 *             argument  probability at argument x &le; x
 * Cumulative Distribution Function
 */
   public static double cdf ( double x, double alpha, double Beta )
   {  if ( Double.isNaN ( x )      ||
           Double.isNaN ( alpha )  ||
           Double.isNaN ( Beta )       ) return ( Double.NaN );
       // Beta is a scale and must be positive; alpha is the centre and median.
       if ( Beta <= 0.               ) return ( Double.NaN );
       if ( x == alpha               ) return ( 0.5 );
       // Same two branches as the standard form after shifting by alpha and scaling by Beta.
       if ( x < alpha                ) return ( 0.5 * Math.exp ( ( x - alpha ) / Beta ) );
       else                            return ( 1. - 0.5
                                        * Math.exp ( ( alpha - x  )
                                                   / Beta ) );
   }

/**
 * computes kurtosis for the  distribution.
 */
   public static double kurtosis ()
   {  return ( 6. );
   }

/**
 * computes kurtosis for the Laplace distribution.
 * @param alpha  parameter
 * @param Beta   parameter
 */
   public static double kurtosis ( double alpha, double Beta )
   {  return ( ( Beta > 0. ) ? 6. : Double.NaN );
   }

/**
 * computes mean for the  distribution.
 */
   public static double mean ()
   {  return ( 0. );
   }

/**
 * computes mean for the Laplace distribution.
 * @param alpha  parameter
 * @param Beta   parameter
 */
  public static double mean ( double alpha, double Beta )
   {  if ( Beta <= 0. ) return (  Double.NaN );
      // Only Beta is checked; the mean equals the centre alpha.
      return ( alpha );
   }

/**
 *   computes  Laplace distribution descriptor:  skewness
 */
   public static double skewness ()
   {  return ( 0. );
   }

/**
 * computes skewness for the Laplace distribution.
 * <p>
 * @param alpha  parameter
 * @param Beta   parameter
 */
   public static double skewness ( double alpha, double Beta )
   {  return ( ( Beta > 0. ) ? 0. : Double.NaN );
   }

/**
 *           computes Laplace distribution variance
 */
   public static double variance ()
   {  return ( 2. );
   }

/**
 * computes variance for the Laplace distribution.
 * @param alpha  parameter
 * @param Beta   parameter
 */
  public static double variance ( double alpha, double Beta )
   {  if ( Beta <= 0. ) return (  Double.NaN );
      // Beta = 3 gives 18; the no-argument overload is this with Beta = 1.
      return ( 2. * Beta * Beta );
   }

/**
 * computes Laplace distribution probability density, i.e.
 * <p>
 *         argument    probability density at x == x
 * <p>
 * Probability Density Function
 */
   public static double pdf ( double x )
   {  if ( Double.isNaN ( x ) ) return ( Double.NaN );
      else return ( 0.5 * Math.exp ( -Math.abs ( x ) ) );
   }

/**
 * computes Laplace distribution probability density, i.e.
 * <p>
 *             argument    probability density at x == x
 * <p>
 * Probability Density Function
 */
   public static double pdf ( double x, double alpha, double Beta )
   {
      if ( Double.isNaN ( x )      ||
           Double.isNaN ( alpha )  ||
           Double.isNaN ( Beta )       ) return ( Double.NaN );
      if ( Beta <= 0.                    ) return ( Double.NaN );
      // x is reused for the scaled distance |x - alpha| / Beta; the peak at x = alpha is 1 / (2
      // Beta).
      x = Math.abs ( x - alpha ) / Beta;
      return ( Math.exp ( -x ) / ( 2. * Beta ) );
   }

/**
 * Finds that quantile for the standard Laplace distribution.
 * <p>
 * @param p  given cumulative probability
 */
   public static double qnt ( double p )
   {  if ( Double.isNaN ( p ) ) return ( Double.NaN );
      if ( p < 0.     ||
           p > 1.           ) return ( Double.NaN );
      // The support is unbounded, so the end probabilities map to the infinities.
      if ( p == 0.           ) return ( Double.NEGATIVE_INFINITY );
      // Both branch formulas give 0 here; this return only short-cuts them.
      if ( p == 0.5          ) return ( 0. );
      if ( p == 1.           ) return ( Double.POSITIVE_INFINITY );
      // Inverts the left branch 0.5 exp(x) = p; p = 0.25 gives ln 0.5, about -0.693, and p = 0.75
      // mirrors it to 0.693.
      if ( p < 0.5           ) return ( Math.log ( 2. * p ) );
      else                     return ( -Math.log ( 2. * ( 1. - p ) ) );
   }
/**
 * Finds that quantile for the Laplace distribution
 * having specified cumulative probability.
 * <p>
 * @param p      given cumulative probability
 * @param alpha  parameter
 * @param Beta   parameter
 */
   public static double qnt ( double p, double alpha, double Beta )
   {  if ( Double.isNaN ( p )      ||
           Double.isNaN ( alpha )  ||
           Double.isNaN ( Beta )  ||
           Beta <= 0.  ||
           p < 0.  ||
           p > 1.           ) return ( Double.NaN );
      if ( p == 0.           ) return ( Double.NEGATIVE_INFINITY );
      if ( p == 0.5          ) return ( alpha );
      if ( p == 1.           ) return ( Double.POSITIVE_INFINITY );
      // Same inversion as the standard form, then scaled by Beta and shifted by alpha.
      if ( p < 0.5           ) return ( alpha + Beta * Math.log ( 2. * p ) );
      else                     return ( alpha - Beta * Math.log ( 2. * ( 1. - p ) ) );
   }
}
