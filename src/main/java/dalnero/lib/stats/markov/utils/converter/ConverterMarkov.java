/*
 * Turns loosely typed probability tables into per-period transition maps over the nodes of a
 * Markov tree. Each getTransitionProbabilities call first reshapes the raw object with
 * getTransitionProbabilityMapping into nested maps keyed by period, then state or mode, then next
 * state or mode. It then checks them with the validator and converts each period's table with
 * convertMap, for every period from the start up to but excluding the last. convertMap relies on
 * createMapX2N to place each state onto the sorted node list the caller supplies for a period and
 * mode. aggregateStateProbabilities separately folds node probabilities into coarser per-state
 * buckets.
 */
package dalnero.lib.stats.markov.utils.converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.state.ITransitionProbability;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.lib.math.utils.Converter;
import dalnero.lib.stats.markov.discrete.state.TransitionProbability;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.exception.ValidatorMarkov;

/**
 * X is the state type and N the node type; the per-period, per-mode node lists passed in must be
 * ascending in the order N.compareTo defines.
 */
public class ConverterMarkov<X, N extends IStateMarkov<X>> extends Converter {

	/**
	 * Shared by both getTransitionProbabilities overloads to check reshaped maps before any
	 * conversion.
	 */
	protected ValidatorMarkov<X, N> validator = new ValidatorMarkov<X, N>();
	/**
	 * getExceptionList returns this field itself, so callers see and can change this same list.
	 */
	protected List<MarkovException> exceptionList = new ArrayList<MarkovException>();

	/**
	 * Passes the tree's states as the single key level to convertObjectToMap and casts the result
	 * unchecked.
	 */
	public Map<X, Double> getInitialDistribution(ITreeMarkov<X, N> tree,
			Object obj) {

		List<X> states = tree.getStates();
		Map<Integer, List> keys = new LinkedHashMap<Integer, List>();
		keys.put(0, states);
		Map<X, Double> m = (Map<X, Double>) convertObjectToMap(obj, keys);
		return m;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<Integer, ITransitionProbability<X, N>> getTransitionProbabilities(
			ITreeMarkov<X, N> tree, Object Qx,
			Map<Integer, Map<Integer, List<N>>> nodes, boolean isStatic)
			throws MarkovException {

		Map<Integer, ITransitionProbability<X, N>> Q = new LinkedHashMap<Integer, ITransitionProbability<X, N>>();

		List<Double> time = getTimeList(tree);
		List<X> states = tree.getStates();
		List<Integer> modes = tree.getModes();

		// Only single-mode trees are handled here; modes.get(0) below also needs at least one
		// mode.
		if (modes.size() >= 2) {
			// throw exception
			throw new MarkovException(
					"Number of modes in the tree is greater than 1. "
							+ "Construct the transition probabilities using the method below designed for generic mode structure");
		}
		int m = modes.get(0);
		// Nested map keyed by period (as Double), then current state, then next state; with
		// isStatic only the start period is a key.
		Map _Qx = getTransitionProbabilityMapping(tree, Qx, states, isStatic);

		// Do a basic check on the map
		validator.validateTransitionProbabilityMap(_Qx, time, states, "state",
				isStatic);

		Map _Qxt = null;
		Map _QxtPrev = null;
		for (Object t : time) {

			// A period absent from the map reuses the most recent earlier period's table, so a
			// static map keyed only at the start period serves every later period.
			_Qxt = (Map) _Qx.get(t);
			if (_Qxt == null)
				_Qxt = _QxtPrev;
			else
				_QxtPrev = _Qxt;

			ITransitionProbability<X, N> Qt = new TransitionProbability<X, N>();
			// Period keys are Doubles, so the integer period is recovered for node lookup and as
			// the result key.
			int _t = ((Number) t).intValue();
			Map<N, Map<N, Double>> _Qt = convertMap(tree, _Qxt, m, _t, nodes);
			Qt.setNodeProbabilities(_Qt);

			Q.put(_t, Qt);
		}
		return Q;
	}

	/**
	 * Multi-mode version: states move by Qx and modes by Qm, absorbing modes collapse to one node,
	 * and m0 is the only mode used in the start period.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<Integer, ITransitionProbability<X, N>> getTransitionProbabilities(
			ITreeMarkov<X, N> tree, Object Qx, Object Qm,
			Map<Integer, Boolean> absorbingModes, int m0,
			Map<Integer, Map<Integer, List<N>>> nodes, boolean isStatic)
			throws MarkovException {

		Map<Integer, ITransitionProbability<X, N>> Q = new LinkedHashMap<Integer, ITransitionProbability<X, N>>();

		List<X> states = tree.getStates();
		List<Integer> modes = tree.getModes();
		int startPeriod = tree.getStartPeriod();

		// In the static case both tables are reshaped and validated for the start period only.
		List<Double> time = isStatic ? Arrays.asList(startPeriod + 0.0)
				: getTimeList(tree);

		if (isStatic) {
			// Update Qm to be a map static in period
			if (Qm instanceof Map)
				Qm = createSimpleMap((Map) Qm, time);
		}

		Map _Qx = getTransitionProbabilityMapping(tree, Qx, states, isStatic);
		Map _Qm = getTransitionProbabilityMapping(tree, Qm, modes, isStatic);

		// Do a basic check on the maps
		validator.validateTransitionProbabilityMap(_Qx, time, states, "state",
				isStatic);
		validator.validateTransitionProbabilityMap(_Qm, time, modes, "mode",
				isStatic);

		Map _Qxt = null;
		Map _QxtPrev = null;
		Map _Qmt = null;
		Map _QmtPrev = null;

		// The loop still covers every period; periods missing from static maps pick up the
		// start-period tables through the carry-forward below.
		time = getTimeList(tree);

		for (Object t : time) {

			_Qxt = (Map) _Qx.get(t);
			if (_Qxt == null)
				_Qxt = _QxtPrev;
			else
				_QxtPrev = _Qxt;

			_Qmt = (Map) _Qm.get(t);
			if (_Qmt == null)
				_Qmt = _QmtPrev;
			else
				_QmtPrev = _Qmt;

			ITransitionProbability<X, N> Qt = new TransitionProbability<X, N>();
			int _t = ((Number) t).intValue();
			Map<N, Map<N, Double>> _Qt = convertMap(tree, _Qxt, _Qmt,
					_t, absorbingModes, m0, nodes);
			Qt.setNodeProbabilities(_Qt);

			Q.put(_t, Qt);
		}

		return Q;
	}

	/**
	 * Walks D in its iteration order, which must be ascending, while a cursor steps through one
	 * bucket node per state. states must be non-empty, since the first next() has no guard.
	 */
	public Map<N, Double> aggregateStateProbabilities(ITreeMarkov<X, N> tree,
			Map<N, Double> D, List<X> states) {

		// initialise the map of aggregated data
		Map<N, Double> _D = new LinkedHashMap<N, Double>();
		for (X x : states) {
			N node = tree.newNodeInstance(x);
			_D.put(node, 0.0);
		}

		// set up the map of nodes to iterate over
		Iterator<N> _nodes = _D.keySet().iterator();
		N _node = _nodes.next();
		N _next = _nodes.hasNext() ? _nodes.next() : null;
		Double _p = 0.0;

		for (N node : D.keySet()) {
			Double pi = D.get(node);
			// Advances at most one bucket per entry, and once the last bucket is reached every
			// later entry adds to it. E.g. buckets A<B, with n1≤A, A<n2≤B and n3>B weighted 0.2,
			// 0.3 and 0.5, give A=0.2 and B=0.8.
			if (node.compareTo(_node) > 0 && _next != null) {
				_node = _next;
				_next = _nodes.hasNext() ? _nodes.next() : null;
				_p = pi;
				// update map with the new node
				_D.put(_node, _p);
			} else {
				_p = _p + pi;
				// update map with the current node
				_D.put(_node, _p);
			}
		}
		return _D;
	}

	public List<MarkovException> getExceptionList() {
		return exceptionList;
	}

	// //////////////////// protected methods ////////////////////

	protected Map<N, Map<N, Double>> convertMap(ITreeMarkov<X, N> tree,
			Map<X, Map<X, Double>> Q, int m, int t,
			Map<Integer, Map<Integer, List<N>>> nodes) throws MarkovException {

		// tree with a single mode m: states of t and t+1 are mapped to nodes
		// of that mode.

		Map<N, Map<N, Double>> _Q = new LinkedHashMap<N, Map<N, Double>>();

		// initialise the states for t and t+1
		Set<X> Xt = new LinkedHashSet<X>();
		// Source states are mapped to nodes of period t and target states to nodes of period t+1,
		// both under mode m.
		Set<X> Xt_ = new LinkedHashSet<X>();
		for (X xi : Q.keySet()) {
			Xt.add(xi);
			Map<X, Double> Qx = Q.get(xi);
			for (X xj : Qx.keySet()) {
				Xt_.add(xj);
			}
		}

		Map<X, N> x2n = createMapX2N(tree, new ArrayList<X>(Xt), m, t, nodes);
		Map<X, N> x2n_ = createMapX2N(tree, new ArrayList<X>(Xt_), m, t + 1,
				nodes);

		for (X xi : Q.keySet()) {
			Map<X, Double> Qi = Q.get(xi);
			N ni = x2n.get(xi);
			if (ni == null) {
				throw new MarkovException("Failed to map state x=" + xi
						+ " with mode m=" + m + " to a node in period t=" + t);
			}

			Map<N, Double> _Qi = new LinkedHashMap<N, Double>();

			for (X xj : Qi.keySet()) {
				N nj = x2n_.get(xj);

				if (nj == null) {
					throw new MarkovException("Failed to map state x=" + xj
							+ " with mode m=" + m + " to a node in period t="
							+ (t + 1));
				}

				// Target states landing on one node add up, e.g. 0.2 and 0.3 on the same node give
				// 0.5.
				Double pij = Qi.containsKey(xj) ? Qi.get(xj) : 0.0;
				_Qi.put(nj,
						(_Qi.containsKey(nj) ? _Qi.get(nj) : 0.0)
								+ pij);
			}
			_Q.put(ni, _Qi);
		}
		return _Q;

	}

	/**
	 * Absorbing modes need exactly one node in both t and t+1, and every mode in Q2 needs an entry
	 * in absorbingStates because the Boolean is unboxed.
	 */
	protected Map<N, Map<N, Double>> convertMap(ITreeMarkov<X, N> tree,
			Map<X, Map<X, Double>> Q1, Map<Integer, Map<Integer, Double>> Q2,
			int t, Map<Integer, Boolean> absorbingStates, int m0,
			Map<Integer, Map<Integer, List<N>>> nodes) throws MarkovException {

		/*
		 * Q1 is the transition probability map of tree states to tree states,
		 * Q2 maps modes of the tree to modes in the next period. A node of a
		 * non-absorbing mode moves to a node of a non-absorbing mode with
		 * probability q2 * q1, and to the single node of an absorbing mode with
		 * probability q2. A node of an absorbing mode stays in that mode.
		 */

		Map<N, Map<N, Double>> Q = new LinkedHashMap<N, Map<N, Double>>();

		// initialise the states for t and t+1
		Set<X> Xt = new LinkedHashSet<X>();
		Set<X> Xt_ = new LinkedHashSet<X>();
		for (X xi : Q1.keySet()) {
			Xt.add(xi);
			Map<X, Double> Qx = Q1.get(xi);
			for (X xj : Qx.keySet()) {
				Xt_.add(xj);
			}
		}

		int startPeriod = tree.getStartPeriod();

		// Periods before the start are skipped for all modes, and at the start period only m0
		// passes; e.g. with start 0 and m0=1, mode 2 at t=0 is dropped.
		for (Integer m : Q2.keySet()) {

			// mode in the start period is fixed at m0

			if (t <= startPeriod && (t != startPeriod || m != m0))
				continue;

			// An absorbing mode sends its single node to its single node in t+1 with probability
			// 1.
			if (absorbingStates.get(m)) {
				// update the map at the single state only
				List<N> xmt = nodes.get(t).get(m);
				List<N> xmt_ = nodes.get(t + 1).get(m);

				if (xmt != null && xmt_ != null) {
					if (xmt.size() == 1 && xmt_.size() == 1) {

						N nm = xmt.get(0);
						N nm_ = xmt_.get(0);

						Map<N, Double> Qm = Q.containsKey(nm) ? Q.get(nm)
								: new LinkedHashMap<N, Double>();
						Qm.put(nm_, 1.0);
						Q.put(nm, Qm);

					} else {
						String s = "Absorbing mode m=" + m + " of the tree has"
								+ " more than one state ";
						s += "in period t=" + t + " (or " + (t + 1) + ")";
						throw new MarkovException(s);
					}
				} else {
					String s = "Set of initial nodes does not contain the"
							+ " period/mode pair (t=" + t + "/" + (t + 1)
							+ ", m=" + m;
					throw new MarkovException(s);
				}

				continue;
			} else {
				Map<Integer, Double> Q2m = Q2.get(m);

				// mode at the current period m
				Map<X, N> x2n = createMapX2N(tree, new ArrayList<X>(Xt), m, t,
						nodes);

				for (X x : Q1.keySet()) {
					Map<X, Double> Q1x = Q1.get(x);

					N nx = x2n.get(x);
					if (nx == null) {
						throw new MarkovException("Failed to map state x=" + x
								+ " with mode m=" + m + " to a node in period t="
								+ t);
					}

					// Reusing an existing row lets several target modes, and several states
					// sharing nx, accumulate into one row.
					Map<N, Double> Qx = Q.containsKey(nx) ? Q.get(nx)
							: new LinkedHashMap<N, Double>();

					for (Integer mm : Q2m.keySet()) {

						Double q2 = Q2m.get(mm);

						// An absorbing target mode takes q2 whole on its single node, e.g. q2=0.1
						// gives 0.1 whatever q1 is; put replaces any earlier value there.
						if (absorbingStates.get(mm)) {

							// update the map at the single state only
							List<N> xmmt_ = nodes.get(t + 1).get(mm);

							if (xmmt_ != null) {

								if (xmmt_.size() != 1) {

									String s = "Absorbing mode m=" + mm
											+ " of the tree has"
											+ " more than one state ";
									s += "in period t=" + (t + 1);
									throw new MarkovException(s);
								} else {

									N nmm = xmmt_.get(0);
									Qx.put(nmm, q2);
								}
							} else {
								String s = "Set of initial nodes does not contain"
										+ " the period/mode pair (t="
										+ (t + 1) + ", m=" + mm;
								throw new MarkovException(s);
							}

							continue;
						} else {
							// next period state, mode at t+1
							Map<X, N> x2n_ = createMapX2N(tree, new ArrayList<X>(
									Xt_), mm, t + 1, nodes);

							// Each target state gets q2 times q1, e.g. q2=0.9 and q1=0.5 give
							// 0.45, so a Q1 row summing to 1 contributes exactly q2 for this
							// target mode.
							for (X xx : Q1x.keySet()) {
								Double q1 = Q1x.get(xx);
								N nxx = x2n_.get(xx);

								if (nx == null) {
									throw new MarkovException(
											"Failed to map state x=" + xx
													+ " with mode m=" + mm
													+ " to a node in period t="
													+ (t + 1));
								}

								Double q = q2 * q1;
								// Products are summed, so target states sharing a node
								// accumulate their probabilities.
								Qx.put(nxx, (Qx.containsKey(nxx) ? Qx.get(nxx) : 0.0) + q);
							}
						}
					}

					Q.put(nx, Qx);
				}
			}
		}

		return Q;
	}

	/**
	 * Maps each state to a node of mode m in period t by comparing a probe node built from the
	 * state against the ascending node list. X is sorted in place and must hold Comparable states,
	 * which is why callers pass fresh copies.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Map<X, N> createMapX2N(ITreeMarkov<X, N> tree, List<X> X, int m,
			int t, Map<Integer, Map<Integer, List<N>>> nodes)
			throws MarkovException {

		Collections.sort((List) X);

		Map<X, N> x2n = new LinkedHashMap<X, N>();

		List<N> tmnodes = nodes.get(t).get(m);

		if (tmnodes == null) {
			throw new MarkovException(
					"The initial list of nodes does not include the period/mode pair t="
							+ t + ", m=" + m);
		}

		Iterator<N> nodeIter = tmnodes.iterator();

		if (tmnodes.size() == 0) {
			throw new MarkovException("List of tree nodes in period t=" + t
					+ " is empty. Can't convert tree states to tree nodes");
		} else if (tmnodes.size() == 1) {
			// map every state to the single node
			N node = tmnodes.get(0);
			// With one node, every state maps to it provided the node's mode is m.
			int _m = node.getMode();
			if (_m == m) {
				for (X xi : X)
					x2n.put(xi, node);
				return x2n;
			} else {
				throw new MarkovException(
						"List of tree nodes in period t=" + t
								+ " has one element with mode m=" + _m
								+ " not equal to state mode m=" + m);
			}
		}

		// First pass: a forward-only cursor finds, for each state in ascending order, the first
		// node not below its probe. E.g. nodes n1<n2<n3 and probes p1<n1, n1<p2<n2, p3>n3 give
		// p1→n1 and p2→n2, while p3 runs the cursor off the end unmatched.
		N _node = nodeIter.next();
		int _m = _node.getMode();

		for (X xi : X) {
			N ni = tree.newNodeInstance(xi, m, t);
			boolean b = ni.compareTo(_node) <= 0;

			while (!b && nodeIter.hasNext()) {
				_node = nodeIter.next();
				b = ni.compareTo(_node) <= 0;
			}
			if (b) {
				if (m == _m) {
					x2n.put(xi, _node);
					continue;
				} else {
					throw new MarkovException("mode of the identified node n="
							+ _node + " is not equal to the matched mode m="
							+ m);
				}
			}
		}

		// Second pass: states above the last node, like p3, are assigned to it; any other
		// unmatched state fails.
		_node = tmnodes.get(tmnodes.size() - 1);
		_m = _node.getMode();

		for (X xi : X) {
			if (!x2n.containsKey(xi)) {
				N ni = tree.newNodeInstance(xi, m, t);
				if (m == _m && ni.compareTo(_node) > 0) {
					x2n.put(xi, _node);
					continue;
				}
				throw new MarkovException("Failed to match state x" + xi
						+ " with mode m=" + m
						+ " to the set of nodes with first node = "
						+ tmnodes.get(0) + " and las node = " + _node);
			}
		}
		return x2n;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Map getTransitionProbabilityMapping(ITreeMarkov<X, N> tree,
			Object Q, List states, boolean isStatic) {

		int startPeriod = tree.getStartPeriod();
		// Static tables carry only the start period.
		List<Double> time = isStatic ? Arrays.asList(startPeriod + 0.0)
				: getTimeList(tree);

		// Three key levels: period, current state or mode, next state or mode.
		Map<Integer, List> keys = new LinkedHashMap<Integer, List>();
		keys.put(0, time);
		keys.put(1, states);
		keys.put(2, states);

		Map _Q = convertObjectToMap(Q, keys);
		return _Q;
	}

	/**
	 * Lists periods from start inclusive to last exclusive as Doubles, e.g. start 0 and last 3
	 * give 0.0, 1.0, 2.0, and the list is empty when last ≤ start. Each t is a transition into
	 * t+1, so the last period gets no table of its own.
	 */
	protected List<Double> getTimeList(ITreeMarkov<X, N> tree) {
		int startPeriod = tree.getStartPeriod();
		int lastPeriod = tree.getLastPeriod();
		List<Double> time = new ArrayList<Double>();
		for (int t = startPeriod; t < lastPeriod; t++)
			time.add(t + 0.0);
		return time;
	}

}
