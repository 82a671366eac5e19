/*
 * Adds no methods; it only narrows the tree process to IStateMarkovCtrl states.
 */
package dalnero.iLib.stats.markov.process;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

public interface IProcessMarkovTreeCtrl<X,Y,N extends IStateMarkovCtrl<X, Y>> extends IProcessMarkovTree<X,N> {

}
