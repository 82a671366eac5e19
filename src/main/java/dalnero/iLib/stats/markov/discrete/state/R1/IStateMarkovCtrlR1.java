/*
 * Joins controlled states over Double values with the R1 state type, adding no methods.
 */
package dalnero.iLib.stats.markov.discrete.state.R1;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

public interface IStateMarkovCtrlR1<Y> extends IStateMarkovCtrl<Double, Y>, IStateMarkovR1 {

}
