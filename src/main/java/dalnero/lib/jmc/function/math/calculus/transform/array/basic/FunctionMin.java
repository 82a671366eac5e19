/*
 * Minimum whose mode depends on the argument count. With one argument it keeps a running minimum
 * over entries in reading order. With two, it compares each entry of the first argument with the
 * second number.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionMin extends FunctionArray {
	
	/**
	 * Running minimum shared by evaluate and value in the one-argument mode.
	 */
	private double xmin = Double.POSITIVE_INFINITY;
	
	@Override
	public Object evaluate() throws EvalException {
				
		//	1.	get argument(s)
		Object x = this.args.get(0);				
				
		if (this.args.size()==1) {

			// Reset before each one-argument call. For the vector [5, 7, 2] the running values are
			// 5, 5, 2, and dim 0 returns 2. A matrix returns its last row under dim 1, whose final
			// entry is the overall minimum.
			dim = x instanceof IVectorDbl ? 0 : (x instanceof IMatrixDbl ? 1 : -1);
			xmin = Double.POSITIVE_INFINITY;
		
		}
		
		//	2.	evaluate result
		return this.evaluate(x);		
			
	}
			
	@Override
	protected double value(double x) {
		
		//	1. evaluate minimum of x and y (or running minimum of x)
		if (this.args.size()==1) {
			
			xmin = Math.min(xmin, x);
			return xmin;			
			
		} else {
			
			Double y = ((Number)this.args.get(1)).doubleValue();
			
			// minimum
			return Math.min(x, y);

		}
	
	}
	
	@Override
	public String getUsage() {
		return "Number / IVectorDbl / IMatrixDbl MIN(Number / IVectorDbl / IMatrixDbl x, Number y)";
	}

	@Override
	public String getDescription() {
		return "Returns the minimum of the first arbument (generic object) and the second (the number).";
	}
	


	


}
