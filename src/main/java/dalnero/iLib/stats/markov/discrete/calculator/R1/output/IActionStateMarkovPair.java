/*
 * Pairs an action with a state. The pairs are comparable to one another, so they can be sorted or
 * serve as keys in ordered maps.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1.output;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;

public interface IActionStateMarkovPair<Y,X>
	extends Comparable<IActionStateMarkovPair<Y,X>>{
	

	// =================================================================================
	// GETTERS
	
	public IActionMarkov<Y> getAction();
	
	public IStateMarkov<X> getState();
	
	
}
