/*
 * Builds controlled one-dimensional diffusion Markov trees. The overloads of buildMarkovTree fill
 * in default modes and actions from fields that setDefaultParameters sets, then pass them to the
 * full overload. The full overload stores the model, creates the tree and sets its period count
 * and dt. It then makes a transition function from the model's mu and sigma, has the wrapped
 * diffusion factory build the states, fills the tree through setMarkovTree, and may adjust the
 * transition probabilities. The "Q-adjusted" parameter controls that last step.
 */
package dalnero.lib.stats.markov.factory.diffusion.R1;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModelLibrary;
import dalnero.lib.stats.markov.diffusion.state.R1.StateDiffusionCtrlR1;
import dalnero.lib.stats.markov.diffusion.tree.R1.TreeDiffusionCtrlR1;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModelLibrary;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeCtrlR1;
import dalnero.lib.stats.markov.utils.diffusion.process.UtilsDiffusionCtrlR1;

public class FactoryDiffusionCtrlR1<N extends IStateDiffusionCtrlR1>
		extends FactoryMarkovTreeCtrlR1<Double, N>
		implements IFactoryDiffusionCtrlR1<N> {

	/**
	 * Read by newMarkovTree, so it must be set before a tree is created; the full buildMarkovTree
	 * sets it first.
	 */
	protected IDiffusionModel diffusionModel;
	protected IDiffusionModelLibrary diffusionModelLibrary;
	
	/**
	 * Gaussian density of moving from x (index 2) to f (index 3) over dt, with mean x+mu*dt and
	 * variance sigma²*dt; for mu 0, sigma 1, dt 1 and f equal to x it gives 1/sqrt(2π), about
	 * 0.3989.
	 */
	protected class DiffusionTransitionDistribution implements IFunctionX<List<Double>, Double> {
		private IFunctionX<List<Double>, Double> mu;
		private IFunctionX<List<Double>, Double> sigma;
		private double dt;
		private DiffusionTransitionDistribution(IFunctionX<List<Double>, Double> mu,
				IFunctionX<List<Double>, Double> sigma,
				double dt) {
			this.mu = mu;
			this.sigma = sigma;
			this.dt = dt;
		}
		@Override
		public Double value(List<Double> tyxf) {
			Double _mu = mu.value(tyxf);
			Double _sigma = sigma.value(tyxf);
			Double x = tyxf.get(2);
			Double f = tyxf.get(3);
			Double dx = f - x - _mu * dt;
			// Because the arithmetic is in double, a sigma or dt of zero gives Infinity or NaN
			// here rather than an exception.
			Double p = (1.0/(Math.sqrt(2*Math.PI * dt) * _sigma)) * 
					Math.exp(-dx*dx / (2*_sigma*_sigma*dt));
			return p;
		}
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 4 : null;
		}
	}

	/**
	 * Moves each standardised offset a in alpha to the point x + mu*dt + a*sigma*sqrt(dt) and
	 * keeps alpha's probability for it; for x 100, mu 0, sigma 2, dt 0.25 and alpha {-1: 0.5, 1:
	 * 0.5}, the result is {99: 0.5, 101: 0.5}.
	 */
	protected class DiffusionTransitionDistributionLoc implements IFunctionX<List<Double>, Map<Double, Double>> {
		private IFunctionX<List<Double>, Double> mu;
		private IFunctionX<List<Double>, Double> sigma;
		private Map<Double, Double> alpha;
		private double dt;
		private DiffusionTransitionDistributionLoc(IFunctionX<List<Double>, Double> mu,
				IFunctionX<List<Double>, Double> sigma, 
				Map<Double, Double> Qx,
				double dt) {
			this.mu = mu;
			this.sigma = sigma;
			this.alpha = Qx;
			this.dt = dt;
		}
		@Override
		public Map<Double, Double> value(List<Double> tyx) {
			Double _mu = mu.value(tyx);
			Double _sigma = sigma.value(tyx);
			Double x = tyx.get(2);
			Double f = x + _mu * dt;
			Double dx = _sigma * Math.sqrt(dt);
			Double ai;
			Double pi; 
			Double fi;
			// Keeps alpha's key order; if two offsets land on the same point, for example when
			// sigma is 0, the later probability replaces the earlier one.
			Map<Double, Double> p = new LinkedHashMap<>();
			for (Double ai_ : alpha.keySet()) {
				ai = ai_;
				pi = alpha.get(ai_);
				fi = f + (dx * ai);
				p.put(fi, pi);
			}
			return p;
		}
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}
		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? 3 : null;
		}
	}

	/**
	 * When true, transition probabilities are adjusted after the tree is filled; "Q-adjusted" with
	 * a value of 0 or less turns this off.
	 */
	protected boolean isAdjustedQ = true;

	/**
	 * The wrapped factory goes to the parent and is later cast to IFactoryDiffusionR1; the
	 * diffusion model stays null until it is set.
	 */
	public FactoryDiffusionCtrlR1(IFactoryDiffusionR1<N> factoryDiffusionR1) {
		super(factoryDiffusionR1);
		this.diffusionModelLibrary = new DiffusionModelLibrary();
	}
	
	@Override
	public void setDiffusionModel(IDiffusionModel diffusionModel) {
		this.diffusionModel = diffusionModel;
	}
	
	@Override
	public void setDiffusionModelLibrary(IDiffusionModelLibrary diffusionModelLibrary) {
		this.diffusionModelLibrary = diffusionModelLibrary;
	}

	@Override
	public void setParameters(ITreeMarkov<Double, N> markovTree, 
			Map<String, Object> params) {
		// A null map returns early, so the parent's parameters are not applied either.
		if (params==null) {
			return;
		}
		super.setParameters(markovTree, params);
		Object value;
		for (String key : params.keySet()) {
			value = params.get(key);
			// The value must be a Number, otherwise a ClassCastException is thrown; 1 enables the
			// adjustment and 0 disables it.
			if (key.equals("Q-adjusted")) {
				this.isAdjustedQ = ((Number)value).intValue()>0;
			}
		}
	}

	/**
	 * Uses the default void mode, modes and mode actions, with modeTransitionProbability as Qm; Qx
	 * is null, so the density form is used.
	 */
	@Override
    public ITreeDiffusionCtrlR1<N> buildMarkovTree(String id, 
    		Double T, Double dt, Double x0,
			Object states, 
			Double actionDefault,
    		List<Double> actions,
    		IDiffusionModel model,
    		Map<String, Object> params)
    						throws MarkovException {
		return buildMarkovTree(id, T, dt, x0,
				states, modeVoid, modes, isAbsorbingMode,
				actionDefault, actions, 
				modeActionVoid, modeActions,
				model, null,
				modeTransitionProbability,
				params);
    }
    
    /**
     * Same as the previous overload, except that the given Qx selects the localised transition
     * distribution.
     */
    @Override
    public ITreeDiffusionCtrlR1<N> buildMarkovTree(String id,
    		Double T, Double dt, Double x0,
			Object states,
			Double actionDefault,
    		List<Double> actions,
    		IDiffusionModel model,
    		Map<Double, Double> Qx,
    		Map<String, Object> params)
    						throws MarkovException {
		return buildMarkovTree(id,
				T, dt, x0,
				states, modeVoid, modes, isAbsorbingMode,
				actionDefault, actions,
				modeActionVoid, modeActions,
				model, Qx,
				modeTransitionProbability,
				params);
    }
    
    /**
     * Takes modes from the caller; state actions fall back to stateActionVoid and stateActions,
     * and Qx is null.
     */
    @Override
    public ITreeDiffusionCtrlR1<N> buildMarkovTree(String id,
    		Double T, Double dt, Double x0,
			Object states, 
			int m0,
    		List<Integer> modes,
    		Map<Integer, Boolean> isAbsorbingMode,
    		int modeActionDefault,
    		List<Integer> modeActions,
    		IDiffusionModel model,
    		Object Qm,
    		Map<String, Object> params)
    						throws MarkovException {
		return buildMarkovTree(id, T, dt, x0, 
				states, m0, modes, isAbsorbingMode,
				stateActionVoid, stateActions, 
				modeActionDefault, modeActions,
				model, null,
				Qm,
				params);
    }

    @Override
    public ITreeDiffusionCtrlR1<N> buildMarkovTree(String id,
    		Double T, Double dt, Double x0,
			Object states, 
			int m0,
    		List<Integer> modes,
    		Map<Integer, Boolean> isAbsorbingMode,
    		int modeActionDefault,
    		List<Integer> modeActions,
    		IDiffusionModel model,
    		Map<Double, Double> Qx,
    		Object Qm,
    		Map<String, Object> params)
    						throws MarkovException {
		return buildMarkovTree(id,
				T, dt, x0, 
				states, m0, modes, isAbsorbingMode,
				stateActionVoid, stateActions,
				modeActionDefault, modeActions,
				model, Qx,
				Qm,
				params);
    }

    /**
     * Takes both state and mode actions from the caller; Qx is null, so the density form is used.
     */
    @Override
    public ITreeDiffusionCtrlR1<N> buildMarkovTree(String id,
    		Double T, Double dt, Double x0,
			Object states, 
			int m0,
    		List<Integer> modes,
    		Map<Integer, Boolean> isAbsorbingMode,
    		Double actionDefault,
    		List<Double> actions,
    		int modeActionDefault,
    		List<Integer> modeActions,
    		IDiffusionModel model,
    		Object Qm,
    		Map<String, Object> params)
    						throws MarkovException {
		return buildMarkovTree(id,
				T, dt, x0, 
				states, m0, modes, isAbsorbingMode,
				actionDefault, actions, 
				modeActionDefault, modeActions,
				model, null,
				Qm, 
				params);
    }

    /**
     * Every other overload ends here.
     */
    @Override
    public ITreeDiffusionCtrlR1<N> buildMarkovTree(String id,
    		Double T, Double dt, Double x0,
			Object states, 
			int m0,
    		List<Integer> modes,
    		Map<Integer, Boolean> isAbsorbingMode,
    		Double actionDefault,
    		List<Double> actions,
    		int modeActionDefault,
    		List<Integer> modeActions,
    		IDiffusionModel model,
    		Map<Double, Double> Qx,
    		Object Qm,
    		Map<String, Object> params)
    						throws MarkovException {
    	// The model must be stored before newMarkovTree, which passes it to the tree constructor;
    	// it is also given to the wrapped factory before buildStates runs.
    	this.diffusionModel = model;
    	((IFactoryDiffusionR1<N>) this.factoryMarkovTree).setDiffusionModel(diffusionModel);
        ITreeDiffusionCtrlR1<N> tree = (ITreeDiffusionCtrlR1<N>) this.newMarkovTree();
        // Periods include time zero: T 1 and dt 0.25 give 5; T/dt is truncated, so T 1 and dt 0.3
        // give 4. The quotient is taken in decimal, so T 0.3 and dt 0.1 give 4, not 3.
        int n = BigDecimal.valueOf(T).divide(BigDecimal.valueOf(dt), 0, RoundingMode.FLOOR).intValue() + 1;
        tree.setNumberPeriods(n);
        tree.setDt(dt);
        // localized transition distribution when Qx is given, density otherwise
        Object Q;
        Q = (Qx != null) ?
        		new DiffusionTransitionDistributionLoc(
        				model.getMuFunction(), 
        				model.getSigmaFunction(),
        				Qx,
    					dt) :
        		new DiffusionTransitionDistribution(
        				model.getMuFunction(), 
        				model.getSigmaFunction(),
    					dt);
        // Builds the state values from the states argument, x0, actionDefault and dt, using the
        // new tree.
        List<Double> _states = 
        		((IFactoryDiffusionR1<N>) this.factoryMarkovTree).buildStates(tree, states, x0,
        		actionDefault, dt);
		// The parent fills the tree with n periods, the states, modes, actions and the transition
		// functions Q and Qm.
		setMarkovTree(tree, id, n, x0, 
				_states, m0, modes, isAbsorbingMode,
				actionDefault, actions, 
				modeActionDefault, modeActions,
				Q, Qm,
				params);
		// Runs after setMarkovTree, because it works on the filled tree.
		if (isAdjustedQ) {
			UtilsDiffusionCtrlR1.adjustTransitionProbabilities(tree);
		}
        return tree;
    }

	@Override
	protected ITreeDiffusionR1<N> newMarkovTree() {
    	// The cast to N is unchecked, so it is not verified at this point.
    	N root = (N) new StateDiffusionCtrlR1();
    	return new TreeDiffusionCtrlR1<N>(root, diffusionModel);
	}
    
	/**
	 * sets default parameters
	 */
	@Override
	protected void setDefaultParameters() {
		// Defaults are one non-absorbing void mode 0, one mode action 0, one state action 0.0, and
		// a probability of 1 of staying in mode 0.
		double q = 1.0;
		this.modeVoid = 0;
		this.modes = Arrays.asList(modeVoid);
		this.modeActionVoid = 0;
		this.modeActions = Arrays.asList(modeActionVoid);
		this.isAbsorbingMode = new LinkedHashMap<Integer, Boolean>();
    	isAbsorbingMode.put(modeVoid, false);
	    this.stateActionVoid = 0.0;
	    this.stateActions = Arrays.asList(stateActionVoid);
		this.modeTransitionProbability = new LinkedHashMap<>();
		addModeElement(this.modeActionVoid, this.modeVoid, this.modeVoid, q);
	}

	/**
	 * Stores the probability q of moving from modeState to _modeState under modeAction.
	 */
	protected void addModeElement(int modeAction, 
			int modeState, int _modeState,
			Double q) {
		// Inner maps are created on first use; for example, addModeElement(0, 0, 0, 1.0) on an
		// empty map gives {0: {0: {0: 1.0}}}, and repeating the same triple replaces q.
		if (!modeTransitionProbability.containsKey(modeAction)) {
			modeTransitionProbability.put(modeAction, new LinkedHashMap<>());
		}
		Map<Integer, Map<Integer, Double>> Qy = modeTransitionProbability.get(modeAction);
		if (!Qy.containsKey(modeState)) {
			Qy.put(modeState, new LinkedHashMap<>());
		}
		Map<Integer, Double> Qym = Qy.get(modeState);
		Qym.put(_modeState, q);
	}
	
}
