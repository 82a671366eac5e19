/*
 * Fits a binary logit model by Newton-Raphson iteration. estimate starts from the least-squares
 * coefficients, then runs iterationCount Newton steps, each weighting X by p(1-p) and adding the
 * step to b. getP maps the current b to fitted probabilities through the logistic function;
 * estimate, runIteration and doResiduals all read it. It relies on XT and ones, which setMatrices
 * assigns, so setMatrices must run before estimate.
 */
package dalnero.lib.stats.regression.binary;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.stats.regression.binary.ILogit;
import dalnero.lib.stats.regression.linear.RegressionLinear;

public class Logit
	extends RegressionLinear 
	implements ILogit
{
	
	//----------------------------------------------------------------------
	// MATRICES
	//----------------------------------------------------------------------

	protected List<Double> S;
	
	//----------------------------------------------------------------------
	// PARAMETERS
	//----------------------------------------------------------------------

	protected int iterationCount = 10;
	
	//----------------------------------------------------------------------
	// MATRICES
	//----------------------------------------------------------------------
	
	// structural matrices
	protected List<Double> ones;

	//----------------------------------------------------------------------
	// RESULTS
	//----------------------------------------------------------------------
	
	protected List<List<Double>> bSample = new ArrayList<>();
	/**
	 * Holds one step per iteration, so it ends with one entry fewer than bSample and yhatSample,
	 * which also keep the starting point.
	 */
	protected List<List<Double>> dbSample = new ArrayList<>();
	protected List<List<Double>> yhatSample = new ArrayList<>();
	
	
	//----------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------

	/**
	 * 
	 * Constructor
	 * 
	 */
	public Logit(int n) 
	{
		super( n );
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
		
		// Clearing first stops a repeated estimate from appending to the previous run's history.
		bSample.clear();
		dbSample.clear();
		yhatSample.clear();
	

		XX		= matrixCalculator.times_ABc( X , XT , 1D/n );
		XXinv   = matrixCalculator.inverse_A( XX );
		// The starting point is the OLS solution (X X'/n)^(-1) (X y/n), with observations along
		// the columns of X.
		b		= matrixCalculator.times_cAx( 1D , XXinv , matrixCalculator.times_cAx( 1D/n , X , y ) );

		yhat	= getP();

		bSample.add(b);
		yhatSample.add(yhat);
	
		// With the default of 10, bSample ends with 11 entries and dbSample with 10, because no
		// convergence test ends the loop early.
		for ( int i=0; i<iterationCount ; i++ )
		{
			runIteration();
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
		
		XT			= matrixCalculator.transpose_A( X );
		
		// S starts as all ones and is replaced by the p(1-p) weights in every iteration.
		S	= matrixStructureCalculator.ones(n);
		ones = matrixStructureCalculator.ones(n);
	
	}

	/**
	 * 
	 * (VARIANCE STRUCTURE) DO VARIANCE
	 * 
	 */
	@Override
	protected void doVariance()
	{
	}		

	
	//----------------------------------------------------------------------
	// LOGIT
	//----------------------------------------------------------------------
	
	/**
	* 
	* RUN ITERATION
	* 
	*/
	protected void runIteration()
	{
		
		yhat	=	getP();

		// generate S = P(y=1)*P(y=0)
		S		=	matrixCalculator.dotProduct_cxy( 1D , yhat , matrixCalculator.linsum_x( -1D , yhat , 1D ) );
	
		// generate W = X S
		List<List<Double>> XS = matrixCalculator.times_AD( X , S );
	
		// generate (X' W X)^(-1)
		XX		=	matrixCalculator.times_ABc( XS , XT , 1D/n );
		// X S X'/n is the negative Hessian of the mean log-likelihood; solving with it turns the
		// gradient below into a Newton step.
		XXinv	=	matrixCalculator.inverse_A( XX );			

		// generate d = X' ( y - yhat ) / n 
		List<Double> dy	=	matrixCalculator.linsum_xy( 1D , y , -1D , yhat );
		List<Double> db	=	matrixCalculator.times_cAx( 1D , XXinv , matrixCalculator.times_cAx( 1D/n , X , dy ) );

		// add db to b
		b	=	matrixCalculator.linsum_xy( 1D , b , 1D ,  db);
		
		// generate p = g(X'b)
		yhat	=	getP();
	
		bSample.add( b);
		dbSample.add( db);
		yhatSample.add(yhat);
		
	}
	

	//----------------------------------------------------------------------
	// FUNCTIONS
	//----------------------------------------------------------------------
	
	/**
	* 
	* DO RESIDUALS
	* 
	*/
	@Override
	protected void doResiduals()
	{
		
		yhat		=	getP();
		res			= 	matrixCalculator.linsum_xy( 1D , y , -1D , yhat );

		maxAbsRes	=	matrixCalculator.normL1_x( res );
		sse			=	matrixCalculator.times_cxy( 1D , res , res );
		// Degrees of freedom subtract r, plus one more when a constant is added: n=100 and r=3
		// with a constant gives sse/96.
		s2			=	sse / (n - r - (addConstant?1:0));


	}
	
	/**
	* 
	* P(X)
	* 
	*/ 
	protected List<Double> getP()
	{
		
		List<Double> p = matrixCalculator.times_cAx( -1D , XT , b );
		p = matrixFunctionCalculator.exp(p);
		p = matrixCalculator.linsum_x( 1D , p , 1D );
		// Dividing ones by 1+exp(-x'b) gives the logistic probability; a linear predictor of 0
		// gives 1/(1+1)=0.5.
		p = matrixCalculator.dotDivision_cxy( 1D , ones , p);
		
		return p;
	}
	
}
