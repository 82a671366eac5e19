/*
 * Exposes one root-finding call to the spreadsheet bridge: solve unboxes its numeric arguments and
 * hands them to a new FunctionSolver on each call, returning whatever x that solver reports.
 */
package dalnero.lib.server.xlloop.functions.math.calculus.function;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.server.exception.ServerException;

import dalnero.lib.math.calculator.calculus.function.FunctionSolver;

public class F1Functions {

	@XLFunction( 
		category = "AC.math.Fn",
		help = "root solver for F:R->R; F(x)=f0, where x in [a, b]",
		argHelp = {"F - mapping R -> R", "f0", "a - range lower bound", "b - range upper bound", 
							"eps", "n - max number of iterations"}
				)
	public static Double solve( IFunctionX<Double, Double> F, Number f0, 
					Number a, Number b, Number eps, Number n ) throws ServerException {
		
		FunctionSolver solver = new FunctionSolver();
		// The iteration limit is truncated by intValue, so n = 10.7 becomes 10.
		Double x = solver.solve( F, f0.doubleValue(), a.doubleValue(), b.doubleValue(), 
				eps.doubleValue(), n.intValue() );
		
		return x;
	}

}
