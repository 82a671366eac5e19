package dalnero.lib.stats.markov.discrete.calculator.R1;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.calculator.CalculatorMarkovCtrl;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeCtrlR1;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeR1;

/**
 * The Class CalculatorMarkovCtrlR1 defines the Markov process for discrete valued support.
 * 
 * @param <Y> the generic type
 * @param <N> the generic type
 */
public class CalculatorMarkovCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>>
extends CalculatorMarkovCtrl<Double, Y, N>
implements ICalculatorMarkovCtrlR1<Y, N> {
	
	/**
	 * Instantiates a new markov calculator, with validator.
	 */
	public CalculatorMarkovCtrlR1() {
		// The R1 controlled tree factory attaches the "control" parameter to the tree.
		super(new FactoryMarkovTreeCtrlR1<Y, N>(new FactoryMarkovTreeR1<N>()));
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov
	 * #setModel(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setModel(Object process) {
		super.setModel(process);
		// The parent's cast is repeated here with the R1 tree type; both hold the same object.
		markovProcess = (ITreeMarkovCtrlR1<Y, N>) process;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.lib.stats.markov.discrete.calculator.CalculatorMarkov
	 * #setParameters(java.util.Map)
	 */
	@Override
	public void setParameters(Map<String, Object> params) {
		super.setParameters(params);
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov
	 * #getMarkovProcess()
	 */
	@Override
	public ITreeMarkovCtrlR1<Y, N> getMarkovProcess() {
		// This cast always holds when the model was set through setModel above.
		return (ITreeMarkovCtrlR1<Y, N>) markovProcess;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.lib.stats.markov.discrete.calculator.CalculatorMarkov
	 * #getNode(java.util.List, java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public N getNode(List<N> nodeList, Double x) {
		// An empty list has no neighbour to return.
		if (nodeList.size() == 0) {
			return null;
		} else {
			try {
				// A probe node of the same runtime class is built for the search. This needs a
				// public no-argument constructor, or the method returns null. The list must be
				// sorted in the nodes' natural order.
				N node = (N) nodeList.get(0).getClass().newInstance();
				node.setState(x);
				int index = Collections.binarySearch(nodeList, node);
				// A miss encodes the insertion point as -(ip) - 1, so -3 becomes index 2.
				index = (index >=0) ? index : -index - 1;
				int n = nodeList.size();
				// Values below the first state or above the last state are clamped to the nearest
				// end node.
				if (index == 0) {
					return nodeList.get(0);
				} else if (index == n) {
					return nodeList.get(n-1);
				} else {
					// pick the nearer of the two neighbouring states
					N stateBefore = nodeList.get(index-1);
					N stateAfter = nodeList.get(index);
					// On an exact tie the later state is chosen. For example, with x = 1.5 between
					// states 1 and 2, the method returns 2.
					return (Math.abs(x - stateBefore.getState()) < 
							Math.abs(stateAfter.getState() - x)) ?
							stateBefore : stateAfter;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
}
