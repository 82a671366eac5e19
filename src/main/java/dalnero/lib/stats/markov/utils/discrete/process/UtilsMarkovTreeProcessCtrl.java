package dalnero.lib.stats.markov.utils.discrete.process;

import java.util.List;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;

public class UtilsMarkovTreeProcessCtrl {
	
	/**
	 * Controlled variant that maximises the Bellman value over all actions of the tree.
	 */
	protected static class FunctionValueNextMax<X, Y, N extends IStateMarkovCtrl<X, Y>> extends UtilsMarkovTreeProcess.FunctionValueNext<X, N> {

		private ITreeMarkovCtrl<X, Y, N> treeMarkov;

		private FunctionValueNextMax(ITreeMarkovCtrl<X, Y, N> treeMarkov, IFunctionX<N, Double> h, double beta, IFunctionX<N, Double> V) {
			super(h, beta, V);
			this.treeMarkov = treeMarkov;
		}
		
		@Override
		public Double value(N node) {
			List<IActionMarkov<Y>> yset = treeMarkov.getActions();
			IActionMarkov<Y> yopt = null;
			Double vopt = Double.NEGATIVE_INFINITY;
			for(IActionMarkov<Y> y : yset) {
				// Each evaluation sets the node's action, and the node is left holding the best
				// action found, so value() mutates its argument.
				node.setAction(y);
				Double v = super.value(node);
				// The >= comparison makes ties go to the later action; an empty action list sets
				// the action to null and returns negative infinity.
				if (v >= vopt) {
					vopt = v;
					yopt = y;
				}
			}
			node.setAction(yopt);
			return vopt;		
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
			return new StringBuilder("V(t) = max_y [").append(h.toString()).append(" + ")
					.append(FormatUtils.format(Double.valueOf(beta))).append(" x V(t+1)]").toString();
		}
	}
	
	/**
	 * returns the optimal value <code>V_t</code> of a function <code>V_(t+1)</code>
	 * at the current time step <code>t</code>
	 * according to the value function <code>h_t</code> at the current time step
	 * and the value function <code>V_t+1</code> at the next time step <code>t+1</code>.
	 * <p> <code>V_t(m) = max_y { h_t(m) + beta sum_{n in N} Q_y(m)(n) V_(t+1)(n) } </code>  <br> 
	 * 	 where <code>V_(t+1)</code> is the value function at the next time step
	 * and <code>Q_y(m)(n)</code> is the probability of transition from state <code>m</code> to 
	 * state <code>n</code> when action y is taken
	 * </p>
	 * @param treeMarkov the controlled tree that defines the probabilities of transition between nodes
	 * @param t the current time step index
	 * @param h the current value function
	 * @param beta the discount factor for the next value function
	 * @param V the next value function
	 */	
	public static <X, Y, N extends IStateMarkovCtrl<X, Y>> IFunctionX<N, Double> getPrevMaxValueFunction(
			ITreeMarkovCtrl<X, Y, N> treeMarkov, int t, IFunctionX<N, Double> h, double beta, IFunctionX<N, Double> V) {
		Map<Integer, List<N>> nodesByLevel = treeMarkov.getNodes();
		// At the last level V is returned, and no maximisation or action update happens.
		if (t >= nodesByLevel.size() - 1) {
			return V;
		} else {
			return new FunctionValueNextMax<>(treeMarkov, h, beta, V);
		}
	}
}
