/*
 * Computes a value function on a Markov tree by backward induction, without controls. Terminal
 * nodes get fT of (mode, state). Each earlier node, from the last period down to the start, gets
 * its objective plus its discount factor times the probability-weighted sum of its children's
 * values. Results go into per-period maps for value, objective and discount, plus a terminal map,
 * and are also written onto the nodes through setValue. Every run clears the maps first, so the
 * getters show only the latest run.
 */
package dalnero.lib.stats.markov.discrete.calculator.recursion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

/**
 * The Class RecursionBackward.
 *
 * @param <X> the generic type
 * @param <N> the generic type
 */
public class RecursionBackward<X,N extends IStateMarkov<X>> 
implements IRecursionBackward<X,N>{

	/** The value mapping. */
	protected Map<Integer,Map<N,Double>> valueMapping = 
			new LinkedHashMap<>();

	/** The objective mapping. */
	protected Map<Integer,Map<N,Double>> objectiveMapping = 
			new LinkedHashMap<>();

	/** The discount mapping. */
	protected Map<Integer,Map<N,Double>> discountMapping = 
			new LinkedHashMap<>();

	/** The terminal mapping. */
	protected Map<N,Double> terminalMapping = 
			new LinkedHashMap<>();

	//---------------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward#runBackwardRecursion(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov, jkr.datalink.iLib.data.math.function.IFunctionX, jkr.datalink.iLib.data.math.function.IFunctionX, jkr.datalink.iLib.data.math.function.IFunctionX)
	 */
	@Override
	public Double runBackwardRecursion(
			ITreeMarkov<X,N> tree,
			IFunctionX<List<Object>,Double> ftx,
			IFunctionX<List<Object>,Double> fT,
			IFunctionX<List<Object>,Double> discount) {

		// Empties the maps in place; maps handed out by the getters are the same objects, so they
		// lose the previous run's data here.
		this.clear();
		
		int T = tree.getLastPeriod();
		int startPeriod = tree.getStartPeriod();
		double dt = tree.getDt();
		Map<Integer,List<N>> nodesByLevel = tree.getNodes();
		// Creates an empty map for every period the tree holds, so the get(t) calls below find a
		// map. Periods that are never processed keep empty maps: the last period's objective and
		// discount maps, and any period before the start.
		for (int t : nodesByLevel.keySet()) {

			this.valueMapping.put(t, new LinkedHashMap<N,Double>());
			this.objectiveMapping.put(t, new LinkedHashMap<N,Double>());
			this.discountMapping.put(t, new LinkedHashMap<N,Double>());
		}

		//Begin: t = T

		//vT(x):=bT(x)
		List<Object> mx = new ArrayList<>();
		// mx is reused for every terminal node: index 0 is the mode as a double and index 1 is the
		// state.
		mx.add(0.0);
		mx.add(0.0);
		// Terminal values go into both the period-T value map and the terminal map, and onto the
		// node itself.
		Map<N,Double> vTMap = this.valueMapping.get(T);
		for (N node : nodesByLevel.get(T)) {

			int m = node.getMode();
			X x = node.getState();
			mx.set(0, (double)m);
			mx.set(1, x);
			// Without a terminal function, every terminal value is 0.0.
			double vT = (fT == null ? 0.0 :
				fT.value(mx).doubleValue());
			node.setValue(vT);
			vTMap.put(node, vT);
			this.terminalMapping.put(node, vT);
		}

		List<Object> tx = new ArrayList<>();
		tx.add(0.0);
		tx.add(0.0);
		// Stays NaN when the start period is not below the last period, since the loop body then
		// never runs.
		Double v0max = Double.NaN;
		//---------------------------------------------------------------------------------------------

		//Recursion: T-1,...,startPeriod
		for (int t = T - 1; t >= startPeriod; t--) {

			//vt(x):=bt(x)+E(vt+1)
			Map<N,Double> vtMap = this.valueMapping.get(t);
			// Level t is built from level t+1, which is already filled, either by the terminal
			// step or by the previous iteration.
			Map<N,Double> ftMap = this.objectiveMapping.get(t);
			Map<N,Double> dtMap = this.discountMapping.get(t);
			Map<N,Double> vMap = this.valueMapping.get(t + 1);

			// Index 0 of the discount input is time, meaning the period times dt, and not the
			// period index.
			tx.set(0, t*dt);

			for (N node : nodesByLevel.get(t)) {

				X xt = node.getState();
				Double fmax = Double.NaN;
				Double vmax = Double.NEGATIVE_INFINITY;

				//discounting
				tx.set(1, xt);
				// The discount function gets (time, state); without one, the factor is 1.0, so
				// there is no discounting.
				double Dt = (discount == null ? 1.0 :
					discount.value(tx).doubleValue());
				dtMap.put(node, Dt);

				// The objective gets (time, mode, state) in a separate list built by
				// getObjectiveValue, which subclasses can override.
				double ft = (ftx == null ? 0.0 :
					this.getObjectiveValue(node, ftx, t*dt).doubleValue());

				//initial cost
				double vt = ft;
				//children cost
				for (N child : node.<N>getChildren()) {

					// Every child must be a key in the period t+1 value map; a child outside that
					// level's node list would make get return null.
					double v = vMap.get(child).doubleValue();
					double q = node.getChildProbability(child);
					// For example, ft = 1, Dt = 0.9 and two children with v = 10 and 20 at q = 0.5
					// each give vt = 1 + 0.9 * (5 + 10) = 14.5.
					vt += Dt*v*q;
				}

				// With no controls there is nothing to maximize, so the max variables just take
				// this node's values.
				vmax = vt;
				fmax = ft;

				//accounting
				vtMap.put(node, vmax);
				ftMap.put(node, fmax);
				node.setValue(vmax);

				// Overwritten for each node of the start period, so the result is the value of the
				// last node listed at that period.
				if (t == startPeriod)
					v0max = vmax;
			}
		}

		return v0max;
	}

	//---------------------------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward#getValueMapping()
	 */
	@Override
	public Map<Integer, Map<N, Double>> getValueMapping() {
		
		// Returns the live field; it is refilled or emptied by the next run.
		return this.valueMapping;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward#getObjectiveMapping()
	 */
	@Override
	public Map<Integer, Map<N, Double>> getObjectiveMapping() {
		
		return this.objectiveMapping;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward#getTerminalMapping()
	 */
	@Override
	public Map<N, Double> getTerminalMapping() {
		
		return this.terminalMapping;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward#getDiscountMapping()
	 */
	@Override
	public Map<Integer, Map<N, Double>> getDiscountMapping() {
		
		return this.discountMapping;
	}

	//---------------------------------------------------------------------------------------------
	
	//---------------------------------------------------------------------------------------------

	/**
	 * Clear.
	 */
	protected void clear() {

		// Subclasses extend this so one clear() resets their own maps as well; both run methods
		// rely on it at their start.
		this.valueMapping.clear();
		this.objectiveMapping.clear();
		this.discountMapping.clear();
		this.terminalMapping.clear();
	}

	//---------------------------------------------------------------------------------------------

	/**
	 * Gets the objective value.
	 *
	 * @param node the node
	 * @param f_tmx the f tmx
	 * @param t the t
	 * @return the objective value
	 */
	protected Double getObjectiveValue(
			N node, 
			IFunctionX<List<Object>,Double> f_tmx, 
			double t) {

		// Argument order is (time, mode, state), with time as a double and mode as an Integer.
		List<Object> tmx = new ArrayList<Object>();
		int m = node.getMode();
		X x = node.getState();
		tmx.add(t);
		tmx.add(m);
		tmx.add(x);
		Double v = f_tmx.value(tmx);
		return v;
	}

	//---------------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------------
}
