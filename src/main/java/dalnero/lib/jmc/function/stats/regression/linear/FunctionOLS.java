/*
 * Runs an ordinary least squares regression as a formula function. y and X come from the first two
 * arguments, an optional third map argument goes to the regression object, and the fitted object
 * is wrapped in an OutputLReg. setRegression must run before any setter because it replaces the
 * shared regressionLinear field with a new OLS sized by the observation count, so each evaluate
 * call starts from a fresh model.
 */
package dalnero.lib.jmc.function.stats.regression.linear;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.lib.jmc.objects.stats.regression.linear.OutputLReg;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionStudent;
import dalnero.lib.stats.regression.linear.OLS;

/**
 * This class represent a standard OLS regression function for matrix algebra library dalnero.
 *
 */
public class FunctionOLS extends FunctionRegressionLinear { 


// ---------------------------------------------------------------------------- 
// EXECUTION METHODS
// ---------------------------------------------------------------------------- 


	@Override
	public Object evaluate() throws EvalException {
		
		
		// --- input 1: y
			
		List<Double> y = setY();
		
			
		// --- input 2: X
		
		List<List<Double>> X = setX();
		
		// The sample size is taken from y alone; X is not checked against it here.
		int n = y.size();
		
		setRegression(n);
		
		// y and X should correspond to each other
		
		regressionLinear.setY(y);
		regressionLinear.setX(X);


		// --- input 3: parameters;
		
		if( this.args.size() >= 3 ) {
			
			Map<String, Object> params = (Map<String, Object>) this.args.get(2);
			
			// The map goes to the regression object and not to this function's setParameters, so
			// an ndigits key here leaves this.ndigits, and the digits given to OutputLReg,
			// unchanged.
			regressionLinear.setParameters(params);
			
		}

		
		// --- estimate and return results
		
		regressionLinear.set();
		// The calls keep the order set, estimate, doStatistics, the same order every regression
		// function in this package uses.
		regressionLinear.estimate();
		regressionLinear.doStatistics(true, true);
		
		OutputLReg out = new OutputLReg(this.ndigits);
		out.setRegressionLinear(regressionLinear);
		
		return out;

	}

// ---------------------------------------------------------------------------- 
// INFORMATION
// ---------------------------------------------------------------------------- 


	@Override
	public String getUsage() {

		return "OutputLReg OLS(IVectorDbl / List<Double> y, IMatrixDbl / List<List<Double>> X, Map<String, Object> params);";
	}


	@Override
	public String getDescription() {

		return "Return the result of standard ols regression of vector y on matrix X.";
	}	


// ---------------------------------------------------------------------------- 
// UTILS
// ---------------------------------------------------------------------------- 


	private void setRegression(int n) {

		// OLS is built with n observations, and both helpers are attached to each new instance
		// before y and X are set.
		regressionLinear = new OLS(n);

		regressionLinear.setMatrixCalculator(new MatrixCalculator());

		regressionLinear.setDistributionStudent(new DistributionStudent());

	}
	

}
