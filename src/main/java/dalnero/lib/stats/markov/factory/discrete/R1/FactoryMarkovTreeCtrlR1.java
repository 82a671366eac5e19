/*
 * Specialises the generic controlled tree factory to real-valued states with actions of type Y. It
 * supplies a fresh controlled root state whenever the parent asks for a new empty tree.
 */
package dalnero.lib.stats.markov.factory.discrete.R1;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.factory.discrete.R1.IFactoryMarkovTreeCtrlR1;
import dalnero.iLib.stats.markov.factory.discrete.R1.IFactoryMarkovTreeR1;
import dalnero.lib.stats.markov.discrete.state.R1.StateMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.tree.R1.TreeMarkovCtrlR1;
import dalnero.lib.stats.markov.factory.discrete.FactoryMarkovTreeCtrl;

public class FactoryMarkovTreeCtrlR1<Y,N extends IStateMarkovCtrlR1<Y>>
		extends FactoryMarkovTreeCtrl<Double,Y,N> 
		implements IFactoryMarkovTreeCtrlR1<Y,N>{

	/** Constructor */
	public FactoryMarkovTreeCtrlR1(
			IFactoryMarkovTreeR1<N> factoryMarkovTreeR1
			) {
		// Passes the real-valued tree factory to the parent constructor unchanged.
		super(factoryMarkovTreeR1);
	}
	
	@Override
	protected ITreeMarkov<Double, N> newMarkovTree() {
		// Each call builds its own root, so trees from separate calls share no root state.
		N root = (N) new StateMarkovCtrlR1<Y>();
		return new TreeMarkovCtrlR1<Y,N>(root);
	}

}
