/*
 * Adds a list of actions of type Y to the base process, held as given.
 */
package dalnero.lib.stats.markov.process;

import java.util.List;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.process.IProcessMarkovCtrl;

public abstract class ProcessMarkovCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>>
		extends ProcessMarkov<X,N>
		implements IProcessMarkovCtrl<X, Y, N> {

	protected List<Y> actions;
	
	/**
	 * No copy is made, and null is accepted and later returned by getActions.
	 */
	@Override
	public void setActions(List<Y> actions) {
		this.actions = actions;
	}

	@Override
	public List<Y> getActions() {
		return this.actions;
	}

	

}
