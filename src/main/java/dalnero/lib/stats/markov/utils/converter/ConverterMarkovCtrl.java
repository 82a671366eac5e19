package dalnero.lib.stats.markov.utils.converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.state.ITransitionProbabilityCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.lib.stats.markov.discrete.state.ActionMarkov;
import dalnero.lib.stats.markov.discrete.state.TransitionProbabilityCtrl;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.exception.ValidatorMarkovCtrl;

/**
 * A converter that converts transition probabilities given as objects or maps
 * into transition probability matrices between the nodes of a controlled
 * Markov tree.
 *
 * @param <X> the type of the state variable
 * @param <Y> the type of the state-action variable
 * @param <N> a state node of type {@code X} implementing
 *            {@code IStateMarkovCtrl<X,Y>}
 *
 * @see ValidatorMarkovCtrl
 */
public class ConverterMarkovCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>> extends ConverterMarkov<X, N> {

	protected ValidatorMarkovCtrl<X, Y, N> validator = new ValidatorMarkovCtrl<X, Y, N>();

	/**
	 * Converts the state transition probabilities {@code Qx} to the set of
	 * transition probability matrices for a tree with a single mode.
	 *
	 * @param tree     the tree of dimensions {@code [T+1][nodes]}
	 * @param Qx       state transition probabilities with keys
	 *                 {@code [time,action,current,future]} or a reduced set of
	 *                 keys
	 * @param nodes    the tree nodes by period and mode
	 * @param isStatic {@code true} indicates that the transition probabilities
	 *                 do not vary with time
	 * @return the transition probability matrices by period
	 * @throws MarkovException thrown if the tree has more than one mode or the
	 *                         method fails to convert the transition
	 *                         probabilities
	 */
	public Map<Integer, ITransitionProbabilityCtrl<X, Y, N>> getTransitionProbabilities(ITreeMarkovCtrl<X, Y, N> tree,
			Object Qx, Map<Integer, Map<Integer, List<N>>> nodes, boolean isStatic) throws MarkovException {
		// initialize
		Map<Integer, ITransitionProbabilityCtrl<X, Y, N>> Q = new LinkedHashMap<Integer, ITransitionProbabilityCtrl<X, Y, N>>();
		// essentials
		List<Double> time = getTimeList(tree);
		List<X> states = tree.getStates();
		List<Y> actions = tree.getStateActions();
		List<Integer> modes = tree.getModes();
		// This method supports only one mode. Trees with two or more modes have to use the
		// overload that takes Qm.
		if (modes.size() >= 2)
			throw new MarkovException("Number of modes in the tree is greater than 1. "
					+ "Construct the transition probabilities using the method below "
					+ "designed for generic mode structure");
		// With a single mode, that mode's id is used for every node lookup.
		int m = modes.get(0);
		// map transition probabilities
		Map _Qx = getTransitionProbabilityMapping(tree, Qx, states, actions, isStatic);
		// The map is validated as state transitions before any conversion. A static map has only
		// the start-period time key.
		validator.validateMapCtrl(_Qx, time, actions, states, "state");
		// action
		IActionMarkov<Y> y0 = tree.getActionDefault();
		// create list of transition probabilities using the full map
		Map _Qxt = null;
		Map _QxtPrev = null;
		for (Object t : time) {
			// Time keys are Doubles from getTimeList, so they are turned into int periods through
			// Number, as in the multi-mode method.
			_Qxt = (Map) _Qx.get(t);
			if (_Qxt == null)
				_Qxt = _QxtPrev;
			else
				_QxtPrev = _Qxt;
			// With a single mode, every node in periods t and t+1 is looked up in mode m.
			Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> _Qt = convertMapCtrl(tree, _Qxt, m, ((Number) t).intValue(), nodes);
			// map to the new transition matrix
			ITransitionProbabilityCtrl<X, Y, N> Qt = new TransitionProbabilityCtrl<X, Y, N>();
			Qt.setActionNodeProbabilities(_Qt, y0);
			// The single-mode method also keys the result by the int period.
			Q.put(((Number) t).intValue(), Qt);
		}
		return Q;
	}

	/**
	 * Converts the state transition probabilities {@code Qx} and the mode
	 * transition probabilities {@code Qm} to the set of transition probability
	 * matrices between tree nodes.
	 *
	 * @param tree           the tree of dimensions {@code [T+1][nodes]}
	 * @param Qx             state transition probabilities with keys
	 *                       {@code [time,action,current,future]} or a reduced set
	 *                       of keys
	 * @param Qm             mode transition probabilities with keys
	 *                       {@code [time,action,current,future]} or a reduced set
	 *                       of keys
	 * @param absorbingModes indicators of whether a mode is absorbing
	 * @param m0             the initial mode
	 * @param nodes          the tree nodes by period and mode
	 * @param isStatic       {@code true} indicates that the transition
	 *                       probabilities do not vary with time
	 * @return the transition probability matrices by period
	 * @throws MarkovException thrown if the method fails to convert the transition
	 *                         probabilities
	 */
	public Map<Integer, ITransitionProbabilityCtrl<X, Y, N>> getTransitionProbabilities(ITreeMarkovCtrl<X, Y, N> tree,
			Object Qx, Object Qm, Map<Integer, Boolean> absorbingModes, int m0,
			Map<Integer, Map<Integer, List<N>>> nodes, boolean isStatic) throws MarkovException {
		// initialize
		Map<Integer, ITransitionProbabilityCtrl<X, Y, N>> Q = new LinkedHashMap<Integer, ITransitionProbabilityCtrl<X, Y, N>>();
		// essentials
		List<X> states = tree.getStates();
		List<Y> stateActions = tree.getStateActions();
		List<Integer> modes = tree.getModes();
		List<Integer> modeActions = tree.getModeActions();
		int startPeriod = tree.getStartPeriod();
		// A static model has one time key, the start period, so validation sees a single slice.
		// The full period list is reloaded below for the output loop.
		List<Double> time = (isStatic) ? Arrays.asList(new Double[] { startPeriod + 0.0 }) : getTimeList(tree);
		// For a static model a map Qm is first wrapped by createSimpleMap so it matches the keying
		// of the single time value.
		if (isStatic && Qm instanceof Map)
			Qm = createSimpleMap(Qm, time);
		// map transition probabilities
		Map _Qx = getTransitionProbabilityMapping(tree, Qx, states, stateActions, isStatic);
		Map _Qm = getTransitionProbabilityMapping(tree, Qm, modes, modeActions, isStatic);
		validator.validateMapCtrl(_Qx, time, stateActions, states, "state");
		validator.validateMapCtrl(_Qm, time, modeActions, modes, "mode");
		// action
		IActionMarkov<Y> y0 = tree.getActionDefault();
		// create list of transition probabilities using the full maps
		Map _Qxt = null;
		Map _QxtPrev = null;
		Map _Qmt = null;
		Map _QmtPrev = null;
		// The output covers every period even when static. Periods with no entry of their own
		// reuse the last slice found, through _QmtPrev and _QxtPrev.
		time = getTimeList(tree);
		for (Object t : time) {
			_Qxt = (Map) _Qx.get(t);
			// A period missing from the map takes the most recent earlier slice. If the first
			// period is missing, the slice stays null.
			if (_Qxt == null)
				_Qxt = _QxtPrev;
			else
				_QxtPrev = _Qxt;
			_Qmt = (Map) _Qm.get(t);
			if (_Qmt == null)
				_Qmt = _QmtPrev;
			else
				_QmtPrev = _Qmt;
			// map to the new transition matrix
			ITransitionProbabilityCtrl<X, Y, N> Qt = new TransitionProbabilityCtrl<X, Y, N>();
			Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> _Qt = convertMapCtrl(tree, _Qxt, _Qmt, m0,
					((Number) t).intValue(), absorbingModes, nodes);
			Qt.setActionNodeProbabilities(_Qt, y0);
			// Time keys are Doubles from getTimeList, so they are turned into int periods through
			// Number.
			Q.put(((Number) t).intValue(), Qt);
		}
		return Q;
	}

	/**
	 * Converts the transition probability object {@code Q} to a full map with keys
	 * {@code [period,action,current,future]}.
	 *
	 * @param tree     the tree with dimensions {@code [T+1][nodes]}
	 * @param Q        the transition probabilities
	 * @param states   the states used as current and future keys
	 * @param actions  the actions used as action keys
	 * @param isStatic {@code true} indicates that the transition probabilities do
	 *                 not vary with time
	 *
	 * @return the converted map of probabilities
	 */
	protected Map getTransitionProbabilityMapping(ITreeMarkovCtrl<X, Y, N> tree, Object Q, List states, List actions,
			boolean isStatic) {
		int startPeriod = tree.getStartPeriod();
		List<Double> time = (isStatic) ? Arrays.asList(new Double[] { startPeriod + 0.0 }) : getTimeList(tree);
		// list of keys to look for
		Map<Integer, List> keys = new LinkedHashMap<Integer, List>();
		// The keys are matched by depth in the order time, action, current, future. Current and
		// future share the same value list.
		keys.put(0, time);
		keys.put(1, actions);
		keys.put(2, states);
		keys.put(3, states);
		// look for the correct format for the transition probabilities
		Map _Q = convertObjectToMap(Q, keys);
		return _Q;
	}

	/**
	 * Converts a map of the transition probabilities {@code Q} with keys
	 * {@code [y,x,x_]} to a map of transition probabilities between the nodes of
	 * mode {@code m} in periods {@code t} and {@code t+1}.
	 *
	 * @param tree  the tree with dimensions {@code [T+1][nodes]}
	 * @param Q     a map to the probability with keys {@code [y,x,x_]} giving the
	 *              action y, the current state x, and the future state x_
	 * @param m     the mode of the nodes
	 * @param t     the current period
	 * @param nodes the tree nodes by period and mode
	 *
	 * @return the converted map for use in the implementation class
	 * @throws MarkovException thrown if a state cannot be mapped to a node
	 */
	protected Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> convertMapCtrl(ITreeMarkovCtrl<X, Y, N> tree,
			Map<Y, Map<X, Map<X, Double>>> Q, int m, int t, Map<Integer, Map<Integer, List<N>>> nodes)
			throws MarkovException {
		// initialize
		Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> _Q = new LinkedHashMap<IActionMarkov<Y>, Map<N, Map<N, Double>>>();
		// get state keys to map to nodes
		Set<X> Xt = new LinkedHashSet<X>();
		Set<X> Xt_ = new LinkedHashSet<X>();
		// The current and future states are collected separately, because they map to nodes of
		// different periods, t and t+1.
		for (Y yi : Q.keySet()) {
			Map<X, Map<X, Double>> Qy = Q.get(yi);
			for (X xi : Qy.keySet()) {
				Xt.add(xi);
				Map<X, Double> Qyx = Qy.get(xi);
				for (X xj : Qyx.keySet())
					Xt_.add(xj);
			}
		}
		Map<X, N> x2n = createMapX2N(tree, new ArrayList<X>(Xt), m, t, nodes);
		Map<X, N> x2n_ = createMapX2N(tree, new ArrayList<X>(Xt_), m, t + 1, nodes);
		for (Y y : Q.keySet()) {
			Map<X, Map<X, Double>> Qy = Q.get(y);
			Map<N, Map<N, Double>> _Qy = new LinkedHashMap<N, Map<N, Double>>();
			// Each state action is wrapped in a new ActionMarkov, so the output keys are not the
			// tree's own action objects.
			IActionMarkov<Y> ny = new ActionMarkov<Y>(y);
			// get nodes
			for (X xi : Qy.keySet()) {
				Map<X, Double> Qyx = Qy.get(xi);
				N ni = x2n.get(xi);
				// Any state in Q with no node in the given mode and period stops the conversion.
				if (ni == null)
					throw new MarkovException("Failed to map state x=" + xi + " with mode m=" + m + " to a node in period t="
							+ t + " (action y=" + y + ")");
				Map<N, Double> _Qyx = new LinkedHashMap<N, Double>();
				for (X xj : Qyx.keySet()) {
					N nj = x2n_.get(xj);
					if (nj == null)
						throw new MarkovException("Failed to map state x=" + xj + " with mode m=" + m + " to a node in period t="
								+ (t + 1) + " (action y=" + y + ")");
					Double pij = Qyx.get(xj);
					// Probabilities are copied as given, with no normalisation; states sharing a
					// node accumulate their probabilities.
					_Qyx.put(nj, (_Qyx.containsKey(nj) ? _Qyx.get(nj) : 0.0) + pij);
				}
				_Qy.put(ni, _Qyx);
			}
			_Q.put(ny, _Qy);
		}
		return _Q;
	}

	/**
	 * Converts a map of state transition probabilities {@code Q1} with keys
	 * {@code [y,x,x_]} and a map of mode transition probabilities {@code Q2} with
	 * keys {@code [a,m,m_]} to a map of transition probabilities between the tree
	 * nodes in periods {@code t} and {@code t+1} for each tree action.
	 * <ul>
	 * <li>The method throws an exception if {@code Q1[y]} or {@code Q2[a]} is not
	 * defined for a tree action, if {@code Q2[a][m]} is not defined for a current
	 * mode {@code m}, or if {@code Q1[y][x]} is not defined for a node in a
	 * non-absorbing mode.</li>
	 * <li>Mode transitions with probability not greater than {@code 1e-5} are
	 * ignored.</li>
	 * <li>If the future mode has a single node, the transition to that node gets
	 * the mode transition probability.</li>
	 * <li>A node of an absorbing mode moves to the single node of its mode with
	 * probability 1.</li>
	 * </ul>
	 *
	 * @param tree           the tree with dimensions {@code [T+1][nodes]}
	 * @param Q1             a map of state transition probabilities with keys
	 *                       {@code [y,x,x_]}
	 * @param Q2             a map of mode transition probabilities with keys
	 *                       {@code [a,m,m_]}
	 * @param m0             the initial mode
	 * @param t              the current period
	 * @param absorbingModes indicators of whether a mode is absorbing
	 * @param nodes          the tree nodes by period and mode
	 *
	 * @return the converted map for use in the implementation class
	 * @throws MarkovException thrown if the method fails to convert the transition
	 *                         probabilities
	 */
	protected Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> convertMapCtrl(ITreeMarkovCtrl<X, Y, N> tree,
			Map<Y, Map<X, Map<X, Double>>> Q1, Map<Integer, Map<Integer, Map<Integer, Double>>> Q2, int m0, int t,
			Map<Integer, Boolean> absorbingModes, Map<Integer, Map<Integer, List<N>>> nodes) throws MarkovException {
		// initialize
		Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> Q = new LinkedHashMap<IActionMarkov<Y>, Map<N, Map<N, Double>>>();
		// get state keys to map to nodes
		Set<X> Xt = new LinkedHashSet<X>();
		for (Y yi : Q1.keySet()) {
			Map<X, Map<X, Double>> Q1y = Q1.get(yi);
			for (X xi : Q1y.keySet()) {
				Map<X, Double> Q1yx = Q1y.get(xi);
				for (X xj : Q1yx.keySet())
					Xt.add(xj);
			}
		}
		// get nodes
		Map<Integer, List<N>> tnodes = nodes.get(t);
		Map<Integer, List<N>> tnodes_ = nodes.get(t + 1);
		Map<Integer, Map<X, N>> x2n = new LinkedHashMap<Integer, Map<X, N>>();
		// Mappings are built only for future modes with at least two nodes. Single-node modes are
		// handled directly in the loop below.
		for (int m_ : tnodes_.keySet()) {
			if (tnodes_.get(m_).size() >= 2) {
				// Every future state found in Q1, across all actions, is mapped against each such
				// mode. This uses the node layout of period t+1.
				Map<X, N> x2nm = createMapX2N(tree, new ArrayList<X>(Xt), m_, t + 1, nodes);
				x2n.put(m_, x2nm);
			}
		}
		// ** map nodes to actions
		List<IActionMarkov<Y>> actions = tree.getActions();
		for (IActionMarkov<Y> action : actions) {
			Y y = action.getStateAction();
			int modeAction = action.getModeAction();
			// Every tree action must have both its state action in Q1 and its mode action in Q2.
			Map<X, Map<X, Double>> Q1y = Q1.get(y);
			// throw exception if the action is not found in Q1
			if (Q1y == null)
				throw new MarkovException(
						"Transition probabilities Qx do not include state action y=" + y + "; Qx is not complete.");
			Map<Integer, Map<Integer, Double>> Q2a = Q2.get(modeAction);
			// throw exception if mode action is not found in Q2
			if (Q2a == null)
				throw new MarkovException(
						"Transition probabilities Qm do not include mode action a=" + modeAction + "; Qm is not complete.");
			// ** create the nested map to Q
			Q.put(action, new LinkedHashMap<N, Map<N, Double>>());
			Map<N, Map<N, Double>> Qy = Q.get(action);
			// ** map all current nodes
			for (int m : tnodes.keySet()) {
				// Every current mode in period t must appear under the mode action.
				Map<Integer, Double> Q2am = Q2a.get(m);
				// throw exception if mode is not found in Qm
				if (Q2am == null)
					throw new MarkovException("Transition probabilities Qm do not include mode m=" + m
							+ " for mode action a=" + modeAction + "; Qm is not complete.");
				// ** map all current nodes belonging to the current mode
				List<N> nnodes = tnodes.get(m);
				for (N node : nnodes) {
					X x = node.getState();
					Map<X, Double> Q1yx = Q1y.get(x);
					// throw exception if the state transition probabilities aren't given
					// for a node in a non-absorbing mode
					if (Q1yx == null && !absorbingModes.get(m))
						throw new MarkovException("Transition probabilities Qx do not include state x=" + x
								+ " for state action y=" + y + "; Qx is not complete.");
					// ** initialize the transition probabilities from the node
					Qy.put(node, new LinkedHashMap<N, Double>());
					Map<N, Double> Qyn = Qy.get(node);
					// a node of an absorbing mode stays on the single node of its mode
					if (absorbingModes.get(m)) {
						Qyn.put(tnodes_.get(m).get(0), 1.0);
						continue;
					}
					// ** generate probabilities from node to all possible nodes in the next period
					for (int m_ : Q2am.keySet()) {
						// add to Qyn if mode m_ has a positive transition probability
						Double q2 = Q2am.get(m_);
						// Mode transitions at or below 1e-5 are dropped, so no entry is made for
						// mode m_. A null q2 would fail here on unboxing.
						if (q2 > 1e-05) {
							List<N> tmnodes_ = tnodes_.get(m_);
							// a future mode with a single node gets the whole mode probability
							if (tmnodes_.size() <= 1) {
								N node_ = tmnodes_.get(0);
								Qyn.put(node_, q2);
								continue;
							}
							// otherwise map the future states to the nodes of mode m_
							Map<X, N> x2nm = x2n.get(m_);
							for (X x_ : Q1yx.keySet()) {
								Double q1 = Q1yx.get(x_);
								// get overall probability = mode x state transition
								Double q = q1 * q2;
								// A future state with no node in mode m_ gives a null key, so the
								// entry goes in under null rather than raising an exception.
								N node_ = x2nm.get(x_);
								// add; future states sharing a node accumulate their probabilities
								Qyn.put(node_, (Qyn.containsKey(node_) ? Qyn.get(node_) : 0.0) + q);
							}
						}
					}
				}
			}
		}
		// validate that the transition probabilities Q are complete, if not throw an
		// exception
		validator.validateTransitionMapCompleteness(tree, Q, nodes.get(t));
		return Q;
	}

	/**
	 * Creates a map from the state actions {@code Y} given in the transition
	 * probabilities to the action objects {@code IActionMarkov<Y>} of the tree for
	 * each mode action.
	 *
	 * @param tree the tree with dimensions {@code [T+1][nodes]}
	 * @param Q1   a map of state transition probabilities with keys
	 *             {@code [y,x,x_]}
	 * @param Q2   a map of mode transition probabilities with keys
	 *             {@code [a,m,m_]}
	 *
	 * @return the map {@code [mode action]->[state action]->[action]}
	 * @throws MarkovException thrown if the method fails to match the actions
	 */
	protected Map<Integer, Map<Y, IActionMarkov<Y>>> createMapY2A(ITreeMarkovCtrl<X, Y, N> tree,
			Map<Y, Map<X, Map<X, Double>>> Q1, Map<Integer, Map<Integer, Map<Integer, Double>>> Q2)
			throws MarkovException {
		// initialize
		Map<Integer, Map<Y, IActionMarkov<Y>>> y2a = new LinkedHashMap<Integer, Map<Y, IActionMarkov<Y>>>();
		List<IActionMarkov<Y>> actions = tree.getActions();
		Map<Integer, List<IActionMarkov<Y>>> actionMap = new LinkedHashMap<Integer, List<IActionMarkov<Y>>>();
		for (IActionMarkov<Y> action : actions) {
			int modeAction = action.getModeAction();
			// Tree actions are grouped by mode action, and list order follows the order of
			// tree.getActions().
			if (!actionMap.containsKey(modeAction))
				actionMap.put(modeAction, new ArrayList<IActionMarkov<Y>>());
			actionMap.get(modeAction).add(action);
		}
		// Y value
		for (Integer modeAction : Q2.keySet()) {
			Map<Y, IActionMarkov<Y>> _y2a = new LinkedHashMap<Y, IActionMarkov<Y>>();
			y2a.put(modeAction, _y2a);
			List<IActionMarkov<Y>> _actions = actionMap.get(modeAction);
			// throw an exception if the set of actions was not found
			if (_actions == null || _actions.size() == 0)
				throw new MarkovException(
						"The set of tree actions does not contain the list of actions for mode action a=" + modeAction);
			Iterator<IActionMarkov<Y>> aIter = _actions.iterator();
			IActionMarkov<Y> _action = aIter.next();
			Y _y = _action.getStateAction();
			// get each state action yi
			for (Y yi : Q1.keySet()) {
				// _y is set once from the first action and is not refreshed when the loop below
				// moves to a later action, so every test compares the same first state action
				// against yi. Only the action that gets assigned moves forward.
				boolean matched = (compareTo(_y, yi) <= 0);
				// move to the next action if no value is found
				while (!matched && aIter.hasNext()) {
					_action = aIter.next();
					matched = (compareTo(_y, yi) <= 0);
				}
				// if found, then match
				if (matched)
					_y2a.put(yi, _action);
			}
			// match the remaining state actions to the last action
			_action = _actions.get(_actions.size() - 1);
			for (Y yi : Q1.keySet()) {
				if (_y2a.containsKey(yi))
					continue;
				// This pass covers keys the first pass did not assign. They go to the last action
				// only if they sort below the first action's state action, and any other key
				// causes an exception.
				boolean matched = (compareTo(_y, yi) > 0);
				if (matched)
					_y2a.put(yi, _action);
				else // throw exception
					throw new MarkovException("Failed to match action y" + yi + " with mode a=" + modeAction
							+ " to the set of nodes with first node = " + _actions.get(0) + " and last node = " + _action);
			}
		}
		return y2a;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected int compareTo(Y yi, Y yj) {
		if ((yi instanceof Number) && (yj instanceof Number)) {
			Double vi = ((Number) yi).doubleValue();
			// Numbers of mixed boxed types are compared by double value, so an Integer 2 and a
			// Double 2.0 compare equal and an Integer 3 sorts above a Double 2.5. Any other pair
			// is cast to Comparable, which fails at run time if the values do not implement it.
			Double vj = ((Number) yj).doubleValue();
			return vi.compareTo(vj);
		}
		return ((Comparable) yi).compareTo(yj);
	}

	/*
	 * *********** Validators ************
	 */

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected boolean isActionKey(Map Q, List<Y> actions) {
		// This returns true when every value is a map that holds every action as a key. An empty Q
		// also returns true.
		for (Object t : Q.keySet()) {
			Object Qt = Q.get(t);
			// values must be maps
			if (!(Qt instanceof Map))
				return false;
			// all actions must be used as keys
			for (Y action : actions) {
				if (((Map) Qt).containsKey(action))
					continue;
				return false;
			}
		}
		return true;
	}

}
