package dalnero.lib.stats.markov.factory.discrete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.state.ITransitionProbability;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.factory.discrete.IFactoryMarkovTree;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.exception.ValidatorMarkov;
import dalnero.lib.stats.markov.utils.converter.ConverterMarkov;
import dalnero.lib.stats.markov.utils.discrete.tree.UtilsMarkovTree;

/**
 * 
 * <p>Title: FactoryMarkovTree </p>
 * 
 * <p>Description: Markov tree factory class.</p>
 *
 * @param <X> State set entry type
 * 
 */
public abstract class FactoryMarkovTree<X, N extends IStateMarkov<X>> implements IFactoryMarkovTree<X, N> {

	/** Flag for static theoretical transition probabilities */
	protected boolean isStatic = true;
	
	/** Minimum node probability value */
	protected double PROBABILITY_MIN = 1E-3;

	/** Last period */
	protected int T = 0;

	/** List of states */
	protected List<X> states;
	
	/** Absorbing state */
	protected X stateAbsorbing = null;
	
	/** Default mode */
	protected Integer modeDefault;

	/** List of system modes */
	protected List<Integer> modes;

	/** Map of modes and absorbing status */
	protected Map<Integer, Boolean> isAbsorbingMode;

	/** Map of mode Markov transition probability matrices */
	protected Map<Integer, Map<Integer, Double>> modeTransitionProbability;
	
	/** Converter */
	protected ConverterMarkov<X, N> converter;

	/** Validator */
	protected ValidatorMarkov<X, N> validator;

	/**
	 * Creates a Markov tree factory. 
	 */
	public FactoryMarkovTree() {

		// default parameters
		setDefaultParameters();
		// Subclasses may replace these in their own constructors, which run after this one.
		this.converter = new ConverterMarkov<>();
		this.validator = new ValidatorMarkov<>();
	}

	@Override
	public void setParameters(ITreeMarkov<X, N> markovTree, Map<String, Object> params) {
		
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (key.equals("IS_STATIC")) {
					// IS_STATIC must be a Number; any value above 0 means true. Every other key
					// except PROBABILITY_MIN is passed on to the tree.
					this.isStatic = ((Number) value).intValue() > 0;
				} else if (key.equals("PROBABILITY_MIN")) {
					this.PROBABILITY_MIN = ((Number) value).doubleValue();
				} else {
					markovTree.setParameter(key, value);
				}
			}
		}
	}
	
	@Override
	public ITreeMarkov<X, N> buildMarkovTree(String id, int T, X x0, List<X> states, Object Qx, Map<String, Object> params) throws MarkovException {
		// Uses the defaults from setDefaultParameters: a single non-absorbing mode 0 that moves to
		// itself with probability 1.
		ITreeMarkov<X, N> markovTree = buildMarkovTree(id, T, x0, states, this.modeDefault.intValue(), this.modes, this.isAbsorbingMode, Qx, this.modeTransitionProbability, params);
		return markovTree;
	}

	@Override
	public ITreeMarkov<X, N> buildMarkovTree(String id, int T, X x0, List<X> states, int m0, List<Integer> modes, Map<Integer, Boolean> isAbsorbingMode, Object Qx, Object Qm, Map<String, Object> params) throws MarkovException {
		ITreeMarkov<X, N> markovTree = newMarkovTree();
		setMarkovTree(markovTree, id, T, x0, states, m0, modes, isAbsorbingMode, Qx, Qm, params);
		return markovTree;
	}
	
	@Override
	public ConverterMarkov<X, N> getConverter() {
		return converter;
	}

	/**
	 * Creates a new instance of a Markov tree.
	 * 
	 * @return a new instance of a Markov tree
	 */
	protected abstract ITreeMarkov<X, N> newMarkovTree();
	
	/**
	 * Sets default parameters.
	 */
	protected void setDefaultParameters() {

		// default mode
		this.modeDefault = 0;

		// modes and absorbing states
		this.modes = Arrays.asList(this.modeDefault);

		// LinkedHashMap keeps modes in insertion order, so later iteration is repeatable.
		this.isAbsorbingMode = new LinkedHashMap<>();
		this.isAbsorbingMode.put(this.modeDefault, false);

		this.modeTransitionProbability = new LinkedHashMap<>();
		Map<Integer, Double> Qm = new LinkedHashMap<>();
		Qm.put(this.modeDefault, 1d);

		this.modeTransitionProbability.put(this.modeDefault, Qm);
	}

	protected void setMarkovTree(ITreeMarkov<X, N> treeMarkov,
			String id, int T, X x0, List<X> states, 
			int m0, List<Integer> modes, Map<Integer, Boolean> isAbsorbingMode, Object Qx, Object Qm, Map<String, Object> params) throws MarkovException {

		// last period
		this.T = T;

		// list of system states
		this.states = states;
		
		// tree id
		treeMarkov.setId(id);

		// set the number of periods
		treeMarkov.setNumberPeriods(T);
		
		// set states
		setStates(treeMarkov, states);

		// set modes and absorbing states
		treeMarkov.setModes(modes);
		// Modes and absorbing flags are set before the parameters and nodes, because node creation
		// reads them.
		treeMarkov.setAbsorbingModes(isAbsorbingMode);
		
		// set parameters
		setParameters(treeMarkov, params);

		// set initial nodes
		Map<Integer, Map<Integer, List<N>>> nodes = setInitialNodes(treeMarkov, states, modes, x0, m0, isAbsorbingMode);

		// set transition probabilities
		Map<Integer, ITransitionProbability<X, N>> _Qx;
		// With no mode matrix, or one with at most one entry, the transitions are converted for
		// states only. Otherwise the mode-aware conversion with m0 is used.
		if ((Qm == null) || ((Qm instanceof Map<?, ?>) && (((Map<?, ?>) Qm).size() <= 1))) {
			_Qx = converter.getTransitionProbabilities(treeMarkov, Qx, nodes, this.isStatic);
		} else {
			_Qx = converter.getTransitionProbabilities(treeMarkov, Qx, Qm, isAbsorbingMode, m0, nodes, this.isStatic);
		}
		setTransitionProbabilities(treeMarkov, _Qx);
		
		// validate the transition probabilities of the Markov tree
		validator.validateTreeStructure(treeMarkov);
	}
	
	/**
	 * Sets the transition probabilities.
	 * 
	 * @param tree  Markov tree
	 * @param Q   list of Markov transition probability matrices
	 */
	protected void setTransitionProbabilities(ITreeMarkov<X, N> tree, Map<Integer, ITransitionProbability<X, N>> Q) {

		// start period
		int startPeriod = tree.getStartPeriod();
		
		// last period
		int lastPeriod = tree.getLastPeriod();
		
		// The last period gets no transitions, so its nodes stay leaves.
		for (int t=startPeriod; t<lastPeriod; t++) {
			// for every period
			
			// probability matrix at time t
			ITransitionProbability<X, N> Qt = Q.get(t);

			// child nodes map
			Map<N, Set<N>> childs = new LinkedHashMap<>();

			// probability matrix at time t
			Map<N, Map<N, Double>> _Qt = setTransitionProbabilities(tree, t, Qt);
			
			// for every node
			for (N nt : _Qt.keySet()) {
				// node probabitities at t+1
				Map<N, Double> Qx = _Qt.get(nt);

				// set node probabitities
				nt.setChildProbabilities(Qx);
				
				// child nodes
				childs.put(nt, Qx.keySet());
			}
			
			// set child nodes
			tree.setChildNodes(t, childs);
		}
	}

	/**
	 * Sets the transition probabilities.
	 * 
	 * @param tree  Markov tree
	 * @param t   time period
	 * @param Qt   Markov transition probability matrix at time t
	 * @return    Markov transition probability matrix at time t
	 */
	protected Map<N, Map<N, Double>> setTransitionProbabilities(ITreeMarkov<X, N> tree, int t, ITransitionProbability<X, N> Qt) {

		// transition probability at time t
		Map<N, Map<N, Double>> _Qt = new LinkedHashMap<>();
		
		// nodes at time t
		List<N> nodes = tree.getNodes().get(t);
		
		// start period
		int startPeriod = tree.getStartPeriod();
		
		// for every state
		for (N nt : nodes) {
			// Because && binds tighter than ||, start-period nodes are kept only if their state
			// probability exceeds PROBABILITY_MIN. Nodes at later periods are always kept.
			if ((t == startPeriod) && (nt.getStateProbability() > PROBABILITY_MIN)
					|| (t > startPeriod)) {
				
				// transition probability
				Map<N, Double> _Qtx = new LinkedHashMap<>();

				// transition probability
				Map<N, Double> Qtx = Qt.getNodeProbabilities(nt);
				
				// Sum only the outgoing probabilities above PROBABILITY_MIN so the kept ones can
				// be rescaled to total 1. For example, with 0.5, 0.4995 and 0.0005 and a minimum
				// of 1E-3, the 0.0005 entry is dropped, Pt = 0.9995, and 0.5 becomes about
				// 0.50025.
				Double Pt = 0d;
				for (N ntx : Qtx.keySet()) {
					Double pt = Qtx.get(ntx);
					if (pt > this.PROBABILITY_MIN)
						Pt += pt;
				}
				
				// If every outgoing probability is at or below the minimum, the node gets an empty
				// child map, so it has no children.
				for (N ntx : Qtx.keySet()) {
					Double pt = Qtx.get(ntx);

					if (pt > this.PROBABILITY_MIN) {
						double _pt = pt/Pt;
						_Qtx.put(ntx, _pt);
					}
				}
				_Qt.put(nt, _Qtx);
			}
		}
		return _Qt;
	}
	
	/**
	 * Sets the initial nodes.
	 * 
	 * @param markovTree  Markov tree
	 * @param states  states
	 * @param modes  modes
	 * @param x0  initial state
	 * @param m0  initial mode
	 * @param isAbsorbingMode  map of modes and absorbing status
	 * @return  initial nodes
	 */
	protected Map<Integer, Map<Integer, List<N>>> setInitialNodes(
			ITreeMarkov<X, N> markovTree, List<X> states, List<Integer> modes, X x0, int m0,
			Map<Integer, Boolean> isAbsorbingMode) {
		
		// states
		Map<Integer, Map<Integer, List<N>>> nodes = new LinkedHashMap<>();
		
		// start period
		int startPeriod = markovTree.getStartPeriod();

		// end period
		int endPeriod = markovTree.getLastPeriod();
		
		// set state lists at every period
		for (int t=startPeriod; t<=endPeriod; t++) {
			
			// map of modes and states
			Map<Integer, List<N>> tnodes = new LinkedHashMap<>();
			
			for (int mi : modes) {
				
				// create new nodes
				List<N> tmnodes = new ArrayList<>();

				// isAbsorbingMode must have an entry for every mode; a missing entry unboxes null
				// and throws.
				if (!isAbsorbingMode.get(mi)) {
					for (X xi : states) {
						N node = markovTree.newNodeInstance(xi, mi, t);
						tmnodes.add(node);
					}
				} else {
					// An absorbing mode gets exactly one node, holding stateAbsorbing, which is
					// null unless a subclass sets it.
					N node = markovTree.newNodeInstance(stateAbsorbing, mi, t);
					tmnodes.add(node);
				}
				
				// sort states at time t and pathway
				Collections.sort(tmnodes);						
				
				// add nodes at time t and mode m
				tnodes.put(mi, tmnodes);
				
				if ((t == startPeriod) && (mi == m0)) {
					N node = markovTree.newNodeInstance(x0, m0, t);
					N _node = UtilsMarkovTree.getNode(tmnodes, node);
					_node.setStateProbability(1d);
					_node.setStateCumulativeProbability(1d);
					// Replaces the start-period node list with the single x0 node carrying
					// probability 1. The returned per-mode map still holds every start node.
					markovTree.getNodes().put(startPeriod, Arrays.asList(_node));
				}
			}
			nodes.put(t, tnodes);
		}
		return nodes;
	}
	
	
	/**
	 * Sets the tree states.
	 * 
	 * @param markovTree  Markov tree
	 * @param states   states
	 */
	protected void setStates(ITreeMarkov<X, N> markovTree, List<X> states) {
		
		List<X> _states = new ArrayList<>();
		
		for (X x : states) {
			if (x instanceof Number) {
				// Numeric states are stored as Double so Integer and Double inputs compare equal.
				// For example, 2 and 2.0 both become 2.0.
				_states.add((X) Double.valueOf(((Number) x).doubleValue()));
			} else {
				_states.add(x);
			}
		}
		markovTree.setStates(_states);
	}

	

}
