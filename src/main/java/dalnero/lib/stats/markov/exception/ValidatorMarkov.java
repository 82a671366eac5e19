package dalnero.lib.stats.markov.exception;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

public class ValidatorMarkov<X, N extends IStateMarkov<X>> 
{
	
    /**
     * Absolute tolerance on the sum of a node's child probabilities; a sum of 0.9999995 passes,
     * 0.999998 fails.
     */
    protected double PROBABILITY_THRESHOLD = 1.0e-6;

	// Q
	public void validateTransitionProbabilityMap(Object Q, List<Double> time, List states, String QType, boolean isStatic)
			throws MarkovException {
		// validate map: must be constructed [t][x][x]

		// try convert parent input into a Map
		if (!(Q instanceof Map)) {
			throw new MapFormatException("Markov process Q input [" + QType + "] is not a map");
		}
		// The time keys are Double values from the time list, so only Double keys in the map are
		// found by get.
		Map<Integer, Object> _Q = (Map) Q;
		
		int i = 0;
		for (Double t : time) {
			// static probabilities - only one period is considered
			if (isStatic ? i == 0 : true) {
				// A missing period gives null here, which the inner check rejects as "is not a
				// map".
				Object _Qt = _Q.get(t);
				validateTransitionProbabilityMap(_Qt, states, "t=" + t + ", " + QType);
			}
			i++;
		}

	}
    
	public void validateCalculatorInputs(IFunctionX<List<Object>, Double> discountF, IFunctionX<List<Object>, Double> objectiveF, IFunctionX<List<Object>, Double> terminalF
			)
			throws MarkovException {
    	if (discountF != null) {
        	// Unboxing throws NullPointerException if the function has no "xdim" parameter.
        	int xdim = (Integer) discountF.getParameter("xdim");
        	// Should be 2,  [t, x]
        	if (xdim != 2)
        		throw new MarkovException("dimension of the markov process calculator objective function is not correct (not equal to 2, which corresponds to [time (t), state (x)] arguments)");
    	}
    	
    	if (objectiveF != null) {
        	int xdim = (Integer) objectiveF.getParameter("xdim");
        	// Should be 3,  [t, m, x]
        	if (xdim != 3)
        		throw new MarkovException("dimension of the markov process calculator objective function is not correct (not equal to 3, which corresponds to [time (t), mode (m), state (x)] arguments)");
		}

    	if (terminalF != null) {
        	int xdim = (Integer) terminalF.getParameter("xdim");
        	// Should be 2,  [m, x]
        	if (xdim != 2)
        		throw new MarkovException("dimension of the markov process calculator terminal function is not correct (not equal to 3, which corresponds to [mode (m), state (x)] arguments)");
    	}

	}


    public void validateTreeStructure(ITreeMarkov<X, N> tree) throws MarkovException {
		
		// Keys of the node map are periods; nodes of the last period are skipped because they have
		// no children to check.
		Map<Integer, List<N>> nodes = tree.getNodes();
		Set<N> nodeSet = getNodes(tree);

		// check Q: all for probabilities should be defined, unless it is the final period
		for (int t : nodes.keySet()) {

			if (t < tree.getLastPeriod()) {
				
				List<N> tnodes = nodes.get(t);
				for (N node : tnodes) {
					Map<N, Double> Q = node.getChildProbabilities();
					validateQ(Q, t, node, nodeSet);
					
				}
				
			}

		}

		
	}
    
	/**
	 * The sum P starts at zero, so an empty child map fails the sum-to-one test with Sum pi = 0.
	 */
	protected void validateQ(Map<N, Double> Q, int t, N node, Set<N> nodeSet) throws MarkovException {

		Double P = 0d;

		// allow checking probabilities when they are specified. for others - use NaN
		for (N child : Q.keySet()) {
			// check if child belongs to tree
			if (! nodeSet.contains(child))
				throw new MarkovException("Child node=" + child + " of node=" + node + " does not belong to the Markov tree node set (t=" + t + ")");
			
			Double p = Q.get(child);
			// A null probability throws NullPointerException on unboxing before the sign test.
			if (p < 0)
				throw new MarkovException("Transition probability of child=" + child + " (of node=" + node + " is negative (p: node=>child = " + p + ")");
			P += p;
		}

		if (Math.abs(P - 1) > PROBABILITY_THRESHOLD)
			throw new MarkovException("Sum of transition probabilitis of node=" + node + " is not equal to 1.0 (Sum pi = " + P + ", t= " + t + ")");

	}
    
	protected Set<N> getNodes(ITreeMarkov<X, N> tree) {
		// LinkedHashSet keeps period order and drops a node listed under more than one period.
		Set<N> set = new LinkedHashSet<N>();
		Map<Integer, List<N>> nodes = tree.getNodes();
		for (int t : nodes.keySet()) {
			List<N> tnodes = nodes.get(t);
			for (N node : tnodes) {
				set.add(node);
			}

		}
		return set;
	}

	protected void validateTransitionProbabilityMap(Object Q, List states, String QType)
			throws MarkovException {
		
		// Copying into a set makes the membership tests constant time, and duplicate states are
		// dropped.
		Set<X> _states = new LinkedHashSet(states);
		
		// 0. check that Q is a MAP

		if (!(Q instanceof Map)) {
			throw new MapFormatException("Markov process Q input [" + QType + "] is not a map: Q=" + Q);
		}
		Map<X, Object> _Q = (Map) Q;
		
		// 1. check that at the first level, each key is some of the state
		for (X xi : _Q.keySet()) {
			// check if state from map belongs to the list of states
			if (!_states.contains(xi))
				throw new MapFormatException("Markov process Q input [" + QType + "] map element "
						+ FormatUtils.format(xi) + " is not a state.");

			Object Qx = _Q.get(xi);
			
			// 2. check that all at the next level as well, and is a map
			// 3. check that all values are numbers 
			
			if (!(Qx instanceof Map)) {
				throw new MapFormatException("Markov process Q input [" + QType + "][" + FormatUtils.format(xi) + "] is not a map");
			}
			Map<X, Object> _Qx = (Map) Qx;
			
			for (X xj : _Qx.keySet()) {
				// check if state from map belongs to the list of states
				if (!_states.contains(xj))
					throw new MapFormatException("Markov process Q input [" + QType + "][" + FormatUtils.format(xi) + "] map element "
							+ FormatUtils.format(xj) + " is not a state.");
				
				Object vij = _Qx.get(xj);
				
				// Only the type is checked here; signs and row sums of these values are not
				// validated.
				if (! (vij instanceof Number)) {
					throw new MapFormatException("Markov process Q input [" + QType + "][" + FormatUtils.format(xi)
							+ "][" + FormatUtils.format(xj) + "] is not a number.");
				}
			}
				
		}
		
	}


	
}
