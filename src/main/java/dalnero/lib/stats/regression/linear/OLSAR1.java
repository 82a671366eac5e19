package dalnero.lib.stats.regression.linear;

import java.util.List;

/**
 * <p>Class for Ordinary Least Squares regression with rho * lag 1
 * </p>
 * 
 *
 * 
 */

public class OLSAR1
	extends OLS
{

	//----------------------------------------------------------------------
	// OLS AR1-SPECIFIC MATRICES & VECTORS 
	//----------------------------------------------------------------------
	
	private List<Double> _y;
	private List<List<Double>> _X;
	
	//----------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------

	public OLSAR1(int n) 
	{
		super(n);
	}
	
	//----------------------------------------------------------------------
	// IREGRESS
	//----------------------------------------------------------------------


	/**
	 * 
	 * ESTIMATION METHOD
	 * 
	 */
	@Override
	public void estimate() 
	{
		
		super.estimate();
		doResiduals();
		// rho is the lag-1 residual autocorrelation taken from the first-pass OLS fit; it is
		// estimated once and not iterated.
		double rho = getRho();
		setMatrices(rho);
		// The refit uses the quasi-differenced data, so b belongs to the transformed model; XT and
		// XX are overwritten too.
		b = matrixCalculator.times_cAx( 1D , XXinv , matrixCalculator.times_cAx( 1D/n , _X , _y ) );
		
	}
	
	//----------------------------------------------------------------------
	// OLS AR1
	//----------------------------------------------------------------------
	
	/**
	 * 
	 * SET MATRICES WITH RHO
	 * 
	 * @param rho
	 * 
	 */
	private void setMatrices(double rho)
	{
		
		// Data are quasi-differenced with lag 1 (y_t - rho*y_{t-1}) before the second OLS pass.
		_y = matrixCalculator.diff_x( y , rho , 1 );
		_X = matrixCalculator.diffRows_A(X, rho, 1);
		
		// X' and X'X
		XT = matrixCalculator.transpose_A( _X );
		XX = matrixCalculator.times_ABc( _X , XT , 1D/n );
		XXinv = matrixCalculator.inverse_A( XX );
				
	}
	
	/**
	 * 
	 * CALCULATE RHO
	 * 
	 * @return
	 * 
	 */
	private double getRho()
	{
		
		double rho = 0;
		int i = 0;
		double _ei = 0;
		double c12 = 0;
		double c2 = 0;
		
		for ( Double ei : res)
		{
			if (i>0)
			{
				// Pairs each residual with its predecessor; c2 sums the squares of the lagged
				// residuals, i.e. all but the last residual.
				c12	+=	_ei * ei;
				c2	+=	_ei * _ei;
			}
			_ei = ei;
			i++;
		}
		
		// Residuals (1, 0.5, 0.25) give c12 = 0.625 and the ratio lagged product sum / lagged
		// square sum comes to 0.625/1.25 = 0.5; with fewer than two residuals, c2 is 0 and rho
		// is NaN.
		rho = ( c12 / c2 );

		return rho;
		
	}

	
}
