/*
 * Zips a list of real parts with a list of imaginary parts into a list of complex numbers, walking
 * both lists with iterators in step.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculus.space.complex.Cz;

public class FunctionListZ extends Function{

	public FunctionListZ() {
		
	}
	
	
	@Override
	public Object evaluate() throws EvalException {
		
		List<Double> x = (List<Double>)args.get(0);
		List<Double> y = (List<Double>)args.get(1);
		
		Iterator<Double> xit = x.iterator();
		Iterator<Double> yit = y.iterator();
		
		List<ICz> z = new ArrayList<>();
		
		double xi, yi;
		ICz zi;
		// Stops at the end of the shorter list, so an x of length 3 and a y of length 2 give two
		// complex numbers.
		while(xit.hasNext() && yit.hasNext()) {
			// A null element in either list throws when it is unboxed.
			xi = xit.next().doubleValue();
			yi = yit.next().doubleValue();
			zi = new Cz(xi, yi);
			z.add(zi);
		}
		
		return z;
	}

	@Override
	public String getUsage() {
		return "List<ICz> LISTZ(List<Double> x, List<Double> y);";
	}

	@Override
	public String getDescription() {
		return "Return the list of complex numbers zi = xi+yi.";
	}

}
