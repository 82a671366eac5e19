package dalnero.lib.stats.regression.linear;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.regression.linear.IOLSConstrainedEq;

public class OLSConstrainedEq
	extends OLS
	implements IOLSConstrainedEq
{

	//----------------------------------------------------------------------
	// OLS CONSTRAINED-SPECIFIC MATRICES & VECTORS 
	//----------------------------------------------------------------------
	
	// new vectors/matrices
	protected List<List<Double>> A;
	protected List<Double> c;
	
	protected List<Double> alpha;					// equality constraint factors

	protected List<List<Double>> AT;
	protected List<List<Double>> AXXinvA;			// A (X'X)^(-1) A'
	protected List<List<Double>> AXXinvAinv;		// {A (X'X)^(-1) A'}^(-1)

	
	//----------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------

	public OLSConstrainedEq(int n) 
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
		runOLSConstrained();
	}
	
	
	/**
	 * 
	 * GET ALPHA
	 * 
	 */
	@Override
	public List<Double> getAlpha() 
	{
		return this.alpha;
	}

	
	/**
	 * 
	 * SET CONSTRAINT
	 * 
	 */
	@Override
	public void setConstraint(List<List<Double>> A, List<Double> c) 
	{
		this.A = A;
		this.c = c;		
	}

	/**
	 * 
	 * GET CONSTRAINT
	 * 
	 */
	@Override
	public List<List<Double>> getConstraintMatrix() 
	{
		return this.A;
	}
	
	/**
	 * 
	 * GET CONSTRAINT
	 * 
	 */
	@Override
	public List<Double> getConstraintVector() 
	{
		return this.c;
	}

	//----------------------------------------------------------------------
	// OLS CONSTRAINED
	//----------------------------------------------------------------------
	
	/**
	 * 
	 * RUN OLS CONSTRAINED
	 * 
	 */
	private void runOLSConstrained()
	{
		
	// OLS
	List<Double> bOLS 	= matrixCalculator.times_cAx( 1D , XXinv , matrixCalculator.times_cAx( 1D/n , X , y ) );
	// The unconstrained estimate is kept as the result whenever the constraint is rejected.
	this.b				= bOLS;
		
	// perform regression only if there is a constraint and constraint has been properly set
	if ((A==null) || (A.size()==0) || (c==null) || (AT.size()!=c.size()))
	{
		
		System.out.println("dalnero.lib.stats.regression.linear.estimation.OLSConstrained.runOLSConstrained(): "
				+ "empty constraint matrix; run unconstrained OLS regression");
			
	}
	else
	{
				
		// check that constraint matrix is rectangular
		if (!matrixStructureCalculator.isRectangularMatrix(A))
		{
			
			System.out.println("dalnero.lib.stats.regression.linear.estimation.OLSConstrained.runOLSConstrained(): "
					+ "constraint matrix is not properly set (not rectangular); run unconstrained OLS regression");
			
		}
		else
		{
		
			// (A beta - c)						where beta is unconstrained OLS
			List<Double> dOLS = matrixCalculator.linsum_xy( 1D , matrixCalculator.times_cAx( 1D , AT , bOLS ) , -1D , c );
			
			// alpha = {A (X'X)^(-1) A'}^(-1) * (A beta - c)
			alpha = matrixCalculator.times_cAx( 1D , AXXinvAinv , dOLS );

			// b = beta - (X'X)^(-1) A' * alpha
			b = matrixCalculator.linsum_xy( 1D , bOLS , -1D ,  matrixCalculator.times_cAx( 1D , matrixCalculator.times_ABc( XXinv , A , 1D ) , alpha ) );
							
		}
		
	}
	
	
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
		
		// standard OLS
		super.setMatrices();
	
		// set constraint matrices only if there is a constraint and constraint has been properly set
		if ((A==null) || (A.size()==0) || (c==null) || (A.get(0).size()!=c.size()))
		{
			
			System.out.println("dalnero.lib.stats.regression.linear.estimation.OLSConstrained.setMatrices(): "
					+ "empty constraint matrix;");
				
		}
		else
		{
					
			// check that constraint matrix is rectangular
			if (!matrixStructureCalculator.isRectangularMatrix(A))
			{
				
				System.out.println("dalnero.lib.stats.regression.linear.estimation.OLSConstrained.setMatrices(): "
						+ "constraint matrix is not properly set (not rectangular);");
				
			}
			else
			{
			
				// A' and A (X'X)^(-1) A'
				AT				= matrixCalculator.transpose_A( A );
				// A and AT play swapped roles here because X-style storage puts constraints in
				// columns.
				AXXinvA			= matrixCalculator.times_ABc( AT , matrixCalculator.times_ABc( XXinv , A , 1D ) , 1D );
				AXXinvAinv		= matrixCalculator.inverse_A( AXXinvA );				
						
			}
		
		}
		
	}
	
	
	//----------------------------------------------------------------------
	// _REGRESS_STANDARD
	//----------------------------------------------------------------------
	
	/**
	 * 
	 * (VARIANCE STRUCTURE) DO VARIANCE
	 * 
	 */
	@Override
	protected void doVariance()
	{
		
	// residuals
	doResiduals();
	
	// calculate A' (AXXinvA)^(-1) A (X' X)^(-1) 
	List<List<Double>> Z1	= (A == null || AXXinvAinv == null) ? null : matrixCalculator.times_ABc( A , matrixCalculator.times_ABc( AXXinvAinv , matrixCalculator.times_ABc( AT , XXinv , 1D ) , 1D ) , 1D );
	
	// calculate (X' X)^(-1) - (X' X)^(-1) A' (AXXinvA)^(-1) A (X' X)^(-1)
	List<List<Double>> Z2 = (Z1 == null) ? XXinv : matrixCalculator.linsum_AB( 1D , XXinv , -1D , matrixCalculator.times_ABc( XXinv , Z1 , 1D ) );
	
	// calculate Z2 X
	List<List<Double>> Z3 = matrixCalculator.times_ABc( Z2 , X , 1D );
	
	// transpose
	List<List<Double>> Z3T = matrixCalculator.transpose_A( Z3 );

	// calculate variance
	if (isHCCME)
	{
		
		List<Double> omega = new ArrayList<>();
		for ( Double ei : res )
		{
			omega.add(ei * ei);
		}
		
		// White-type sandwich estimator: squared residuals on the diagonal, scaled by 1/n^2 to
		// undo the 1/n inside XXinv.
		this.var	= matrixCalculator.times_cA(	1D / ( n * n ) ,
												matrixCalculator.times_ABc( 	Z3 ,
																				matrixCalculator.times_DB(	omega , Z3T ) , 
																				1D ) );
	}
	else
	{
		
		// Homoskedastic case: s2 times Z3 Z3'/n^2, which with no constraint reduces to s2
		// (XX')^(-1).
		this.var	= matrixCalculator.times_cA(	s2 / ( n * n )  ,
													matrixCalculator.times_ABc( Z3 , Z3T , 1D ) );
	}
	
	// set standard deviations
	stdev = new ArrayList<>();
	for ( int i=0; i<var.size(); i++ )
	{
		
		// Only the diagonal is used; a negative diagonal from round-off yields NaN.
		stdev.add( Math.sqrt(var.get(i).get( i ) ) );
		
	}
	
	
}

	
}
