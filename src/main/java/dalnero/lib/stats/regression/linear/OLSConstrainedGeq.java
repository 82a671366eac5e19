package dalnero.lib.stats.regression.linear;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.constrained.IConstrainedSolver;
import dalnero.iLib.stats.regression.linear.IOLSConstrainedGeq;
import dalnero.lib.math.calculus.differentiation.DiffStandard;
import dalnero.lib.math.optim.maxf.constrained.Barrier;
import dalnero.lib.math.optim.maxf.unconstrained.GaussSeidel;

public class OLSConstrainedGeq
	extends OLS
	implements IOLSConstrainedGeq
{
	
	//----------------------------------------------------------------------
	// INNER CLASS: CONSTRAINT
	//----------------------------------------------------------------------

	/**
	 * constraint of a maximisation problem of the form f(x)>=0,
	 * where f(x)=x_i-c_i, i is the i-th index of a vector x of dimension n
	 *
	 */
	private class Constraint
		implements IFunctionX< List<Double> , Double >
	{

		//----------------------
		// VARIABLES
		//----------------------

		// index
		private int index;
		
		// boundary term;
		private double ci;

		//----------------------
		// CONSTRUCTOR
		//----------------------

		/**
		 * 
		 * Constructor
		 * 
		 */
		private Constraint( int index ) 
		{
			
			this.index = index;
			// The bound is read when the constraint is built, so later changes to c are not seen.
			this.ci = c.get(index);
			
		}

		//----------------------
		// OVERRIDE
		//----------------------

		@Override
		public Double value( List<Double> theta ) 
		{
			
			Double thetai = theta.get( index );
			return thetai - this.ci;
			
		}

		@Override
		public void setParameter( String name , Object value ) throws ClassCastException 
		{}

		@Override
		public Object getParameter( String name ) 
		{
			return null;
		}

	}

	//----------------------------------------------------------------------
	// INNER CLASS: OBJECTIVE
	//----------------------------------------------------------------------

	/**
	 * objective of a maximisation problem
	 */
	private class Objective
		implements IFunctionX< List<Double> , Double >
	{

		//----------------------
		// OVERRIDE
		//----------------------
		
		/*
		min_b ||y - Xb||2
				where		X	matrix (n,p)
				 			
		min_b ||y-Xb||2		 (the L2 norm of x is sqrt(xT x), where xT is the transpose of x)
		
		min_b ||y-Xb||2 
		
				=	min_b (y-Xb)T (y-Xb)
				
				=	min_b (yT-(Xb)T)(y-Xb)
				
				=	min_b (yT-bTXT)(y-Xb)
				
				=	min_b yT y - bT XT y - yT Xb + bT XT Xb
						
				where bT XT y is dot product and yT Xb is a transpose of the dot product
				
				so bT XT y = yT Xb (are of the same dimension)
				
				=	min_b yT y - 2bT XT y + bT XT Xb
												 
		*/

		@Override
		public Double value(List<Double> theta) 
		{
			
			// obtain b = Ainv theta	( where A is a (p,p) full rank matrix)
			List<Double> b			=	matrixCalculator.times_xAc( theta , Ainv , 1D );
			
			// obtain yhat = X b
			List<Double> yhat		=	matrixCalculator.times_cAx( 1D , XT , b );
			
			// dy = y - y hat
			List<Double> dy			=	matrixCalculator.linsum_xy( 1D , y , -1D , yhat );
			
			// v = -(dy' * dy) / n
			Double v			=	matrixCalculator.times_cxy( -1D/n , dy , dy );
			
			return (v);
			
		}
		

		@Override
		public void setParameter(String name, Object value) throws ClassCastException 
		{
		}

		@Override
		public Object getParameter(String name)
		{
			return null;
		}
		
	}

	//----------------------------------------------------------------------
	// OLS CONSTR-SPECIFIC MATRICES & VECTORS 
	//----------------------------------------------------------------------
	
	private List<List<Double>> A;
	private List<List<Double>> Ainv;
	private List<Double> c;
	
	private List<Double> bOLS;			// OLS parameters
	private List<Double> thetaOLS;		// theta_OLS = A b_OLS		
	private List<Double> theta;		// theta_start

	//----------------------------------------------------------------------
	// OPTIMISATION
	//----------------------------------------------------------------------

	private Double coeffMin						=	.01;
	private Double coeffMax						=	10000D;
	
	private IConstrainedSolver solver;
	private List<Double> bmin;
	private List<Double> bmax;
	
	private IFunctionX< List<Double> , Double > objective;
	private List<IFunctionX<List<Double>, Double>> constraints;
	
	
	//----------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------

	public OLSConstrainedGeq(int n) 
	{
		
		super(n);
		
	}
	
	//----------------------------------------------------------------------
	// IREGRESS
	//----------------------------------------------------------------------


	/**
	 * 
	 * SET CONSTRAINT
	 * 
	 */
	@Override
	public void setConstraint(List<List<Double>> A, List<Double> c) 
	{
	
		this.A = A;
		// A is inverted at once, so a singular A fails here, before estimate().
		this.Ainv = matrixCalculator.inverse_A( A );
		this.c = c;		
	
	}

	/**
	 * 
	 * ESTIMATION METHOD
	 * 
	 */
	@Override
	public void estimate() 
	{
		
		// obtain unrestricted b
		bOLS		=	matrixCalculator.times_cAx( 1D , XXinv , matrixCalculator.times_cAx( 1D/n , X , y ) );
		thetaOLS	=	matrixCalculator.times_cAx( 1D , A , bOLS );
		
		// starting point: theta_OLS moved above the bounds c where it violates them
		theta		=	new ArrayList<>();
		int i=0;
		for ( Double _theta : thetaOLS )
		{
			Double ci = c.get(i);
			// A start that violates a bound is moved just inside it by coeffMin, since a barrier
			// method needs an interior starting point.
			theta.add( _theta < ci ? ci + coeffMin : _theta );
			i++;
		}
		
		// optimisation parameters
		setOptimProblem();
		
		// estimation
		theta	=	solver.getArgMax( objective , constraints , theta , bmin , bmax );
		
		// obtain b
		b		=	matrixCalculator.times_xAc( theta , Ainv , 1D );

		
	}
	

	//----------------------------------------------------------------------
	// OPTIMISATION
	//----------------------------------------------------------------------

	private void setOptimProblem()
	{
	
		// type of optimisation
		solver = new Barrier();
		solver.setUnconstrainedSolver(new GaussSeidel());
		solver.getUnconstrainedSolver().setDifferentiation(new DiffStandard());
		
		// vectors bmin and bmax for bounds
		bmin	=	matrixCalculator.linsum_x( 1D , c , coeffMin);
		bmax	=	matrixStructureCalculator.constant( bOLS.size() , coeffMax);
	
		// objective function
		objective	=	new Objective();
		
		// constraints
		constraints = new ArrayList<>();
		// One constraint theta_i >= c_i per coordinate; c needs at least as many entries as theta.
		for ( int index=0; index<thetaOLS.size() ; index++ )
		{
			Constraint constraint	=	new Constraint( index );
			constraints.add( constraint );
		}
				
	}

	
}
