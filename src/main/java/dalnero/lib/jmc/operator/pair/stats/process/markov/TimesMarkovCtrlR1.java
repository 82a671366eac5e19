/*
 * Pair operator that scales a one-dimensional controlled Markov tree in place: every node on every
 * level has its state multiplied by a number, and the same tree is returned rather than a copy.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

public class TimesMarkovCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>> 
		extends OperatorPair<ITreeMarkovCtrlR1<Y, N>, Number, ITreeMarkovCtrlR1<Y, N>> {

	@Override
	public ITreeMarkovCtrlR1<Y, N> transform(ITreeMarkovCtrlR1<Y, N> t, Number a) {
		Map<Integer,List<N>> nodeByLevelMap =  t.getNodes();
		double _a = a.doubleValue();

		for (List<N> nodes : nodeByLevelMap.values()) {
			for (N node : nodes) {
				// Example: a state of 2.0 with a = 3 is stored back as 6.0.
				double x = (double) node.getState();
				node.setState(x * _a);
			}
		}
		return t;
	}

	@Override
	public String getDescription() {
		return "Multiply each state of a given controlled Markov process by a given value.";
	}

}
