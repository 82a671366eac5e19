package dalnero.lib.stats.markov.factory.discrete.R1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.iLib.stats.markov.factory.discrete.R1.IFactoryMarkovTreeR1;
import dalnero.lib.stats.markov.discrete.state.R1.StateMarkovR1;
import dalnero.lib.stats.markov.discrete.tree.R1.TreeMarkovR1;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.discrete.FactoryMarkovTree;

public class FactoryMarkovTreeR1<N extends IStateMarkovR1> 
					extends FactoryMarkovTree<Double,N> 
					implements IFactoryMarkovTreeR1<N> {

	/** 
	 * Build a Markov tree
	 * @param id tree id
	 * @param T tree depth
	 * @param x0 initiate support value
	 * @param states fixed support
	 * @param Qstate transition matrix
	 * @param params support and transition functions
	 * @return tree
	 * @throws MarkovException
	 */
	@Override
	public ITreeMarkovR1<N> buildMarkovTree(
			String id, int T, Double x0, Object states, 
			Object Qstate, Map<String, Object> params)
					throws MarkovException {
		
		List<Double> _states = getStates(states, x0);
		return (ITreeMarkovR1<N>) 
				super.buildMarkovTree(id, T, x0, _states, Qstate, params);
	}

	/** 
	 * Build a Markov tree
	 * @param id tree id
	 * @param T tree depth
	 * @param x0 initiate support value
	 * @param states fixed support
	 * @param m0 initiate mode
	 * @param modes mode set
	 * @param isAbsorbingMode absorbing modes
	 * @param Qstate state transition matrix
	 * @param Qmode mode transition matrix
	 * @param params support and transition functions
	 * @return tree
	 * @throws MarkovException
	 */
	@Override
	public ITreeMarkovR1<N> buildMarkovTree(
			String id, int T, Double x0, Object states,
			int m0, List<Integer> modes,
			Map<Integer, Boolean> isAbsorbingMode, 
			Object Qstate, Object Qmode,
			Map<String, Object> params)
					throws MarkovException {
		
		List<Double> _states = getStates(states, x0);
		return (ITreeMarkovR1<N>) 
				super.buildMarkovTree(id, T, x0, _states, 
						m0, modes, isAbsorbingMode, Qstate, Qmode, params);
	}

	@Override
	protected ITreeMarkovR1<N> newMarkovTree() {
		// Unchecked cast: N must accept a plain StateMarkovR1 root, or callers get a
		// ClassCastException when reading nodes as N.
		N root = (N) new StateMarkovR1();
		return new TreeMarkovR1<N>(root);
	}

	/**
	 * Turns the states argument into a support list: a List is returned as given (not copied, not
	 * checked), a Map with X-min, X-max and X-count builds a grid shifted so x0 lies on it.
	 */
	protected List<Double> getStates(Object states, Double x0)
			throws MarkovException {
		// build states
		if(states instanceof List) {
			// use the given list as is
			return (List<Double>) states;
		}
		else if(states instanceof Map<?, ?>) {
			Map<String, Object> stateMap = (Map) states;
			if(stateMap.containsKey("X-min") 
					&& stateMap.containsKey("X-max") 
					&& stateMap.containsKey("X-count")) {

				String xtype = stateMap.containsKey("X-type") 
						? (String)stateMap.get("X-type") : "uniform";
				Double xmin = ((Number)stateMap.get("X-min")).doubleValue();
				Double xmax = ((Number)stateMap.get("X-max")).doubleValue();
				int xn = ((Number)stateMap.get("X-count")).intValue();

				if(xn <= 0) {
					throw new MarkovException("Number of states " + xn 
							+ " is less or equal to zero");
				}

				List<Double> _states = new ArrayList<>();

				// build set of support
				if(xtype.equals("log-uniform")) {
					if(xmin <= 0 || xmax <= 0) {
						throw new MarkovException("Not valid range [" 
								+ xmin + ", " + xmax 
								+ "] for log-normal state set");
					}
					double _xmin = Math.log(xmin);
					double _xmax = Math.log(xmax);
					// With a single state the divisor is forced to 1 so the step stays finite; the
					// loop then emits only xmin.
					double _dx = (_xmax - _xmin) / ((xn <= 1) ? 1 : (xn-1));

					// build list of log-support
					
					double xi = xmin;
					double _xi = _xmin;
					for(int i=0; i<xn; i++) {
						_states.add(xi);
						_xi = _xi + _dx;
						xi = Math.exp(_xi);
					}
				}
				else {
					// Example: xmin 0, xmax 10, count 5 gives step 2.5 and points 0, 2.5, 5, 7.5,
					// 10.
					Double dx = (xmax - xmin) / ((xn <= 1) ? 1 : (xn-1));
					// build list of support
					Double xi = xmin;
					for(int i=0; i<xn; i++) {
						_states.add(xi);
						xi = xi + dx;
					}
				}	
				// order states
				Collections.sort(_states);
			
				
				// adjust values to grid
				Double _x0 = CollectionUtils.searchNeighbor(x0, _states);

				// Offset from the nearest grid point to x0, taken in log space for log-uniform
				// grids so the shift is a common factor rather than a common step.
				Double dx = (xtype.equals("log-uniform")) 
						? (Math.log(x0) - Math.log(_x0)) 
								: (x0 - _x0);

				// Every point is moved by the same offset, so spacing is kept and the grid point
				// nearest x0 lands exactly on x0. Example: grid 0, 2.5, 5 with x0 = 3 gives offset
				// 0.5 and states 0.5, 3, 5.5.
				List<Double> __states = new ArrayList<>();
				for(Double _xi : _states) {
					__states.add(xtype.equals("log-uniform") 
							? Math.exp(Math.log(_xi)+dx) 
									: _xi + dx);
				}			

				return __states;
			}
			else {
				throw new MarkovException("The states map parameter must"
						+ " contain the keys: " 
						+ "X-min; X-max; X-count");
			}
		} else {
			throw new MarkovException("The states parameter"
					+ " has a wrong type");
		}
		
	}
}
