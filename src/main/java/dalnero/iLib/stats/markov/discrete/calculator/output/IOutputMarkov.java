package dalnero.iLib.stats.markov.discrete.calculator.output;

import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculator.calculus.set.IOutputTreeDiscrete;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

/**
 * Output of a discrete Markov calculation, viewed as a discrete tree output whose nodes are Markov
 * states of type N over state values X.
 */
public interface IOutputMarkov<X, N extends IStateMarkov<X>>
		extends IOutputTreeDiscrete<X, N> {

	/**
	 * Keys P and Q name entries in the output; what each holds is set where the output is filled,
	 * not here.
	 */
	public final static String KEY_P = "P";
	public final static String KEY_Q = "Q";

	/**
	 * Keys under which the per-state and model-wide parameter maps are stored in the output.
	 */
	public final static String KEY_STATE_PARAMS = "state-params";
	public final static String KEY_MODEL_PARAMS = "model-params";

	/**
	 * 
	 * stores the Markov process.
	 * 
	 * @param markovTree the tree containing the probabilities
	 */
	public void setMarkovProcess(ITreeMarkov<X, N> markovTree);

	/**
	 * 
	 * returns the map of transition probabilities at a period.
	 * 
	 * @param period the period
	 * @return the map of transition probabilities
	 */
	public Map<N, Map<N, Double>> getTransitionDistribution(int period);

	/**
	 * 
	 * returns a random path from the Markov process.
	 * 
	 * @param initialState the initial state
	 * @return the random path
	 */
	public List<N> getRandomPath(X initialState);

	/**
	 * 
	 * returns a random sample of paths from the Markov process.
	 * 
	 * @param initialState the initial state
	 * @param size         the sample size
	 * @return the sample of random paths
	 */
	public List<List<N>> getRandomPathSample(X initialState, int size);

	/**
	 * Returns the model parameters for output, keyed by name; the tree exposes a map of the same
	 * shape through getModelParams.
	 */
	public Map<String, Object> getModelParams();

}
