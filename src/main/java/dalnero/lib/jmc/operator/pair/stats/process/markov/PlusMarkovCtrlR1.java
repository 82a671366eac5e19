/*
 * Shifts every node of a controlled Markov tree up by dx, level by level. The given tree is
 * changed in place and that same tree is returned. Example: with dx = 0.5, a state of 3.0 becomes
 * 3.5.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

public class PlusMarkovCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>> 
	extends OperatorPair<ITreeMarkovCtrlR1<Y, N>, Number, ITreeMarkovCtrlR1<Y, N>> {
		
	@Override
	public ITreeMarkovCtrlR1<Y, N> transform(ITreeMarkovCtrlR1<Y, N> process, Number dx) {
		Map<Integer, List<N>> nodesByLevel = process.getNodes();
		double _dx = dx.doubleValue();
		for (List<N> nodes : nodesByLevel.values()) {
			for (N node : nodes) {
				double x = node.getState();
				node.setState(x + _dx);
			}
		}
		return process;
	}

	@Override
	public String getDescription() {
		return "Increase each state of a controlled Markov process by a given value.";
	}

}
