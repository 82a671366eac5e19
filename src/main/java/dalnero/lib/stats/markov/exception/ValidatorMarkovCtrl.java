package dalnero.lib.stats.markov.exception;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;

public class ValidatorMarkovCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>> 
		extends ValidatorMarkov<X, N>
		{
	// action Y, state X
	public void validateMapCtrl(Object Q, List<Double> time, List actions, List states, String QType)
			throws MarkovException {

		// try convert parent input into a Map
		if (!(Q instanceof Map)) {
			throw new MapFormatException("Markov process Q input [" + QType + "] is not a map");
		}
		Map<Integer, Object> _Q = (Map) Q;
		// Unlike the base method there is no static case, so every period in time must be present.
		for (Double t : time) {
			Object _Qt = _Q.get(t);
			// QType is extended with the period so an error names the failing t and action.
			validateMapCtrl(_Qt, actions, states, QType + ": t=" + t);
		}

	}

	@Override
	public void validateCalculatorInputs(IFunctionX<List<Object>, Double> discountF, IFunctionX<List<Object>, Double> objectiveF, IFunctionX<List<Object>, Double> terminalF
			)
			throws MarkovException {
    	if (discountF != null) {
        	int xdim = (Integer) discountF.getParameter("xdim");
        	// Should be 2,  [t, x]
        	if (xdim != 2)
        		throw new MarkovException("dimension of the markov process calculator objective function is not correct (not equal to 2, which corresponds to [time (t), state (x)] arguments)");
    	}
    	
    	// A controlled objective takes five arguments, [t, a, y, m, x], not the three used by the
    	// base validator.
    	if (objectiveF != null) {
        	int xdim = (Integer) objectiveF.getParameter("xdim");
        	// Should be 5,  [t, a, y, m, x]
        	if (xdim != 5)
        		throw new MarkovException("dimension of the markov process calculator objective function is not correct (not equal to 5, which corresponds to [time (t), mode action (a), state action (y), mode (m), state (x)] arguments)");
    	}

    	
    	if (terminalF != null) {
        	int xdim = (Integer) terminalF.getParameter("xdim");
        	// Should be 2,  [m, x]
        	if (xdim != 2)
        		throw new MarkovException("dimension of the markov process calculator terminal function is not correct (not equal to 2, which corresponds to [mode (m), state (x)] arguments)");
    	}


	}
	
	
	

	public void validateTransitionMapCompleteness(ITreeMarkovCtrl<X, Y, N> tree,
			Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> Q, Map<Integer, List<N>> nodes) throws MarkovException {

		
		List<IActionMarkov<Y>> actions = tree.getActions();
		for (IActionMarkov<Y> action : actions) {
			// Every tree action needs an entry; extra actions in Q are allowed and not checked.
			if (!Q.containsKey(action))
				throw new MarkovException("Transition probabilities do not contain action=" + action);
			
			Map<N, Map<N, Double>> Qy = Q.get(action);
			for (int m : nodes.keySet()) {
				List<N> mnodes = nodes.get(m);
				for (N node : mnodes) {

					// check that node is a key (even if transition is empty)
					if (! Qy.containsKey(node))
						throw new MarkovException("Transition probabilities do not contain node=" + node + " as a key for action=" + action);

				}

			}
		}
		
	}
	
	
	
	
	@Override
    public void validateTreeStructure(ITreeMarkov<X, N> tree) throws MarkovException {
		// The base check runs first on getChildProbabilities; the loop below then repeats the
		// sum-to-one test for each action.
		super.validateTreeStructure(tree);

		// Specific for controlled Markov process

		Map<Integer, List<N>> nodes = tree.getNodes();
		Set<N> nodeSet = getNodes(tree);
		// The cast assumes the tree also implements ITreeMarkovCtrl; any other tree throws
		// ClassCastException.
		Set<IActionMarkov<Y>> actions = new LinkedHashSet<IActionMarkov<Y>>(((ITreeMarkovCtrl<X, Y, N>) tree).getActions());

		// check Q: all for probabilities should be defined, unless it is the final period
		for (int t : nodes.keySet()) {

			if (t < tree.getLastPeriod()) {
				
				List<N> tnodes = nodes.get(t);
				for (N node : tnodes) {
					Map<IActionMarkov<Y>, Map<N, Double>> Q = node.getActionChildProbabilities();
					
					// check that for each action of the tree, control exists
					for (IActionMarkov<Y> action : actions) {
						
						if (!Q.containsKey(action))
							throw new MarkovException("The action=" + action + " does not belong to the set of Markov tree actions "
									+ "(t=" + t + "; node=" + node + ")");
						Map<N, Double> Qy = Q.get(action);

						// Each action's child map must sum to 1 on its own; actions are not
						// pooled.
						validateQ(Qy, t, node, nodeSet);

					}
					
				}
				
			}

		}

	}

    
	// if map of states belongs to the map of controls : whether this is true for all controls
	protected void validateMapCtrl(Object Q, List actions, List states, String QType)
			throws MarkovException {

		// try convert parent input into a Map
		if (!(Q instanceof Map)) {
			throw new MapFormatException("Markov process Q input [" + QType + "] is not a map");
		}
		Map<Y, Object> _Q = (Map) Q;
		for (Object yi : actions) {
			Object Qt = _Q.get(yi);
			// A missing action gives null here and fails as "is not a map" before the cast below.
			validateTransitionProbabilityMap(Qt, states, QType + ", " + "action=" + yi);

			// This cast is only reached after the call above has confirmed Qt is a Map.
			Map<X, Object> _Qt = (Map) Qt;

			// validate that for each state, the control is defined
			for (Object xi : states) {
				if (! _Qt.containsKey(xi))
					throw new MapFormatException("State x=" + xi + " does not belong to the Markov process Q input [" + QType + "] map. "
							+ "Action y=" + yi + " therefore is not defined for state x=" + xi);
			}
			
			
		}

	}

	
}
