package dalnero.webLib.stats.tamu.variate;

/**
 * The class <code>VariateLogarithmic</code> has methods to
 * compute descriptors and values related to
 * inferences using the <em>Logarithmic distribution</em>.
 * In standard form, this discrete distribution may be
 * defined as a positive-integer-valued discrete random
 * variable with domain 1, 2, ...
 * <p>
 * <p>
 * Pdf: P{X = x} = [ -1 / ln (1 - P) ] ( P^x / x ),  0 &lt; P &lt; 1
 * <p>
 * Cdf: P{X &le; x} = Sum [ [ -1 / ln (1 - P) ] ( P^i / i ),  i = 1 to x  ]
 * <p>
 *  mean     = -P / [ ( 1 - P) ln ( 1 - P ) ]
 * <p>
 *  variance = c P ( 1 - c P ) / ( 1 - P )^2,  c = -1 / ln ( 1 - P )
 * <p>
 * <b>References:</b>
 * <ul>
 * <li>L.R. Ahuja and L.W. Nash (1967). <i>The Sequential Development of
 *     Reservoirs in a River Basin.</i> Water Resour. Res., 3(3), 939-950.
 * <li>N.L. Johnson and S. Kotz (1969). <i>Kotz Distributions in Statistics:
 *     Discrete Distributions.</i> Boston: Houghton Mifflin Co., 184-192.
 * </ul>
 */
public class VariateLogarithmic
{   private static final double MAXLOG   = 30000.;

/**
 * Computes probability integral for the logarithmic distribution
 * <p>
 *    argument      probability at argument X &le; x
 * <p>
 *    x : real number for which probability is required
 *    p : "p"  parameter
 */
   public static double cdf ( double x, double p )
   {  double    c,  p_2, value;
      if ( Double.isNaN ( x ) ||  Double.isNaN ( p ) ) return ( Double.NaN );
      if ( p <= 0. ||  p >= 1. )       return ( Double.NaN );
      // The support starts at 1, so anything below it has no mass.
      if ( x < 1.      )               return ( 0.          );
              value = 0.;
              p_2   = p;
              // c normalizes the masses, since the sum of p^i / i over i >= 1 is -ln(1 - p); p =
              // 0.5 gives c = 1 / ln 2, about 1.4427.
              c     = -1. / Math.log ( 1. - p );
      // Sums i = 1 up to floor(x), so the cost grows with x; p_2 holds p^iarg and is updated by
      // one product per step.
      for ( double iarg = 1.;  iarg <= x;  iarg++ )
          { value = value + c / iarg * p_2;
            p_2   = p_2 * p;
          }
      // Rounding in the running sum can push it slightly past 1, so it is capped.
      if ( value > 1. )            return ( 1. );
                                   return ( value );
   }

/**
 * computes kurtosis for the logarithmic distribution.
 * <p>
 * @param p  parameter
 */
   public static double kurtosis ( double p )
   {  if ( p <= 0. ||  p >= 1. ) return ( Double.NaN );
            double      c  = -1. / Math.log ( 1. - p );
      return (  ( 1. + 4. * p + p * p - 4. * c * p * ( 1. + p )
              + 6. * c * c * p * p - 3. * c * c * c * p * p * p )
              / ( c * p * ( 1. - c * p ) * ( 1. - c * p ) )  );
   }

/**
 * computes mean for the logarithmic distribution.
 * <p>
 * @param p  parameter
 */
   public static double mean ( double p )
   {  if ( p <= 0.  ||  p >= 1. ) return (  Double.NaN );
      return ( -p / ( ( 1. - p  ) * Math.log ( 1. - p ) ) );
   }

/**
 * Computes probability density function for the logarithmic distribution
 * <p>
 *    argument      probability density function at argument X == x
 * <p>
 *    x  : real number for which probability density is required
 *    p  : "p"    parameter
 */
   public static double pdf ( double x, double p )
   {
      if ( Double.isNaN ( x )  ||  Double.isNaN ( p ) )  return ( Double.NaN );
       if ( p <= 0.  ||  p >= 1. )                       return ( Double.NaN );
       if ( x < 1.                )                      return ( 0.          );
           double  c = -1. / Math.log ( 1. - p );
      // x is used as given, not floored; p = 0.5 gives about 0.7213 at x = 1 and 0.1803 at x = 2.
      return ( c / x * Math.pow ( p, x ) );

   }

/**
 * Finds that quantile for the logarithmic distribution
 * having specified cumulative probability.
 * <p>
 *    prob : given cumulative probability
 *    p    : "p" parameter
 */
   public static double qnt ( double prob, double p )
   {  double  c;
      double  value;
      double  x;
      if ( Double.isNaN ( prob )  ||
           Double.isNaN ( p )     ||
           ( prob  < 0. ) ||
           ( prob  > 1. ) ||
           ( p     <= 0. ) ||
           ( p     >= 1. )         ) return ( Double.NaN );
      // Probability 0 maps to 1, the lowest value in the support.
      if ( prob == 0.              ) return ( 1. );
      if ( prob == 1.              ) return ( Double.POSITIVE_INFINITY );
         c = -1. / Math.log ( 1. - p );
         // cumulative probability at x = 1
         value = c * p;
         x = 1.;
         // Steps up while prob >= cdf(x), so the result is the smallest x whose cdf is strictly
         // above prob; p = 0.5 gives cdf(1) = 0.7213 and cdf(2) = 0.9016, so prob 0.8 returns 2.
         while ( prob >= value  &&  x < MAXLOG )
            { x     = x + 1.;
              value = value + pdf ( x, p );
            }
         // The walk stops after MAXLOG steps, reached when p is close to 1 and the tail thins
         // slowly; that case returns NaN.
         if ( x >= MAXLOG ) return ( Double.NaN );
      return ( x );
   }

/**
 * computes skewness for the logarithmic distribution.
 * <p>
 * @param p  parameter
 */
   public static double skewness ( double p )
   {  if ( p <= 0.  ||  p >= 1. ) return ( Double.NaN );
              double     c  = -1. / Math.log ( 1. - p );
      return (  ( 1. + p - 3. * c * p + 2 * c * c * p * p )
              / ( Math.sqrt ( c * p ) * Math.pow ( 1. - c * p, 1.5 ) )  );
   }

/**
 * computes variance for the logarithmic distribution.
 * <p>
 * @param p  parameter
 */
   public static double variance ( double p )
   {     double       c;
   // Sanity check
      if ( p <= 0.  ||  p >= 1. ) return ( Double.NaN );
      c = -1. / Math.log ( 1. - p );
      // p = 0.5 gives c p = 0.7213 and a variance of about 0.2010 / 0.25 = 0.804.
      return ( c * p * (1. - c * p ) / ( ( 1. - p ) * ( 1. - p ) ) );
   }

}
