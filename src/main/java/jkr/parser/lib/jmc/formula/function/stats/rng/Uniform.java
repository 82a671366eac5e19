/*
 * Formula function U returning a uniform draw from a per-instance Random: in [0,1) with no
 * arguments, or mapped onto [a, b) with two. Other argument counts throw the inherited exception
 * field.
 */
package jkr.parser.lib.jmc.formula.function.stats.rng;

import java.util.Random;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class Uniform extends FunctionNumeric{
	
	private Random rand = new Random();
	
	@Override
	public Number evaluate() throws EvalException {
		
		double x = rand.nextDouble();
		
		if ( this.args.size() == 0 ) {
			return x;
		} else if ( this.args.size() == 2 ) {
			
			double a = ((Number)this.args.get(0)).doubleValue();
			double b = ((Number)this.args.get(1)).doubleValue();
			
			// Maps the draw onto the interval: a=2, b=5, x=0.4 gives 3.2.
			return a +(b-a)*x;
			
		}
		throw exception;
	}

	@Override
	public String getDescription() {
		return "Returns a random value using uniform RNG.";
	}

	@Override
	public String getUsage() {
		return "U(value1, value2)";
	}

}
