/*
 * Scores every node of a layered tree with the best value reachable from it and the child that
 * attains it, working from the deepest level to the first. setTreeSetDiscreteX must be called
 * first, because it fixes the level order that every later step walks. runBackwardRecursion then
 * fills any empty input table from its matching function and writes the results into fresh value
 * and action maps.
 */
package dalnero.lib.math.calculator.calculus.set;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.math.calculator.calculus.set.IBackwardRecursionX;

/**
 * Backward recursion with the Bellman's equation over a discrete tree.
 * Empty terminal, discount and objective mappings are filled from the
 * terminal function, the discount factor (default 1.0) and the objective function.
 * @param <X>
 * @param <N>
 */
public class BackwardRecursionX<X, N extends ITreeNode<X>> implements IBackwardRecursionX<X, N> {

	private ITreeDiscreteX<X, N> treeSetDiscreteX;
	/**
	 * Level keys in descending order; element 0 is the deepest level, which is treated as
	 * terminal.
	 */
	private List<Integer> timeReverse;
	
	private Map<Integer, List<N>> nodesByLevel;
	
	/**
	 * Holds values for nodes of the deepest level only; they seed valueMapping.
	 */
	private Map<N, Double> terminalMapping;
	
	private Map<N, Double> discountMapping;
	/**
	 * Maps each non-terminal node to each of its children, giving the immediate payoff of moving
	 * there.
	 */
	private Map<N, Map<N, Double>> objectiveMapping;

	/**
	 * Both result maps are replaced on every run, so maps returned earlier keep the previous
	 * results.
	 */
	private Map<N, Double> valueMapping;
	private Map<N, N> actionMapping;
	
	private double discountFactor = 1.0;
	
	private IFunctionX<X, Double> terminalFunction;
	private IFunctionXY<X, X, Double> objectiveFunction;
	
	public BackwardRecursionX() {
		terminalMapping = new LinkedHashMap<N, Double>();
		discountMapping = new LinkedHashMap<N, Double>();
		objectiveMapping = new LinkedHashMap<N, Map<N, Double>>();
	}

	@Override
	public void setTreeSetDiscreteX(ITreeDiscreteX<X, N> treeSetDiscrete) {
		this.treeSetDiscreteX = treeSetDiscrete;
		setTime();
	}
	
	@Override
	public void setTerminalMapping(Map<N, Double> terminalMapping) {
		this.terminalMapping = terminalMapping;
	}

	@Override
	public void setObjectiveMapping(Map<N, Map<N, Double>> objectiveMapping) {
		this.objectiveMapping = objectiveMapping;
	}

	@Override
	public void setDiscountMapping(Map<N, Double> discountMapping) {
		this.discountMapping = discountMapping;
	}
	
	@Override
	public void setTerminalFunction(IFunctionX<X, Double> terminalFunction) {
		this.terminalFunction = terminalFunction;
	}

	@Override
	public void setObjectiveFunction(IFunctionXY<X, X, Double> objectiveFunction) {
		this.objectiveFunction = objectiveFunction;
	}

	@Override
	public void setDiscountFactor(double discountFactor) {
		this.discountFactor = discountFactor;
	}

	/**
	 * Empties the three input maps in place, including any map handed in through a setter, so the
	 * next run rebuilds them from the functions. A new discount factor only takes effect when
	 * discountMapping is empty.
	 */
	@Override
	public void clearAll() {
		terminalMapping.clear();
		discountMapping.clear();
		objectiveMapping.clear();
	}


	@Override
	public void runBackwardRecursion() {
		valueMapping = new LinkedHashMap<N, Double>();
		actionMapping = new LinkedHashMap<N, N>();
		
		setDiscounts();
		setTerminalFunction();
		setObjectiveFunction();
		
		int i = 0;
		for (int t:timeReverse) {
			List<N> nt = nodesByLevel.get(t);
			
			for (N ni:nt) {
				// i is 0 only for the first key of timeReverse, which is the deepest level.
				if (i==0) {
					Double vi = terminalMapping.get(ni);
					valueMapping.put(ni, vi);
				}
				else {
					Set<N> childs = ni.getChildren();
					Double di = discountMapping.get(ni);
					// The value starts at negative infinity, so any finite candidate replaces it.
					// A node without children keeps negative infinity and a null action.
					Double vi = Double.NEGATIVE_INFINITY;
					N child = null;
					for (N _child:childs) {
						Double yij = objectiveMapping.get(ni).get(_child);
						Double vj = valueMapping.get(_child);
						// Every child needs an entry in objectiveMapping.get(ni) and a value from
						// a deeper level; a null here fails on unboxing. Example: with d=0.9, a
						// child with y=2, v=5 scores 6.5 and one with y=1, v=7 scores 7.3, so the
						// second child wins.
						Double _vi = yij+di*vj;
						// The comparison is strict, so on a tie the first child in iteration order
						// is kept.
						if (_vi>vi) {
							vi = _vi;
							child = _child;
						}
					}
					valueMapping.put(ni, vi);
					actionMapping.put(ni, child);
				}
			}
			
			i++;
		}
	}

	@Override
	public ITreeDiscreteX<X, N> getTreeSetDiscreteX() {
		return treeSetDiscreteX;
	}

	@Override
	public Map<N, Double> getValueMapping() {
		return valueMapping;
	}

	@Override
	public Map<N, N> getActionMapping() {
		return actionMapping;
	}
	
	
//** private methods */	
	
	private void setTime() {
		// The keys are sorted ascending and then reversed, giving the deepest level first.
		nodesByLevel = treeSetDiscreteX.getNodes();
		timeReverse = new ArrayList<Integer>(nodesByLevel.keySet());
		Collections.sort(timeReverse);
		Collections.reverse(timeReverse);
	}
	
	private void setDiscounts() {
		// Filling happens only when the map is empty; a partly supplied map is used as it stands.
		if (discountMapping.size()==0) {
			for (int t:timeReverse) {
				for (N nti:nodesByLevel.get(t))
					discountMapping.put(nti, discountFactor);
			}
		}
	}
	
	private void setTerminalFunction() {
		if (terminalMapping.size()==0) {
			// The largest level key is the terminal level.
			int t = timeReverse.get(0);
			for (N nti:nodesByLevel.get(t)) {
				X xti = nti.getState();
				Double v = terminalFunction.value(xti);
				terminalMapping.put(nti, v);
			}
		}
	}

	private void setObjectiveFunction() {
		if (objectiveMapping.size()==0) {
			// The terminal level is skipped because its nodes have no children to score.
			for (int t:timeReverse.subList(1, timeReverse.size())) {
				for (N nti:nodesByLevel.get(t)) {
					Map<N, Double> Fti = new LinkedHashMap<N, Double>();
					Set<N> childs = nti.getChildren();
					X xti = nti.getState();
					for (N child:childs) {
						X ytj = child.getState();
						Double v = objectiveFunction.value(xti, ytj);
						Fti.put(child, v);
					}
					objectiveMapping.put(nti, Fti);
				}
			}
		}
	}
}
