/*
 * Computes generalised least-squares coefficients for a given error covariance omega. setOmega
 * stores the matrix, and set inverts it after the base setup. setMatrices forms X omega^(-1) X'/n
 * and its inverse, and estimate applies that inverse to X omega^(-1) y/n. omega must be set before
 * set is called, and omegaInv must exist before setMatrices or estimate runs.
 */
package dalnero.lib.stats.regression.linear;

import java.util.List;

import dalnero.iLib.stats.regression.linear.RegressionType;

public class GLS
	extends RegressionLinear
{

	//----------------------------------------------------------------------
	// GLS-SPECIFIC MATRICES & VECTORS 
	//----------------------------------------------------------------------
	
	protected List<List<Double>> omega;
	protected List<List<Double>> omegaInv;
	

	//----------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------

	public GLS(int n) 
	{
		super(n);
		this.type = RegressionType.GLS;
	}
	
	//----------------------------------------------------------------------
	// IREGRESS
	//----------------------------------------------------------------------


	public void setOmega(List<List<Double>> omega)
	{
		// Stores the reference as given; omegaInv is not refreshed until set runs again.
		this.omega = omega;
	}

	@Override
	public void set() 
	{
		super.set();
		omegaInv = matrixCalculator.inverse_A( omega );
	}


	/**
	 * 
	 * ESTIMATION METHOD
	 * 
	 */
	@Override
	public void estimate() 
	{
		runGLS();
	}
	
	//----------------------------------------------------------------------
	// GLS
	//----------------------------------------------------------------------

	/**
	 * 
	 * RUN GLS
	 * 
	 */
	private void runGLS()
	{
		
		// Weights y by omegaInv first, so b = (X omega^(-1) X'/n)^(-1) X omega^(-1) y/n, and the
		// two 1/n factors cancel.
		b	= matrixCalculator.times_cAx( 1D , XXinv , matrixCalculator.times_cAx( 1D/n , X , matrixCalculator.times_cAx( 1D , omegaInv , y ) ) );
		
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
		
		// X' and X Omega^(-1) X'
		XT			= matrixCalculator.transpose_A( X );
		XX			= matrixCalculator.times_ABc(	X	, matrixCalculator.times_ABc( omegaInv , XT , 1D/( n ) ), 1D );
		XXinv		= matrixCalculator.inverse_A( XX );
	
	}
	
}
