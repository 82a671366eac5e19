/*
 * Fits a vector autoregression on a data table and returns it wrapped in an OutputVAR. Five
 * arguments are read by position: the data, the lag count p, T, T0 and a constant flag. The model
 * then runs set, estimate, doStatistics, project(T) and backtest(T0) in that order, and the output
 * wraps the same object.
 */
package dalnero.lib.jmc.function.stats.regression.linear;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.stats.regression.var.IVAR;
import dalnero.lib.jmc.objects.stats.regression.linear.OutputVAR;
import dalnero.lib.stats.regression.var.VAR;

public class FunctionVARX extends FunctionRegressionLinear { 


// ---------------------------------------------------------------------------- 
// EXECUTION METHODS
// ---------------------------------------------------------------------------- 

	@Override
	public Object evaluate() throws EvalException {

		
		// ---  Y = all data;

		List<List<Double>> Y = (this.args.get(0) instanceof IMatrixDbl) ?
					((IMatrixDbl) this.args.get(0)).getMatrixDbl() :
					(List<List<Double>>) this.args.get(0);

		
		// --- p
		
		int p = ((Number) this.args.get(1)).intValue();

		
		// --- T
		
		int T = ((Number) this.args.get(2)).intValue();
		
		// --- T0
		
		int T0 = ((Number) this.args.get(3)).intValue();

		
		// --- addConstant
		
		int addConst = ((Number) this.args.get(4)).intValue();
		
		
		
		// -- output
		
		int n = Y.get(0).size();
		
		// n is the size of the first inner list of Y, so an empty Y fails at Y.get(0).
		IVAR var = new VAR(n, p);
		
		var.setY(Y);
		
		// The constant is included only when the flag is exactly 1; 0, 2 or any other value leaves
		// it out.
		var.setParameter("include-const", addConst == 1);
		
		var.set();
		
		// The output is fixed at 8 digits, and no ndigits parameter is read in this function.
		OutputVAR out = new OutputVAR(8);
		
		var.estimate();
		
		var.doStatistics(true, true);
		
		var.project(T);
		
		var.backtest(T0);
		
		out.setRegressionLinear(var);
		
		return out;

	}

// ---------------------------------------------------------------------------- 
// INFORMATION
// ---------------------------------------------------------------------------- 


	@Override
	public String getUsage() {

		return "OutputVARX VARX(List<List<Double>> Y, int p, int T, int addConstant)";
	}


	@Override
	public String getDescription() {

		return "Create VARX object and return the OutputVAR object associated with the VARX object.";
	}	


}
