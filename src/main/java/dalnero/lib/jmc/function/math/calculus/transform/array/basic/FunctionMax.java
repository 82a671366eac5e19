/*
 * Maximum whose mode depends on the argument count. With one argument it keeps a running maximum
 * over entries in reading order. With two, it compares each entry of the first argument with the
 * second number.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionMax extends FunctionArray {

	@Override
	public Object evaluate() throws EvalException {
				
		//	1.	get argument(s)
		Object x = this.args.get(0);				
		
		if (this.args.size()==1) {

			// The running maximum is reset before each one-argument call. For the vector [3, 1, 4]
			// the running values are 3, 3, 4, and dim 0 returns 4. For a matrix, dim 1 returns the
			// last row, whose final entry is the overall maximum.
			dim = x instanceof IVectorDbl ? 0 : (x instanceof IMatrixDbl ? 1 : -1);
			xmax = Double.NEGATIVE_INFINITY;
		
		}
				
		//	2.	evaluate result
		return this.evaluate(x);		
			
	}

	@Override
	protected double value(double x) {
		
		//	1. evaluate maximum of x and y (or running maximum of x)
		if (this.args.size()==1) {
			
			xmax = Math.max(xmax, x);
			return xmax;
			
		} else {
			
			// The second argument must be a Number; it is read again for every entry.
			Double y = ((Number)this.args.get(1)).doubleValue();
			
			// maximum
			return Math.max(x, y);

		}
		
	}	
	
	private double xmax = Double.NEGATIVE_INFINITY;

	@Override
	public String getUsage() {
		return "Number / IVectorDbl / IMatrixDbl MAX(Number / IVectorDbl / IMatrixDbl x, Number y)";
	}

	@Override
	public String getDescription() {
		return "Returns the maximum of the first arbument (generic object) and the second (the number).";
	}






}
