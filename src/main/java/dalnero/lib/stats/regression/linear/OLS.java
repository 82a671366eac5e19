package dalnero.lib.stats.regression.linear;

import dalnero.iLib.stats.regression.linear.IOLS;
import dalnero.iLib.stats.regression.linear.RegressionType;

/**
 * <p>Class for Ordinary Least Squares regression
 * </p>
 * 
 *
 * 
 */

public class OLS
	extends RegressionLinear
	implements IOLS
{

	//----------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------

	/**
	 * 
	 * Constructor
	 * 
	 */
	public OLS( int n )
	{
		super( n );
		this.type = RegressionType.OLS;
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
		// b = (XX'/n)^(-1) (X y/n), which is the normal-equation solution; XXinv must come from
		// setMatrices first.
		b = matrixCalculator.times_cAx( 1D , XXinv , matrixCalculator.times_cAx( 1D/n , X , y ) );
	}

	//----------------------------------------------------------------------
	// SETTINGS
	//----------------------------------------------------------------------

	/**
	 * 
	 * SET TYPE for Heteroskedasticity Consistent Covariance Matrix
	 * Estimation (HCCME)
	 * 
	 * @param isHCCME = TRUE to select this type
	 * 
	 */
	@Override
	public void setHCCME(boolean isHCCME)
	{
		
		super.setHCCME( isHCCME );
		// The type tag follows the HCCME flag so that callers can tell which covariance estimator
		// applies.
		type = ( isHCCME )  ? RegressionType.OLS_HCCME : RegressionType.OLS;

	}

	//----------------------------------------------------------------------
	// _REGRESS_STANDARD
	//----------------------------------------------------------------------

	/**
	 * 
	 * SET MATRICES
	 * 
	 */
	@Override
	protected void setMatrices()
	{
		// matrices
		// X' and X'X
		XT = matrixCalculator.transpose_A( X );
		// The 1/n scaling here is undone by the 1/n applied in estimate(), so b is unchanged by
		// it.
		XX = matrixCalculator.times_ABc( X , XT , 1D/n );
		XXinv = matrixCalculator.inverse_A( XX );
	}

}
