package dalnero.lib.stats.markov.discrete.calculator.recursion;

import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForwardCtrl;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

/**
 * The Class RecursionForwardCtrl.
 *
 * @param <X> the generic type
 * @param <Y> the generic type
 * @param <N> the generic type
 */
public class RecursionForwardCtrl<X,Y,N extends IStateMarkovCtrl<X,Y>> 
extends RecursionForward<X,N> 
implements IRecursionForwardCtrl<X, Y, N>{



}
