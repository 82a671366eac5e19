/*
 * Formula function NORM returning a Gaussian draw from a per-instance Random: a standard normal
 * value with no arguments, or mu + sigma·x with two. Other argument counts throw the inherited
 * exception field.
 */
package jkr.parser.lib.jmc.formula.function.stats.rng;

import java.util.Random;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class Normal extends FunctionNumeric{
	
	private Random rand = new Random();
	
	@Override
	public Number evaluate() throws EvalException {
		
		Double x = rand.nextGaussian();
		
		if ( this.args.size() == 0 ) {
			return x;
		} else if ( this.args.size() == 2 ) {
			
			double mu 		= ((Number)this.args.get(0)).doubleValue();
			double sigma 	= ((Number)this.args.get(1)).doubleValue();
			
			// Shifts and scales the standard draw: mu=10, sigma=2, x=0.5 gives 11.
			return mu + sigma*x;
			
		}
		throw exception;
	}

	@Override
	public String getDescription() {
		return "Returns a random value using normal RNG.";
	}

	@Override
	public String getUsage() {
		return "NORM(value1, value2)";
	}

}
