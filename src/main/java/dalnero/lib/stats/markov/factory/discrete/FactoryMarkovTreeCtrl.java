package dalnero.lib.stats.markov.factory.discrete;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.state.ITransitionProbabilityCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.iLib.stats.markov.factory.discrete.IFactoryMarkovTree;
import dalnero.iLib.stats.markov.factory.discrete.IFactoryMarkovTreeCtrl;
import dalnero.lib.stats.markov.discrete.state.ActionMarkov;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.exception.ValidatorMarkovCtrl;
import dalnero.lib.stats.markov.utils.converter.ConverterMarkov;
import dalnero.lib.stats.markov.utils.converter.ConverterMarkovCtrl;

/**
 * 
 * <p>Title: FactoryMarkovTreeCtrl </p>
 * 
 * <p>Description: Controlled Markov tree factory class.</p>
 *
 * @param <X>  State set entry type
 * @param <Y>  Controlled action set entry
 * 
 */
public abstract class FactoryMarkovTreeCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>> extends FactoryMarkovTree<X, N> implements IFactoryMarkovTreeCtrl<X, Y, N> {

	/** List of system controlled actions */
	protected List<Y> stateActions;

	/** Initial controlled action */
	protected Y stateActionVoid;

	/** Initial mode and corresponding controlled action */
	public static int modeVoid;
	
	/** Modes of the controlled actions */
	public static int modeActionVoid;

	/** List of system modes */
	protected List<Integer> modes;

	/** List of controlled action modes */
	protected List<Integer> modeActions;

	/** Map of modes and absorbing status */
	protected Map<Integer, Boolean> isAbsorbingMode;

	/** Map of mode Markov controlled transition probability matrices */
	protected Map<Integer, Map<Integer, Map<Integer, Double>>> modeTransitionProbability;
	
	/** Markov tree factory */
	protected IFactoryMarkovTree<X, N> factoryMarkovTree;

	/** Converter */
	protected ConverterMarkovCtrl<X, Y, N> converter;


	/**
	 * Creates a controlled Markov tree factory. 
	 * 
	 * @param factoryMarkovTree  Graph factory for Markov processes
	 */
	public FactoryMarkovTreeCtrl(IFactoryMarkovTree<X, N> factoryMarkovTree) {

		// The superclass constructor has already run; the base validator is replaced here. This
		// converter field hides the base field, so code in FactoryMarkovTree still uses the base
		// ConverterMarkov.
		this.factoryMarkovTree = factoryMarkovTree;
		this.converter = new ConverterMarkovCtrl<>();
		this.validator = new ValidatorMarkovCtrl<>();
	}

	@Override
	public ITreeMarkovCtrl<X, Y, N> buildMarkovTree(String id, int T, X x0, List<X> states, 
			Integer modeDefault, List<Integer> modes, Map<Integer, Boolean> isAbsorbingMode,
			Y actionDefault, List<Y> actions, int modeActionDefault, List<Integer> modeActions, 
			Object Qx, Object Qm, Map<String, Object> params) throws MarkovException {

		ITreeMarkovCtrl<X, Y, N> markovTreeCtrl = (ITreeMarkovCtrl<X, Y, N>) newMarkovTree();

		// These arguments match the overload that takes actions, so the default action, actions
		// and the action modes are applied here.
		setMarkovTree(markovTreeCtrl, id, T, x0, states, modeDefault, modes, isAbsorbingMode,
				actionDefault, actions, modeActionDefault, modeActions, Qx, Qm, params);

		return markovTreeCtrl;
	}

	@Override
	public void setControlFunction(ITreeMarkovCtrl<X, Y, N> treeMarkov, IFunctionX<List<Object>, IActionMarkov<Y>> controlFunction) {

		Map<Integer, List<N>> nodesByPeriod = treeMarkov.getNodes();
		
		// The tree must hold a "dt" parameter as a Double; otherwise unboxing or the cast throws.
		double dt = (Double) treeMarkov.getParameter("dt");

		// arguments of the control function: time and state
		List<Object> tx = new ArrayList<>();
		// One argument list is reused and mutated for every call, so the control function must not
		// keep a reference to it.
		tx.add(0d);
		tx.add(0d);

		// for every period
		for (int t : nodesByPeriod.keySet()) {

			// Time argument in model units. For example, t = 3 with dt = 0.25 gives 0.75.
			tx.set(0, t*dt);

			List<N> nodes = nodesByPeriod.get(t);

			// for every state
			for (N node : nodes) {

				// node state
				X x = node.getState();

				tx.set(1, x);

				// set action at time t
				IActionMarkov<Y> y = controlFunction.value(tx);

				node.setAction(y);
			}
		}
	}
	
	@Override
	public ConverterMarkov<X, N> getConverter() {
		return converter;
	}

	
	protected void setMarkovTree(ITreeMarkovCtrl<X, Y, N> treeMarkovCtrl, 
			String id, int T, X x0, List<X> states, int m0, List<Integer> modes, Map<Integer, Boolean> isAbsorbingMode,
			Y y0, List<Y> actions, int modeAction, List<Integer> modeActions, Object Qx, Object Qm, Map<String, Object> params) throws MarkovException {

		// check the absorbing modes
		if (isAbsorbingMode.get(m0)) {
			// Checked before any field or tree is modified, so a rejected call leaves the factory
			// unchanged. A missing entry for m0 throws on unboxing.
			throw new MarkovException("Initial mode m=" + m0 + " is absorbing mode. Markov tree is not implemented for the initial moe that is absorbing." );
		}

		// last period
		this.T = T;

		// list of system states
		this.states = states;

		// initial controlled action
		this.stateActionVoid = y0;

		// list of system controlled actions
		this.stateActions = actions;

		// initial mode and corresponding controlled action
		this.modeVoid = m0;

		// modes of the controlled actions
		this.modeActionVoid = modeAction;

		// list of modes of the system controlled actions
		this.modeActions = modeActions;

		// tree id
		treeMarkovCtrl.setId(id);

		// set the number of periods
		treeMarkovCtrl.setNumberPeriods(T);
		
		// set states
		setStates(treeMarkovCtrl, states);

		// set modes and absorbing states
		treeMarkovCtrl.setModes(modes);
		treeMarkovCtrl.setAbsorbingModes(isAbsorbingMode);

		// set controlled modes
		setMarkovTreeActions(treeMarkovCtrl, modeActions, actions, stateActionVoid, modeActionVoid);
		
		// set parameters
		setParameters(treeMarkovCtrl, params);
		
		// set initial nodes
		Map<Integer, Map<Integer, List<N>>> nodes = setInitialNodes(treeMarkovCtrl, states, modes, x0, m0, isAbsorbingMode);
		
		// A MarkovException from conversion or validation is printed and propagated to the caller.
		try {
			// set transition probabilities
			Map<Integer, ITransitionProbabilityCtrl<X, Y, N>> _Qx;
			// Unlike the base class, any non-null Qm takes the mode-aware path, even with one
			// mode.
			if (Qm == null) {
				_Qx = converter.getTransitionProbabilities(treeMarkovCtrl, Qx, nodes, isStatic);
			} else {
				_Qx = converter.getTransitionProbabilities(treeMarkovCtrl, Qx, Qm, isAbsorbingMode, m0, nodes, isStatic);
			}
			setTransitionProbabilities(treeMarkovCtrl, _Qx);

			// validate the transition probabilities of the Markov tree
			validator.validateTreeStructure(treeMarkovCtrl);
		} catch (MarkovException e) {
			e.printStackTrace();
			throw e;
		} 

	}

	/**
	 * Sets the controlled actions
	 * 
	 * @param treeMarkov  controlled Markov tree
	 * @param modeActions  modes
	 * @param stateActions  actions
	 * @param stateActionVoid  initial controlled action.
	 * @param modeActionVoid  mode of the initial controlled action
	 */
	protected void setMarkovTreeActions(ITreeMarkovCtrl<X, Y, N> treeMarkov, List<Integer> modeActions, List<Y> stateActions, Y stateActionVoid, int modeActionVoid) {

		// actions
		List<IActionMarkov<Y>> actions = new ArrayList<>();

		// for every mode
		for (int m : modeActions) {
			// if action list is null or empty
			if (stateActions == null || (stateActions.size() == 0)) {

				// add default controlled action
				IActionMarkov<Y> _action = new ActionMarkov<>(null, m);
				actions.add(_action);

				// With no actions, each mode gets one action with a null value. The one for
				// modeActionVoid becomes the default.
				if (m == modeActionVoid) {
					// initial controlled action
					treeMarkov.setActionDefault(_action);
				}
			} else {
				// for every action 
				for (Y y : stateActions) {

					Object _y ;
					if (y instanceof Number) {
						_y = Double.valueOf(((Number) y).doubleValue());
					} else {
						_y = y;
					}

					IActionMarkov<Y> _action = new ActionMarkov<>((Y) _y, m);
					actions.add(_action);

					// Matching uses the unconverted y, so stateActionVoid must equal the element
					// as given, not its Double form.
					if ((m == modeActionVoid) && y.equals(stateActionVoid)) {
						// initial controlled action
						treeMarkov.setActionDefault(_action);
					}
				}
			}
		}
		// add actions
		treeMarkov.setActions(actions);
	}

	/**
	 * Sets the controlled transition probabilities.
	 * 
	 * @param tree  Markov tree
	 * @param Q   list of controlled Markov transition probability matrices
	 */
	protected void setTransitionProbabilities(ITreeMarkovCtrl<X, Y, N> tree, Map<Integer, ITransitionProbabilityCtrl<X, Y, N>> Q) {

		// start period
		int startPeriod = tree.getStartPeriod();

		// last period
		int lastPeriod = tree.getLastPeriod();

		// default controlled action
		IActionMarkov<Y> action = tree.getActionDefault();
		
		for (int t=startPeriod; t<lastPeriod; t++) {
			// for every period

			// probability matrix at time t
			ITransitionProbabilityCtrl<X, Y, N> Qt = Q.get(t);

			// child nodes map
			Map<N, Set<N>> childs = new LinkedHashMap<>();

			// probability matrix at time t
			Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> _Qt = setTransitionProbabilities(tree, t, Qt);
			
			// for every node
			for (N nt : _Qt.keySet()) {
	
				// Same rule as the base class: start nodes at or below PROBABILITY_MIN get no
				// children.
				if ((t == startPeriod) && (nt.getStateProbability() > PROBABILITY_MIN)
						|| (t > startPeriod)) {
					// node probabitities at t+1
					Map<IActionMarkov<Y>, Map<N, Double>> Qx = _Qt.get(nt);

					// set node probabitities
					nt.setActionChildProbabilities(Qx);

					// Children reachable under any action are merged; the set drops duplicates and
					// keeps their first-seen order.
					Set<N> _childs = new LinkedHashSet<>();
					
					for (Map<N, Double> Qxy : Qx.values()) {
						// child nodes
						for (N _child : Qxy.keySet()) {
							_childs.add(_child);
							// Every node and child gets the tree's default action, overwriting any
							// action set earlier.
							_child.setAction(action);
						}
					}
					nt.setAction(action);
					childs.put(nt, _childs);
				}
			}

			// set child nodes
			tree.setChildNodes(t, childs);
		}
	}

	/**
	 * Sets the controlled transition probabilities.
	 * 
	 * @param tree  Markov tree
	 * @param t   time period
	 * @param Q   controlled Markov transition probability matrix at time t
	 * @return  controlled Markov transition probability matrix at time t
	 */
	protected Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> setTransitionProbabilities(ITreeMarkovCtrl<X, Y, N> tree, int t, ITransitionProbabilityCtrl<X, Y, N> Q) {

		// transition probability at time t
		Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> _Qt = new LinkedHashMap<>();

		// controlled transition probability at time t
		Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> Qt = Q.getNodeActionProbabilities();

		// nodes at time t
		List<N> nodes = tree.getNodes().get(t);

		// for every node
		for (N nt : nodes) {
			// transition probability
			Map<IActionMarkov<Y>, Map<N, Double>> _Qtx = new LinkedHashMap<>();

			// for every action
			Map<IActionMarkov<Y>, Map<N, Double>> Qtx = Qt.get(nt);
			// Every node at period t must have an entry in Qt; a missing one makes Qtx null and
			// throws.
			for (IActionMarkov<Y> action : Qtx.keySet()) {

				// controlled transition probability
				Map<N, Double> Qtxy = Qtx.get(action);

				// transition probability
				Map<N, Double> _Qtxy = new LinkedHashMap<>();

				// Per action, kept probabilities above PROBABILITY_MIN are rescaled to sum to 1,
				// as in the base class.
				Double Pt = 0d;
				for (N fxt : Qtxy.keySet()) {
					Double pt = Qtxy.get(fxt);
					if (pt > this.PROBABILITY_MIN)
						Pt += pt;
				}

				for (N nt_ : Qtxy.keySet()) {
					Double pt = Qtxy.get(nt_);

					if (pt > this.PROBABILITY_MIN) {
						double qt = pt/Pt;
						_Qtxy.put(nt_, qt);
					}
				}
				// add node probability
				_Qtx.put(action, _Qtxy);
				// add transition probability per controlled action
				_Qt.put(nt, _Qtx);
			}

		}

		return _Qt;
	}

	/**
	 * Sets the default controlled action at every node.
	 * 
	 * @param treeMarkovCtrl  tree-based state graph based on conditional probabilities
	 * @param actionDefault   default controlled action
	 */
	protected void setDefaultActions(ITreeMarkovCtrl<X, Y, N> treeMarkovCtrl, IActionMarkov<Y> actionDefault) {

		// get map of nodes organized by period
		Map<Integer, List<N>> nodesByPeriod = treeMarkovCtrl.getNodes();

		// Overwrites the action of every node in every period, including actions set by a control
		// function.
		for (int t : nodesByPeriod.keySet()) {
			for (N node : nodesByPeriod.get(t)) {
				node.setAction(actionDefault);
			}
		}
	}

}
