package dalnero.lib.stats.markov.discrete.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.lib.math.calculus.set.node.tree.TreeNode;

/**
 * The Class StateMarkov.
 *
 * @param <X> the generic type
 */
public class StateMarkov<X>
	extends TreeNode<X>
	implements IStateMarkov<X>{
	
	/** The mode. */
	protected Integer mode = 0;
	
	/** The value. */
	protected Double value;
	
	/** The rand. */
	protected Random rand = new Random();
	
	/** The child probabilities. */
	protected Map<IStateMarkov<X>, Double> childProbabilities = new LinkedHashMap<IStateMarkov<X>, Double>();
	
	/** The state probability. */
	protected double stateProbability;
	
	/** The state cumulative probability. */
	protected double stateCumulativeProbability;

	@Override
	public void setMode(
			Integer mode) {
		this.mode = mode;
	}

	@Override
	public void setValue(
			double value) {
		this.value = value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateMarkov<X>> void setChildProbabilities(
			Map<N, Double> childProbabilities) {
		this.childProbabilities = (Map<IStateMarkov<X>, Double>)childProbabilities;
	}

	@Override
	public void setStateProbability(
			double stateProbability) {
		this.stateProbability = stateProbability;
	}

	@Override
	public void setStateCumulativeProbability(
			double stateCumulativeProbability) {
		this.stateCumulativeProbability = stateCumulativeProbability;
	}

	/**
	 * Draws p uniformly in [0,1) and walks the running sum of child probabilities in map order.
	 * With children 0.3 and 0.7 and p=0.5, the sum first passes p at the second child, which is
	 * returned. With an empty map the result is null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateMarkov<X>> N next() {
		double p = rand.nextDouble();
		double pPrev = 0.;
		double pNext = 0.;
		N nPrev = null;
		for(IStateMarkov<X> state : childProbabilities.keySet()) {
			double pi = childProbabilities.get(state);
			pNext = pPrev + pi;
			if(pNext > p){
				return (N)state;
			}
			pPrev = pNext;
			nPrev = (N)state;
		}
		return nPrev;
	}

	@Override
	public Integer getMode() {
		return mode;
	}
	
	@Override
	public double getValue() {
		// value is a boxed Double, so reading it before setValue throws a NullPointerException on
		// unboxing.
		return value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateMarkov<X>> Map<N, Double> getChildProbabilities() {
		return (Map<N, Double>) childProbabilities;
	}
	
	@Override
	public <N extends IStateMarkov<X>> Double getChildProbability(
			N node) {
		// A state that is not a child gets probability 0 instead of null.
		return (!childProbabilities.containsKey(node))
				? 0.
				: childProbabilities.get(node);
	}

	@Override
	public Double getStateProbability() {
		return stateProbability;
	}

	@Override
	public Double getStateCumulativeProbability() {
		return stateCumulativeProbability;
	}

	@Override
	public boolean isTerminal() {
		return(this.children == null || this.children.size() == 0)
			? true
			: false;
	}

	@Override
	public int compareTo(
			ISetNode<X> _state) {
		Integer _mode = ((IStateMarkov<X>)_state).getMode();
		if(!Objects.equals(_mode, mode))			
			return mode > _mode ? 1 : -1;
		return super.compareTo(_state);
	}

	@Override
	public String toString() {
		String str = "{" + index
						+ ": t=" + period
						+ " m=" + mode
						+ " x=(" + (isUndefined(x) ? "" : FormatUtils.format(x))
						+ ")"
						+ "}";
		return str;
	}

}
