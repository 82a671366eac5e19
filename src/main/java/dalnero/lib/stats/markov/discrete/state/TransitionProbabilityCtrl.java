/*
 * Stores one transition matrix per action, keyed by action, then source node, then target node.
 * One action's matrix is also exposed through the inherited single-matrix methods.
 * setActionNodeProbabilities must run before the other methods here, because they read
 * actionProbabilities. The pivoted view and the text dump walk the same nested maps in insertion
 * order.
 */
package dalnero.lib.stats.markov.discrete.state;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.state.ITransitionProbabilityCtrl;

/**
 * The Class TransitionProbabilityCtrl.
 *
 * @param <X> the generic type
 * @param <Y> the generic type
 * @param <N> the node type
 */
public class TransitionProbabilityCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>>
	extends TransitionProbability<X, N>
	implements ITransitionProbabilityCtrl<X, Y, N> {
	
	/** The action probabilities. */
	protected Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> actionProbabilities;

	@Override
	public void setActionNodeProbabilities(
			Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> probabilities,
			IActionMarkov<Y> y0) {
		this.actionProbabilities = probabilities;
		// The base matrix becomes y0's matrix; if y0 has no entry, the base holds null.
		super.setNodeProbabilities(probabilities.get(y0));
		}

	@Override
	public Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> getActionNodeProbabilities() {
		return actionProbabilities;
	}

	@Override
	public Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> getNodeActionProbabilities() {
		// Pivots to source node, then action, then row, and shares the row maps instead of copying
		// them. With action a having rows n1 and n2, and action b only n1, the result is n1:{a,b}
		// and n2:{a}.
		Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> _Q = new LinkedHashMap<N, Map<IActionMarkov<Y>, Map<N, Double>>>();
		for(IActionMarkov<Y> action : actionProbabilities.keySet()) {
			Map<N, Map<N, Double>> Qy = actionProbabilities.get(action);
			for(N node : Qy.keySet()) {
				Map<N, Double> Qyn = Qy.get(node);
				if(!_Q.containsKey(node))
					_Q.put(node, new LinkedHashMap<IActionMarkov<Y>, Map<N, Double>>());
				Map<IActionMarkov<Y>, Map<N, Double>> _Qn = _Q.get(node);
				_Qn.put(action, Qyn);
			}
		}
		return _Q;
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		for(IActionMarkov<Y> action : actionProbabilities.keySet()) {
			// Lists each action, then each source node followed by its targets and their formatted
			// probabilities.
			out.append("action: " + action + "\n\t");
			Map<N, Map<N, Double>> Qy = actionProbabilities.get(action);
			for(N parent : Qy.keySet()) {
				out.append("parent: " + parent + " =>\n");				
				out.append("\t\t{");
				Map<N, Double> Qyn = Qy.get(parent);
				for(N child : Qyn.keySet()) {
					Double q = Qyn.get(child);
					out.append("{" + child + " => " + FormatUtils.format(q) + "} ");
				}
				out.append("\n\t} ");
			}
			out.append("\n");
		}
		return out.toString();
	}
	
}
