package dalnero.lib.stats.markov.discrete.calculator.R1;

import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.lib.stats.markov.discrete.calculator.CalculatorMarkov;

/**
 * The Class CalculatorMarkovR1 defines the Markov process for discrete valued support.
 * 
 * @param <N> the generic type
 */
public class CalculatorMarkovR1<N extends IStateMarkovR1> 
extends CalculatorMarkov<Double, N>
implements ICalculatorMarkovR1<N> {

	/*
	 * (non-Javadoc)
	 * @see dalnero.lib.stats.markov.discrete.calculator.CalculatorMarkov#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sbScr = new StringBuilder();
		sbScr.append("CalculatorMarkovR1: ");
		// The parent's description is prefixed with this class name.
		sbScr.append(super.toString());
		return sbScr.toString();
	}
	
}
