/*
 * Adds controls to the backward recursion: at each node and for every action of the tree, the
 * action's objective plus the discounted expected child value under that action's transitions is
 * computed. The largest value is kept as the node's value, and its action is stored as the node's
 * control. Per-action objectives and values are kept as well. A flag chooses between this
 * optimization and the plain parent recursion, which then takes each node's objective from its
 * current action. An adapter turns a function of state and action into the list-argument form the
 * recursion expects. All result maps are fields, cleared in place at the start of each run.
 */
package dalnero.lib.stats.markov.discrete.calculator.recursion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;

import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;

/**
 * The Class RecursionBackwardCtrl.
 *
 * @param <X> the generic type
 * @param <Y> the generic type
 * @param <N> the generic type
 */
public class RecursionBackwardCtrl<X,Y,N extends IStateMarkovCtrl<X,Y>> 
extends RecursionBackward<X, N> 
implements IRecursionBackwardCtrl<X, Y, N>{

	/** The control mapping. */
	protected Map<Integer,Map<N,IActionMarkov<Y>>> controlMapping = 
			new LinkedHashMap<Integer,Map<N,IActionMarkov<Y>>>();

	/** The objective ctrl mapping. */
	protected Map<Integer,Map<N,Map<IActionMarkov<Y>,Double>>> objectiveCtrlMapping = 
			new LinkedHashMap<Integer,Map<N,Map<IActionMarkov<Y>,Double>>>();

	/** The value ctrl mapping. */
	protected Map<Integer,Map<N,Map<IActionMarkov<Y>,Double>>> valueCtrlMapping = 
			new LinkedHashMap<Integer,Map<N,Map<IActionMarkov<Y>,Double>>>();

	//---------------------------------------------------------------------------------------------

	/**
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl#runBackwardRecursion(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl, jkr.datalink.iLib.data.math.function.IFunctionX, jkr.datalink.iLib.data.math.function.IFunctionX, jkr.datalink.iLib.data.math.function.IFunctionX)
	 */
	@Override
	public Double runBackwardRecursion(
			ITreeMarkovCtrl<X,Y,N> tree,
			IFunctionX<java.util.List<Object>,Double> ftaymx,
			IFunctionX<java.util.List<Object>,Double> fTmx,
			IFunctionX<java.util.List<Object>,Double> Dtx) {

		// The overridden clear() also empties the control, per-action objective and per-action
		// value maps.
		this.clear();
		
		int T = tree.getLastPeriod();
		int startPeriod = tree.getStartPeriod();
		double dt = tree.getDt();
		Map<Integer,List<N>> nodes = tree.getNodes();
		// Every map gets an entry for each period, so lookups by t cannot miss. The control map
		// also gets a last-period entry, filled with nulls below.
		for (int t : nodes.keySet()) {

			this.controlMapping.put(t, new LinkedHashMap<N,IActionMarkov<Y>>());
			this.valueMapping.put(t, new LinkedHashMap<N,Double>());
			this.valueCtrlMapping.put(t, new LinkedHashMap<N,Map<IActionMarkov<Y>,Double>>());
			this.objectiveMapping.put(t, new LinkedHashMap<N,Double>());
			this.objectiveCtrlMapping.put(t, new LinkedHashMap<N,Map<IActionMarkov<Y>,Double>>());
			this.discountMapping.put(t, new LinkedHashMap<N,Double>());
		}

		//Begin: t = T

		//vT(x):=bT(x)
		List<Object> mx = new ArrayList<>();
		mx.add(0.0);
		mx.add(0.0);
		// Terminal nodes have no action to choose, so their control entry is null; their values
		// come from fT exactly as in the parent class.
		Map<N,IActionMarkov<Y>> cTMap = this.controlMapping.get(T);
		Map<N,Double> vTMap = this.valueMapping.get(T);
		for (N node : nodes.get(T)) {

			int m = node.getMode();
			X x = node.getState();
			mx.set(0, (double)m);
			mx.set(1, x);
			cTMap.put(node, null);
			double vT = (fTmx == null ? 0.0 :
				fTmx.value(mx).doubleValue());
			node.setValue(vT);
			vTMap.put(node, vT);
			this.terminalMapping.put(node, vT);
		}

		List<Object> tx = new ArrayList<>();
		tx.add(0.0);
		tx.add(0.0);
		// Layout of the objective input: 0 time, 1 action mode, 2 action state, 3 node mode, 4
		// node state. The list is reused across nodes and actions, so each slot is overwritten
		// before each call.
		List<Object> taymx = new ArrayList<>();
		taymx.add(0.0);
		taymx.add(0.0);
		taymx.add(0.0);
		taymx.add(0.0);
		taymx.add(0.0);
		// Stays NaN if the loop never runs, and otherwise holds the value of the last start-period
		// node visited.
		Double v0max = Double.NaN;
		//---------------------------------------------------------------------------------------------

		//Recursion: T-1,...,startPeriod
		for (int t = T - 1; t >= startPeriod; t--) {

			//vTemp(t,x):=bt(x)+E(vT)
			//vT-1(x):=max_ytvTemp(t,x)
			//yopt(x):=argmax_ytvTemp(t,x)
			Map<N,IActionMarkov<Y>> ytMap = this.controlMapping.get(t);
			Map<N,Double> vtMap = this.valueMapping.get(t);
			Map<N,Double> ftMap = this.objectiveMapping.get(t);
			Map<N,Double> dtMap = this.discountMapping.get(t);
			Map<N,Double> vMap = this.valueMapping.get(t + 1);
			Map<N,Map<IActionMarkov<Y>,Double>> ftCtrlMap = this.objectiveCtrlMapping.get(t);
			Map<N,Map<IActionMarkov<Y>,Double>> vtCtrlMap = this.valueCtrlMapping.get(t);

			// Both the discount input and the objective input use time, meaning the period times
			// dt, at index 0.
			tx.set(0, t*dt);

			taymx.set(0, t*dt);

			for (N node : nodes.get(t)) {

				int mt = node.getMode();
				X xt = node.getState();
				Double fmax = Double.NaN;
				Double vmax = Double.NEGATIVE_INFINITY;
				IActionMarkov<Y> yopt = null;

				//discounting
				tx.set(1, xt);
				// Node mode and state are set once per node; only the action slots change in the
				// inner loop.
				taymx.set(3, (double)mt);
				taymx.set(4, xt);
				// Without a discount function, the factor is 1.0.
				double Dt = (Dtx == null ? 1.0 :
					Dtx.value(tx).doubleValue());
				dtMap.put(node, Dt);

				Map<IActionMarkov<Y>,Double> ftyCtrlMap = 
						new LinkedHashMap<IActionMarkov<Y>,Double>();
				Map<IActionMarkov<Y>,Double> vtyCtrlMap = 
						new LinkedHashMap<IActionMarkov<Y>,Double>();

				// Each action uses its own children and transition probabilities through
				// getChildren(yt) and getChildProbability(yt, child).
				for (IActionMarkov<Y> yt : tree.getActions()) {
					taymx.set(1, (double)yt.getModeAction());
					// The action state is cast to Double, so this path needs action states that
					// are Doubles.
					taymx.set(2, ((Double)yt.getStateAction()).doubleValue());

					// Without an objective function, each action's immediate value is 0.0, and the
					// choice rests on expected future value alone.
					double ft = (ftaymx == null ? 0.0 :
						ftaymx.value(taymx).doubleValue());

					//initial cost
					double vt = ft;
					//children cost
					for (N child : node.<N>getChildren(yt)) {

						// Every child under each action must be a key in the period t+1 value map.
						double v = vMap.get(child).doubleValue();
						double q = node.getChildProbability(yt, child);
						vt += Dt*v*q;
					}

					//comparison
					yopt = (vt <= vmax ? yopt : yt);
					// With the yopt line above, these updates keep the first action that gives the
					// strictly largest value: actions worth 5, 5 and 7 pick the third, while 5, 5
					// and 5 keep the first. With no actions, yopt stays null and the value is
					// negative infinity.
					fmax = (vt <= vmax ? fmax : ft);
					vmax = (vt <= vmax ? vmax : vt);

					//accounting
					ftyCtrlMap.put(yt, ft);
					// All actions are recorded, not only the best one, so the runner-up values can
					// be inspected after the run.
					vtyCtrlMap.put(yt, vt);
				}

				//accounting
				ytMap.put(node, yopt);
				// The node's value, the objective of its chosen action and its control are stored
				// in the maps and also set on the node.
				vtMap.put(node, vmax);
				ftMap.put(node, fmax);
				ftCtrlMap.put(node, ftyCtrlMap);
				vtCtrlMap.put(node, vtyCtrlMap);
				node.setAction(yopt);
				node.setValue(vmax);

				// Overwritten for each start-period node, so the returned value belongs to the
				// last node in that period's list.
				if (t == startPeriod)
					v0max = vmax;
			}
		}

		// Returns the best value at the start period, as described above.
		return v0max;
	}

	//---------------------------------------------------------------------------------------------

	/**
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl#runBackwardRecursion(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl, jkr.datalink.iLib.data.math.function.IFunctionX, jkr.datalink.iLib.data.math.function.IFunctionX, jkr.datalink.iLib.data.math.function.IFunctionX, boolean)
	 */
	@Override
	public Double runBackwardRecursion(
			ITreeMarkovCtrl<X,Y,N> tree,
			IFunctionX<List<Object>,Double> ftaymx,
			IFunctionX<List<Object>,Double> fTmx,
			IFunctionX<List<Object>,Double> Dtx,
			boolean runOptimization) {

		// false runs the parent recursion, which ignores actions when picking children but calls
		// the getObjectiveValue override below, so every node needs an action already set. The
		// parent's clear() call is the override, so the control maps end up empty.
		if (runOptimization)
			return this.runBackwardRecursion(tree, ftaymx, fTmx, Dtx);
		else
			return super.runBackwardRecursion(tree, ftaymx, fTmx, Dtx);
	}

	//---------------------------------------------------------------------------------------------

	/**
	 * The Class ObjFunction.
	 */
	protected class ObjFunction
	implements IFunctionX<List<Object>,Double> {

		/** The fxy. */
		private IFunctionXY<X, IActionMarkov<Y>,Double> fxy;

		/** The tree whose actions are matched against the arguments. */
		private ITreeMarkovCtrl<X,Y,N> tree;

		/**
		 * Instantiates a new obj function.
		 *
		 * @param fxy the fxy
		 * @param tree the tree
		 */
		ObjFunction(
				IFunctionXY<X,IActionMarkov<Y>,Double> fxy,
				ITreeMarkovCtrl<X,Y,N> tree) {

			// Both arguments must be set before value() is called, since value() looks up actions
			// through the tree.
			this.fxy = fxy;
			this.tree = tree;
		}

		/**
		 * Instantiates a new obj function.
		 *
		 * @param fxy the fxy
		 */
		ObjFunction(
				IFunctionXY<X,IActionMarkov<Y>,Double> fxy) {

			this.fxy = fxy;
		}

		/**
		 * Turns the list input back into a (state, action) call: it finds the tree action whose
		 * mode and state match the list. If none matches, fxy receives a null action.
		 */
		@SuppressWarnings("unchecked")
		/**
		 * @see jkr.datalink.iLib.data.math.function.IFunctionX#value(java.lang.Object)
		 */
		@Override
		public Double value(
				List<Object> tyx) {

			// Index 1 is the action mode, index 2 the action state and index 4 the node state;
			// index 0 is ignored.
			int a = ((Number)tyx.get(1)).intValue();
			// Matching uses Objects.equals, so the action state in the list must equal the
			// action's own state object, including its type.
			Object s = tyx.get(2);
			IActionMarkov<Y> y = null;
			// A linear scan over the tree's actions on each call; the first match wins.
			for (IActionMarkov<Y> action : this.tree.getActions()) {
				if (action.getModeAction() == a && Objects.equals(s, action.getStateAction())) {
					y = action;
					break;
				}
			}
			// The cast is unchecked, so index 4 must hold an X.
			X x = (X)tyx.get(4);
			return this.fxy.value(x, y);
		}

		/**
		 * @see jkr.datalink.iLib.data.math.function.IFunctionX#setParameter(java.lang.String, java.lang.Object)
		 */
		@Override
		public void setParameter(
				String name, 
				Object value) 
						throws ClassCastException {		
		}

		/**
		 * @see jkr.datalink.iLib.data.math.function.IFunctionX#getParameter(java.lang.String)
		 */
		@Override
		public Object getParameter(
				String name) {

			// Reports an input dimension of 3 for "xdim" and null for any other name; setParameter
			// above ignores all parameters.
			return name.equals("xdim") ? 3 : null;
		}
	}

	//---------------------------------------------------------------------------------------------

	/**
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl#runBackwardRecursion(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl, jkr.datalink.iLib.data.math.function.IFunctionXY, jkr.datalink.iLib.data.math.function.IFunctionX, jkr.datalink.iLib.data.math.function.IFunctionX, boolean)
	 */
	@Override
	public Double runBackwardRecursion(ITreeMarkovCtrl<X, Y, N> tree,
			IFunctionXY<X, IActionMarkov<Y>, Double> fxy,
			IFunctionX<List<Object>, Double> fT,
			IFunctionX<List<Object>, Double> discount,
			boolean runOptimization) {

		// Wraps fxy so both recursion modes can call it through the list-argument interface.
		IFunctionX<List<Object>,Double> _fxy = new ObjFunction(fxy, tree);
		return this.runBackwardRecursion(tree, _fxy, fT, discount, runOptimization);
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl#getControlMapping()
	 */
	@Override
	public Map<Integer, Map<N, IActionMarkov<Y>>> getControlMapping() {
		
		// Action chosen at each node per period; the last period holds null entries.
		return this.controlMapping;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl#getObjectiveCtrlMapping()
	 */
	@Override
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getObjectiveCtrlMapping() {
		
		return this.objectiveCtrlMapping;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackwardCtrl#getValueCtrlMapping()
	 */
	@Override
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getValueCtrlMapping() {
		
		return this.valueCtrlMapping;
	}

	//---------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------------------------------

	/**
	 * @see dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionBackward#clear()
	 */
	@Override
	protected void clear() {

		// Calls the parent first so all seven maps are emptied together.
		super.clear();
		
		this.valueCtrlMapping.clear();
		this.objectiveCtrlMapping.clear();
		this.controlMapping.clear();
	}

	/**
	 * Gets the objective value.
	 *
	 * @param node the node
	 * @param f_taymx the f taymx
	 * @param t the t
	 * @return the objective value
	 */
	/**
	 * @see dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionBackward#getObjectiveValue(dalnero.iLib.stats.markov.discrete.state.IStateMarkov, jkr.datalink.iLib.data.math.function.IFunctionX, double)
	 */
	@Override
	protected Double getObjectiveValue(
			N node, 
			IFunctionX<List<Object>,Double> f_taymx, 
			double t) {

		// Builds the same five-slot layout as the optimized path, but from the node's stored
		// action. Mode and action mode are Integers here and the action state is a raw Y, not a
		// double.
		List<Object> taymx = new ArrayList<Object>();
		int m = node.getMode();
		X x = node.getState();
		IActionMarkov<Y> action = node.getAction();
		// Fails if the node has no action set, because getAction() is dereferenced directly.
		int a = action.getModeAction();
		Y y = action.getStateAction();

		taymx.add(t);
		taymx.add(a);
		taymx.add(y);

		taymx.add(m);
		taymx.add(x);

		Double v = f_taymx.value(taymx);
		return v;
	}

	//---------------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------------

}
