/*
 * Formula function FROOT finds by bisection where a formula variable reaches a target value. The
 * first two argument nodes give the code blocks of the function and of its argument. The remaining
 * arguments are the target, the interval ends, an optional tolerance and an optional iteration
 * cap. Each probe sets the argument block, has the calculator recalculate the function block, and
 * reads its value as a Double.
 */
package jkr.parser.lib.jmc.formula.function.search;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionFRoot extends Function {

	@Override
	public Object evaluate(INode node) throws EvalException {
		// Both lists are needed: evaluate() reads plain values from args and code blocks from
		// argNodes.
		this.args = getArgumentList(node);
		argNodes = getArgNodeList(node);
		
		return this.evaluate();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		// the higher bound for number of iterations
		int n = 100;
		// tolerance on the width of the argument interval
		Double eps = 0.01;
		
		// the first two arguments are the function and argument variables
		ICodeBlock vfx = (argNodes.get(0)).getCodeBlock();
		ICodeBlock vx = (argNodes.get(1)).getCodeBlock();
		
		// the third argument is the function value to find
		Double f0 = ((Number)this.args.get(2)).doubleValue();
		Double xmin = ((Number)this.args.get(3)).doubleValue();
		Double xmax = ((Number)this.args.get(4)).doubleValue();
		
		if ( this.args.size() >= 6 ) {
			eps = ((Number)this.args.get(5)).doubleValue();
		}
		
		if ( this.args.size() == 7 ) {
			n = ((Number)this.args.get(6)).intValue();
		}
		
		// first check range
		
		vx.setValue(xmin);
		calculator.recalculate(vfx);
		Double fxmin = (Double)vfx.getValue();
		
		vx.setValue(xmax);
		calculator.recalculate(vfx);
		Double fxmax = (Double)vfx.getValue();
		
		// If both ends lie on the same side of f0, no crossing is bracketed. The exception is then
		// returned as the result value, not thrown.
		if ( (fxmax - f0)*(fxmin - f0) > 0 ) {
			exception = new EvalException("The root of the function may not exist. Set the valid range [xmin, xmax] over which the root is searched.", vfx);
			return exception;
		}
		
		// Halves [xmin, xmax] until its width is at most eps or n steps have run. For example,
		// width 4 with eps 0.01 stops after 9 halvings (4/512 ≈ 0.0078).
		for ( int i = 0; Math.abs(xmax.doubleValue() - xmin.doubleValue()) > eps && i < n; ++i ) {
			double x = (xmin + xmax)/2;
			
			vx.setValue(x);
			calculator.recalculate(vfx);
			Double fx = (Double)vfx.getValue();
			
			// A sign change between xmin and the midpoint keeps the left half; otherwise the
			// crossing lies in the right half.
			if ( (fx - f0)*(fxmin - f0) <=0 ) {
				fxmax = fx;
				xmax = x;
			} else {
				fxmin = fx;
				xmin = x;
			}
			
		}
		
		// The lower end of the final interval is returned, not its midpoint.
		return xmin;
	}

	@Override
	public String getDescription() {
		return "FROOT(IVariable fx, IVariable xarg, Number fx0, Number xmin, Number xmax);";
	}

	@Override
	public String getUsage() {
		return "Returns the root of the function fx=F(xarg)=fx0 on the interval [xmin, xmax]. "
				+ "If F(xmin)*F(xmax)>0, an error is returned.";
	}

}
