package dalnero.iLib.stats.markov.factory.discrete.R1;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.factory.discrete.IFactoryMarkovTreeCtrl;

/**
 * Controlled Markov tree factory narrowed to one-dimensional Double states.
 */
public interface IFactoryMarkovTreeCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>> extends IFactoryMarkovTreeCtrl<Double, Y, N>{

	//no additional methods, but just to gather them by dimension
}
