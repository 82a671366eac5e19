/*
 * Fixes the controlled calculator's state type to Double, merges it with the one-dimensional
 * calculator, and narrows getMarkovProcess again to the one-dimensional controlled tree.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1;

import java.util.List;

import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

public interface ICalculatorMarkovCtrlR1<Y,N extends IStateMarkovCtrlR1<Y>> 
	extends ICalculatorMarkovCtrl<Double,Y,N>, ICalculatorMarkovR1<N>{

	// =================================================================================
	// GETTERS

	@Override
	public ITreeMarkovCtrlR1<Y, N> getMarkovProcess();

	/**
	 * Looks up a node among the given nodes by a Double value t.
	 */
	public N getNode(List<N> nodes, Double t);
		
	
	
	
	

	
}
