/*
 * Formula function that draws Bernoulli or binomial counts from a per-instance java.util.Random,
 * choosing the case by the number of arguments.
 */
package jkr.parser.lib.jmc.formula.function.stats.rng;

import java.util.Random;

import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class Binomial extends FunctionNumeric {
	
	private Random rand = new Random();
	
	@Override
	public Number evaluate(INode node) throws EvalException {
		// Resolves the arguments from the node before evaluate() dispatches on their count.
		this.args = getArgumentList(node);
		return this.evaluate();
	}
	
	@Override
	public Number evaluate() throws EvalException {
		
		// With no arguments it returns a fair 0 or 1. With one argument p it returns 1 with
		// probability p. With p and n it counts successes in n trials, so p=0.3, n=10 averages 3.
		if ( this.args.size() == 0 ) {
			return rand.nextDouble() < 0.5 ? 0 : 1;
		} else if ( this.args.size() == 1 ) {
			double p = ((Number)this.args.get(0)).doubleValue();
			
			return rand.nextDouble() < p ? 1 : 0;
			
		} else if ( this.args.size() == 2 ) {
			
			double p = ((Number)this.args.get(0)).doubleValue();
			int n = ((Number)this.args.get(1)).intValue();
			
			int s = 0;
			for ( int i = 0 ; i < n ; ++i ) {
				s += rand.nextDouble() < p ? 1 : 0;
			}
			
			return s;
			
		}
		// Any other argument count throws the inherited exception field.
		throw exception;
	}

	@Override
	public String getDescription() {
		return "Return random value using RNG with Binomial distribution.";
	}

	@Override
	public String getUsage() {
		return "Binomial()";
	}

}
