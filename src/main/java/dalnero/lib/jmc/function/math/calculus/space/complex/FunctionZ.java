/*
 * Builds a complex number from its real and imaginary parts, parsing each argument from its string
 * form.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.calculus.space.complex.Cz;

public class FunctionZ extends Function{

	public FunctionZ() {
		
	}

	@Override
	public Object evaluate() throws EvalException {
		
		// No arguments give a default Cz, and one argument gives a real value, so Z(2) is 2 + 0i.
		// A third or later argument is ignored.
		if(args.size()==0) {
			return new Cz();
		}else if(args.size()==1) {
			double x = Double.parseDouble(args.get(0).toString());
			return new Cz(x, 0.0);
		}
		
		double x = Double.parseDouble(args.get(0).toString());
		double y = Double.parseDouble(args.get(1).toString());
		
		return new Cz(x, y);
	}

	@Override
	public String getDescription() {
		return "Z(x, y)";
	}

	@Override
	public String getUsage() {
		return "Returns a new complex number with a given real and imaginary parts";
	}

}
