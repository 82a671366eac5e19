package dalnero.lib.stats.markov.utils.discrete.process;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import jkr.core.utils.data.CollectionUtils;
import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

public class UtilsMarkovTreeProcess {

	/**
	 * Wraps a precomputed node-to-value map; nodes missing from the map give null.
	 */
	protected static class FunctionMapping<X, N extends IStateMarkov<X>> implements IFunctionX<N, Double> {
		private Map<N, Double> functionMapping;

		private FunctionMapping(Map<N, Double> functionMapping) {
			super();
			this.functionMapping = functionMapping;
		}

		@Override
		public Double value(N node) {
			return functionMapping.get(node);
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return null;
		}

		@Override
		public String toString() {
			return new StringBuilder("F : N => Double; #{N => Double} = ").append(functionMapping.size()).toString();
		}
	}
	
	/**
	 * Computes the one-step Bellman value h(n) + beta * sum q * V(child) lazily, on each call.
	 */
	protected static class FunctionValueNext<X, N extends IStateMarkov<X>> implements IFunctionX<N, Double> {

		protected IFunctionX<N, Double> h;

		protected IFunctionX<N, Double> V;

		protected double beta;

		public FunctionValueNext(IFunctionX<N, Double> h, double beta, IFunctionX<N, Double> V) {
			super();
			this.h = h;
			this.V = V;
			this.beta = beta;
		}
		
		@Override
		public Double value(N node) {
			// A node with no children returns just h(node).
			Set<N> childs = node.getChildren();
			Double v = h.value(node);
			for (N child : childs) {
				Double vi = V.value(child);
				Double qij = node.getChildProbability(child);
				v += beta * qij * vi;
			}
			return v;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			return null;
		}

		@Override
		public String toString() {
			return new StringBuilder("V(t) = ").append(h.toString()).append(" + ")
					.append(FormatUtils.format(Double.valueOf(beta))).append(" x V(t+1)").toString();
		}
	}
	
	/**
	 * returns the diffusion <code>D_t+1</code> of the probability distribution
	 * at the next time step <code>t+1</code> 
	 * according to the previous distribution <code>D_t</code> at the current time step.
	 * <p> <code>D_(t+1)(n) = sum_{m in N} D_t(m) Q(m)(n)</code>  <br> 
	 * 	 where <code>D_t</code> is the previous distribution
	 * and <code>Q(m)(n)</code> is the probability of transition from state <code>m</code> to 
	 * state <code>n</code>
	 * </p>
	 * @param treeMarkov a discrete state Markov decision tree
	 * @param t the current time step index
	 * @param D the current probability distribution on set of states at time step t
	 */
	public static <X, N extends IStateMarkov<X>> IFunctionX<N, Double> getNextDistribution(
			ITreeMarkov<X, N> treeMarkov, int t, IFunctionX<N, Double> D) {
		Map<Integer, List<N>> nodesByLevel = treeMarkov.getNodes();
		// At or after the last level there is no next step, so D is returned unchanged.
		if (t >= nodesByLevel.size() - 1) {
			return D;
		} else {
			List<N> nodes = nodesByLevel.get(t+1);
			Map<N, Double> functionMapping = new LinkedHashMap<>();
			for (N node : nodes) {
				Set<N> parents = node.getParents();
				// Mass at a child is the sum over its parents of the parent's mass times the edge
				// probability.
				Double P = 0d;
				for (N parent : parents) {
					Double pi = D.value(parent);
					Double qij = parent.getChildProbability(node);
					P +=  pi * qij;
				}
				functionMapping.put(node, P);
			}
			return new FunctionMapping<>(functionMapping);
		}
	}

	/**
	 * returns the value <code>V_t</code> of a function <code>V_(t+1)</code>
	 * at the current time step <code>t</code>
	 * according to the value function <code>h_t</code> at the current time step
	 * and the value function <code>V_t+1</code> at the next time step <code>t+1</code>.
	 * <p> <code>V_t(m) = h_t(m) + beta sum_{n in N} Q(m)(n) V_(t+1)(n)</code>  <br> 
	 * 	 where <code>V_(t+1)</code> is the value function at the next time step
	 * and <code>Q(m)(n)</code> is the probability of transition from state m to state n
	 * </p>
	 * @param treeMarkov a discrete state Markov decision tree
	 * @param t the current time step index
	 * @param h the current value function
	 * @param beta the discount factor for the next value function
	 * @param V the next value function
	 */
	public static <X, N extends IStateMarkov<X>> IFunctionX<N, Double> getPrevValueFunction(
			ITreeMarkov<X, N> treeMarkov, int t, IFunctionX<N, Double> h, double beta, IFunctionX<N, Double> V) {
		Map<Integer, List<N>> nodesByLevel = treeMarkov.getNodes();
		// At the last level, V is returned as is rather than adding h.
		if (t >= nodesByLevel.size() - 1) {
			return V;
		} else {
			return new FunctionValueNext<>(h, beta, V);
		}
	}

	/**
	 * returns a random sample of paths 
	 * @param treeMarkov a discrete probabilistic decision tree
	 * @param n sample size
	 * @param D initial probability distribution at time 0
	 * @return a list of list of nodes that constitute a path
	 */
	public static <X, N extends IStateMarkov<X>> List<List<N>> getRandomSample(ITreeMarkov<X, N> treeMarkov, int n,
			IFunctionX<N, Double> D) {
		List<List<N>> sample = new ArrayList<>();
		for (int i = 0; i < n;  i++) {
			List<N> path = getRandomPath(treeMarkov, D);
			sample.add(path);
		}
		return sample;
	}

	/**
	 * returns a sampling path from a discrete state Markov tree
	 * according to the transition probabilities from the current state
	 * to each state at the next level
	 * @param treeMarkov a discrete probabilistic decision tree
	 * @param D initial probability distribution at time 0
	 * @return a sampling path from a discrete state Markov tree
	 */
	protected static <X, N extends IStateMarkov<X>> List<N> getRandomPath(ITreeMarkov<X, N> treeMarkov,
			IFunctionX<N, Double> D) {

		List<N> path = new ArrayList<>();
		Map<Integer, List<N>> nodesByLevel = treeMarkov.getNodes();
		int n = nodesByLevel.size();
		// A new unseeded Random is created per path, so runs cannot be reproduced.
		Random rand = new Random();
		for (int t : nodesByLevel.keySet()) { // t = time step index
			// The last level is skipped, so a path holds n-1 nodes; this assumes level keys run
			// from 0 to n-1.
			if (t < n-1) {
				List<N> nodes = nodesByLevel.get(t); // states at time t
				
				// compute the boundaries of the probability distribution on the nodes
				List<Double> Q =  new ArrayList<>();
				Double P = 0d;
				Double Pi = 0d;
				// At level 0 the start node is drawn from D; later levels draw from the children
				// of the previously chosen node.
				if (t == 0) {
					// for the first time step t = 0, take the initial distribution D_0 into account
					for (N node : nodes) {
						Double pi = D.value(node);
						Pi += pi;
						P += pi;
						Q.add(Pi);
					}
				} else {
					nodes = new ArrayList<>();
					N node = path.get(t-1);
					Map<N, Double> Qt = node.getChildProbabilities();
					for (N child : Qt.keySet()) {
						// The containsKey check is always true because the loop iterates the keys
						// of Qt.
						Double qij = Qt.containsKey(child) ? Qt.get(child) : 0d;
						Pi += qij;
						P += qij;
						nodes.add(child);
						Q.add(Pi);
					}
				}
				
				// pick a random state in function of the probability distribution along states
				double alpha = rand.nextDouble(); // uniform distribution over [0,1]
				// Scaling alpha by P lets the weights be unnormalised; Q holds cumulative sums
				// such as 0.2, 0.5, 1.0.
				List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(alpha * P, Q);
				N node = nodes.get(indices.get(0));
				path.add(node);
			}
		}		
		return path;
	}


}
