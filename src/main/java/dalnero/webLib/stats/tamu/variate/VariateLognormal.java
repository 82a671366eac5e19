package dalnero.webLib.stats.tamu.variate;

/**
 * The class <code>VariateLognormal</code> has methods to
 * compute descriptors and values related to
 * inferences using the <em>Lognormal distribution</em>.
 * In standard form, this distribution defines a
 * normal distribution of y = ln x.
 * <p>
 * <p>
 * Pdf: f(x) = 1/ ( x sigma_y * sqrt ( 2 PI ) )
 *              * exp [ -( y - mu_y )^2
 *                          / ( 2 sigma_y^2 ) ]
 *          = 1/ ( x sigma_y * sqrt ( 2 PI ) )
 *              * exp [ -( ln x - mu )^2
 *                          / ( 2 sigma^2 ) ]
 *                               0   <   x   <   infinity
 * <p>
 * Cdf: F(x) = Prob [ Y &le; ln x ] = F(y)
 * <p>
 *  mean     = exp ( mu  +  sigma &#94 2 / 2 ); for y
 * <p>
 *  variance = exp ( 2 mu_y  + sigma_y &#94 2 )
 * <p>
 *           * ( exp ( sigma_y &#94 2 ) - 1 );  for y
 * <p>
 * <b>Notes</b>:
 * <ol>
 * <li> For negative skew this type may be extended to
 *      a three parameter distribution, with the third
 *      parameter being the lower limit.
 *  </ol>
 * <p>
 * <p>
 *      skewness = ( exp ( sigma_y^2 ) + 2 )
 * <p>
 *               * sqrt ( exp ( sigma_y^2 ) - 1 )
 * <p>
 *      kurtosis = exp ( 2 sigma_y^2 )
 * <p>
 *               * ( ( exp ( sigma_y^2 ) ) ^ 2
 * <p>
 *               + 2 exp ( sigma_y^2 ) +  3 ) - 3
 * <p>
 * <b>References:</b>
 * <ul>
 * <li>L.R. Ahuja and L.W. Nash (1967). <i>The Sequential Development of
 *     Reservoirs in a River Basin.</i> Water Resour. Res., 3(3), 939-950.
 * <li>V.T. Chow (1954). The Log-Probability Law and its Engineering
 *     Applications. Proc. ASCE, 80(536), 1-25.
 * <li>Loucks, Stedinger, and Haith (1981). <i>Water Resource Systems
 *     Planning and Analysis.</i> Englewood Cliffs, New Jersey:
 *     Prentice-Hall.
 * <li>N.L. Johnson and S. Kotz (1970). <i>Kotz Distributions
 *     in Statistics: Continuous Univariate Distributions-1.</i>
 *     Boston: Houghton Mifflin Co., 112-135.
 * </ul>
 */

public class VariateLognormal
{   private static final double SQR2PI  = 2.5066282746310007;
/**
 * Computes probability integral for the lognormal distribution
 * <p>
 * argument probability at argument X &lt;= x
 * <p>
 * arg : real number for which probability is required
 */
   public static double cdf ( double arg )
   {  if ( Double.isNaN ( arg ) ) return ( Double.NaN );
      // The support is (0, infinity) and the logarithm needs a positive argument, so nonpositive
      // arg has probability 0; this overload fixes mu = 0 and sigma = 1.
      if ( arg <= 0. )
         {  return ( 0. ); }
      else
         {  return ( VariateNormal.cdf ( Math.log ( arg ) ) ); }
   }
/**
 * computes Lognormal distribution probability integral, i.e.
 * <p>
 * argument probability at argument x &le; x
 * <p>
 * Cumulative Distribution Function
 */
   public static double cdf ( double arg, double mu, double sigma )
   {  if ( Double.isNaN ( arg )   ||
           Double.isNaN ( mu )    ||
           Double.isNaN ( sigma ) )     return ( Double.NaN );
      // sigma is the standard deviation of ln x and must be positive; mu is unrestricted.
      if ( sigma <= 0. )                return ( Double.NaN );
      if ( arg     <= 0.  )
         { return ( 0. ); }
      else
         { return ( VariateNormal.cdf ( ( Math.log ( arg ) - mu ) / sigma ) ); }
   }
/**
 * computes kurtosis for the  distribution.
 */
   public static double kurtosis ()
   {  final double                        sigmaSq =  1.;
       final double                       w       = Math.exp ( sigmaSq );
       // Here sigma^2 = 1, so w = e and the result is w^4 + 2 w^3 + 3 w^2 - 3, about 113.94, the
       // non-excess kurtosis.
       return ( w * w * ( w * ( w + 2. ) + 3. ) - 3. );
   }
/**
 * computes kurtosis for the Lognormal distribution.
 * @param sigma    parameter
 * @param mu       parameter
 */
   public static double kurtosis ( double mu, double sigma )
   {  if ( sigma <= 0. ) return ( Double.NaN );
       final double                      sigmaSq =  sigma * sigma;
       // The result depends only on sigma, through w = exp(sigma^2); mu does not enter it.
       final double                      w       = Math.exp ( sigmaSq );
       final double                      x       = Math.exp ( mu );
       return ( w * w * ( w * ( w + 2. ) + 3. ) - 3. );
   }
/**
 * computes mean for the  distribution.
 */
   public static double mean ()
   {  return ( Math.exp ( 1. / 2. ) );
   }
/**
 * computes mean for the Lognormal distribution.
 * @param sigma    parameter
 * @param mu       parameter
 */
   public static double mean ( double mu, double sigma )
   {  if ( sigma <= 0. ) return ( Double.NaN );
      // mu = 0 and sigma = 1 give exp(0.5), about 1.6487.
      return ( Math.exp ( mu + sigma * sigma / 2. ) );
   }
/**
 * Computes probability density function for the Lognormal distribution
 * <p>
 * argument probability density at argument X == x<br/>
 * <p>
 * arg : real number for which probability density is required
 */
   public static double pdf ( double arg )
   {  if ( Double.isNaN ( arg ) ) return ( Double.NaN );
       else if ( arg <= 0. )
                return ( 0. );
       else
       {  final double      y = Math.log ( arg );
          // The standard normal density of y = ln arg, divided by arg for the change of variable;
          // arg = 1 gives 1 / sqrt(2 pi), about 0.3989.
          return ( Math.exp ( -y * y / 2. ) / ( arg * SQR2PI ) );
       }
   }
/**
 * Computes probability density function for the Lognormal distribution
 * <p>
 * argument probability density at argument X == x<br/>
 * <p>
 * arg   : real number for which probability density is required
 * mu    : "mu"    parameter
 * sigma : "sigma" parameter
 */
   public static double pdf ( double arg, double mu, double sigma )
   {  final double      y;
      if ( Double.isNaN ( arg )   ||
           Double.isNaN ( mu )    ||
           Double.isNaN ( sigma )  ||
           ( sigma <= 0.            )   ) return ( Double.NaN );
       if ( arg <= 0.                    )   return ( 0.        );
       // The standardized log value; the extra sigma in the denominator below keeps the density
       // integrating to 1.
       y = ( Math.log ( arg ) - mu ) / sigma;
       return ( Math.exp ( -y * y / 2. ) / ( arg * sigma * SQR2PI ) );
   }
/**
 * Finds that quantile for the Lognormal distribution
 * <p>
 * argument desired cumulative probability
 * <p>
 * q : given cumulative probability
 */
   public static double qnt ( double q )
   {  if ( Double.isNaN ( q )      ||
           ( q < 0.         ) ||
           ( q > 1.         )   ) return ( Double.NaN );
       // The support begins at 0, so probability 0 maps to 0 rather than negative infinity.
       if ( q == 0.              ) return ( 0. );
       // The median is exp(0) = 1.
       if ( q == 0.5             ) return ( 1. );
       if ( q == 1.              ) return ( Double.POSITIVE_INFINITY );
       // exp is increasing, so it maps the normal quantile of ln x back to x.
       return ( Math.exp ( VariateNormal.qnt ( q ) ) );
   }
/**
 * Finds that quantile for the lognormal distribution
 * having specified cumulative probability.
 * <p>
 * argument desired cumulative probability
 * <p>
 * q     : given cumulative probability
 * mu    : "mu"    parameter
 * sigma : "sigma" parameter
 */
   public static double qnt ( double q, double mu, double sigma )
   {
      if ( Double.isNaN ( q )      ||
           Double.isNaN ( mu )     ||
           Double.isNaN ( sigma )  ||
           ( sigma <= 0.        ) ||
           ( q    < 0.          ) ||
           ( q    > 1.          )   ) return ( Double.NaN );
      if ( q    == 0.             ) return ( 0. );
      // The median is exp(mu).
      if ( q    == 0.5            ) return ( Math.exp ( mu ) );
      if ( q    == 1.             ) return ( Double.POSITIVE_INFINITY );
      // Scales the standard normal quantile to mean mu and deviation sigma before exponentiating.
      return ( Math.exp ( VariateNormal.qnt ( q ) * sigma + mu ) );
   }
/**
 * computes skewness for the  distribution.
 */
   public static double skewness ()
   {  final double                                       sigmaSq =  1.;
       final double                                      w       = Math.exp ( sigmaSq );
       // sigma^2 = 1 gives (e + 2) sqrt(e - 1), about 6.185.
       return ( ( w + 2. ) * Math.sqrt ( w - 1. ) );
   }
/**
 * computes skewness for the Lognormal distribution.
 * @param sigma    parameter
 * @param mu       parameter
 */
   public static double skewness ( double mu, double sigma )
   {  if ( sigma <= 0. ) return ( Double.NaN );
      final double                      sigmaSq =  sigma * sigma;
      // As with kurtosis, the result depends only on sigma.
      final double                      w       = Math.exp ( sigmaSq );
      final double                      x       = Math.exp ( mu );
      return ( ( w + 2. ) * Math.sqrt ( w - 1. ) );
   }

/**
 * computes variance for the  distribution.
 */
   public static double variance ()
   {  return ( Math.exp ( 1. ) * ( Math.exp ( 1. ) - 1. ) );
   }
/**
 * computes variance for the Lognormal distribution.
 * @param sigma    parameter
 * @param mu       parameter
 */
   public static double variance ( double mu, double sigma )
   {  if ( sigma <= 0. ) return ( Double.NaN );
       final double                      sigmaSq =  sigma * sigma;
       final double                      w       = Math.exp ( sigmaSq );
       final double                      x       = Math.exp ( mu );
       // Equals exp(2 mu + sigma^2) (exp(sigma^2) - 1); mu = 0 and sigma = 1 give e (e - 1), about
       // 4.671.
       return ( x * x * w * ( w - 1. ) );
   }

}
