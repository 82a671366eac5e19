/*
 * Divides the state of every node, on every level of a controlled Markov tree, by a number. The
 * nodes are changed in place, and the same tree is returned rather than a new one.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

public class DivideMarkovCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>>
extends OperatorPair<ITreeMarkovCtrlR1<Y, N>, Number, ITreeMarkovCtrlR1<Y, N>> {
	
	
	public DivideMarkovCtrlR1() {
		super();		
	}


	@Override
	public ITreeMarkovCtrlR1<Y, N> transform(ITreeMarkovCtrlR1<Y, N> process, Number a) {
		
		// get the list of nodes by level
		Map<Integer, List<N>> nodesByLevel = process.getNodes();
		
		// A zero divisor follows double arithmetic: a state of 3.0 becomes Infinity and a state of
		// 0.0 becomes NaN.
		double _a = a.doubleValue();
		for (List<N> nodes : nodesByLevel.values()) {
			for (N node : nodes) {
				// get the state of the node
				double x = node.getState();
				node.setState(x / _a);
			}
		}
		
		return process;
	}

	
	@Override
	public String getDescription() {
		return "Divide each state of a given Markov process by a given number.";
	}

}
