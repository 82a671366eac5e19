package dalnero.lib.stats.markov.discrete.state;

import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.state.ITransitionProbability;

/**
 * The Class TransitionProbability.
 *
 * @param <X> the generic type
 * @param <N> the node type
 * <p>
 * Notes: container for a matrix of probabilities between nodes in discrete probability space.  
 *   
 */
public class TransitionProbability<X, N extends IStateMarkov<X>>
	implements ITransitionProbability<X, N> {
	
	/** The probabilities. */
	protected Map<N, Map<N, Double>> probabilities;
	
	@Override
	public void setNodeProbabilities(
			Map<N, Map<N, Double>> probabilities) {
				this.probabilities = probabilities;
	}
	
	@Override
	public Map<N, Map<N, Double>> getNodeProbabilities() {
		// Returns the stored map itself, so changes through it are seen here.
		return probabilities;
	}
	
	@Override
	public Map<N, Double> getNodeProbabilities(N x) {
		// Null for a node with no row; throws if no map has been set.
		return probabilities.get(x);
	}

}
