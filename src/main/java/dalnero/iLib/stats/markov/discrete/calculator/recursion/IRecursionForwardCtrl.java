/*
 * Declares no methods of its own; only narrows forward recursion to states that also carry
 * actions.
 */
package dalnero.iLib.stats.markov.discrete.calculator.recursion;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

public interface IRecursionForwardCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>>
		extends IRecursionForward<X, N> {

}
