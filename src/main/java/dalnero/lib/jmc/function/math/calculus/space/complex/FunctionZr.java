/*
 * Builds a complex number from polar coordinates by passing the radius and angle to setZ on a
 * default Cz.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculus.space.complex.Cz;

public class FunctionZr extends Function{

	public FunctionZr() {
	}
	@Override
	public Object evaluate() throws EvalException {
		
		if(args.size()==0) {
			return new Cz();
		}
		
		// Both values are parsed from their string form. With exactly one argument, reading the
		// angle with args.get(1) throws.
		double r = Double.parseDouble(args.get(0).toString());
		double theta = Double.parseDouble(args.get(1).toString());
		
		ICz z = new Cz();
		z.setZ(r, theta);
		return z;
	}
	@Override
	public String getDescription() {
		return "ZR(r, theta)";
	}
	@Override
	public String getUsage() {
		return "Returns a new complex number with a given radius and angle.";
	}

}
