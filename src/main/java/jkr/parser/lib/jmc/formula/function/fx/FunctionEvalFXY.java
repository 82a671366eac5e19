/*
 * Evaluates a two-variable function, taken from the first argument, at the second and third
 * arguments, and builds a grid of values when these are lists.
 */
package jkr.parser.lib.jmc.formula.function.fx;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionEvalFXY extends Function {

	@Override
	public Object evaluate() throws EvalException  {
		IFunctionXY F = (IFunctionXY) args.get(0);
		Object X = args.get(1);
		Object Y = args.get(2);
		

		// With X=[x1,x2] and Y=[y1,y2] the result is [[F(x1,y1),F(x1,y2)],[F(x2,y1),F(x2,y2)]];
		// with a scalar Y it is [F(x1,Y),F(x2,Y)]. A list Y with a scalar X is passed to F whole.
		if(X instanceof List) {
			List V = new ArrayList<>();
			for(Object x : (List)X) {
				if(Y instanceof List) {
					List Vx = new ArrayList<>();
					for(Object y : (List)Y) {
						Vx.add(F.value(x, y));
						
					}
					V.add(Vx);
				}
				else {
					V.add(F.value(x, Y));
				}
			}
			return V;
		}
		else {
			Object V = F.value(X, Y);
			return V;
		}
	}

	@Override
	public String getDescription() {
		return "EVALFXY(IFunctionXY FXY, Object x, Object y)";
	}

	@Override
	public String getUsage() {
		return "Evaluate the function at each point of the discrete set and return the resulting vector of values.";
	}

}
