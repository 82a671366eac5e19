/*
 * Builds a one-dimensional diffusion Markov tree from a drift and volatility model.
 * buildMarkovTree sets the period count and time step, then gets a state grid from buildStates,
 * which either takes a caller's list or derives the range and spacing from the model. It then
 * records the derived grid statistics, picks a transition function and passes everything to the
 * inherited setMarkovTree, optionally followed by a probability adjustment. The fields xmin, xmax,
 * smin, smax, dxmin and dxmax are written by buildStateRange and read afterwards by buildStates
 * and setStateParams. They are recomputed only when the grid is derived, not when a list of states
 * is supplied.
 */
package dalnero.lib.stats.markov.factory.diffusion.R1;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModelLibrary;
import dalnero.lib.stats.markov.diffusion.state.R1.StateDiffusionR1;
import dalnero.lib.stats.markov.diffusion.tree.R1.TreeDiffusionR1;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModelLibrary;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeR1;
import dalnero.lib.stats.markov.utils.diffusion.process.UtilsDiffusionR1;

public class FactoryDiffusionR1<N extends IStateDiffusionR1>

		extends FactoryMarkovTreeR1<N>
		
		implements IFactoryDiffusionR1<N>

{
	

	/**
	 * Gaussian transition density from x to f over dt under an Euler step; the argument list is
	 * read as [t, x, f], and mu and sigma receive that whole list. Example: mu 0, sigma 1, dt 1, x
	 * = f = 0 gives 1/sqrt(2π), about 0.399.
	 */
	protected class DiffusionTransitionDistribution

			implements IFunctionX<List<Double>, Double>

	{


		private IFunctionX<List<Double>, Double> mu;
		private IFunctionX<List<Double>, Double> sigma;
		private double dt;


		private DiffusionTransitionDistribution(
				
				IFunctionX<List<Double>, Double> mu,
				IFunctionX<List<Double>, Double> sigma,
				double dt)

		{

			super();

			this.mu = mu;
			this.sigma = sigma;
			this.dt = dt;

		}


		@Override
		public Double value(List<Double> txf)
		{


			Double _mu = mu.value(txf);
			Double _sigma = sigma.value(txf);
			Double x = txf.get(1);
			Double f = txf.get(2);
			
			// Residual of the target f from the drift-predicted point x + mu*dt.
			Double dx = f - x - _mu * dt;
			
			Double p = 1d / (Math.sqrt(2d * Math.PI * dt) * _sigma)
			
					* Math.exp(-dx * dx / (2 * _sigma * _sigma * dt));
			

			return p;

		}
		
		
		@Override
		public void setParameter(String name, Object value)
	
			throws ClassCastException

		{
			
			
		}
		
		
		@Override
		public Object getParameter(String name)
		
		{
			
			// Reports three arguments, t, x and f.
			return (name.equals("xdim") ? 3 : null);
			
		}
		

	}

	
	
	/**
	 * Discrete transition: each key ai of alpha becomes the target x + mu*dt + sigma*sqrt(dt)*ai,
	 * carrying alpha's weight for that key. Example: x 1, mu 0.5, dt 0.25, sigma 2, ai 1 gives
	 * 1.125 + 1 = 2.125.
	 */
	protected class DiffusionTransitionDistributionLoc

			implements IFunctionX<List<Double>, Map<Double, Double>>

	{
		

		private IFunctionX<List<Double>, Double> mu;
		private IFunctionX<List<Double>, Double> sigma;
		private Map<Double, Double> alpha;
		private double dt;

		
		private DiffusionTransitionDistributionLoc(
				
				IFunctionX<List<Double>, Double> mu,
				IFunctionX<List<Double>, Double> sigma,
				Map<Double, Double> Qx,
				double dt)

		{

			super();

			this.mu = mu;
			this.sigma = sigma;
			this.alpha = Qx;
			this.dt = dt;

		}
		
		@Override
		public Map<Double, Double> value(List<Double> tx)

		{

			Double _mu = mu.value(tx);
			Double _sigma = sigma.value(tx);
			Double x = tx.get(1);
			
			Double fx = x + _mu * dt;
			Double dx = _sigma * Math.sqrt(dt);
			
			Map<Double, Double> p = new LinkedHashMap<>();
			
			for (Double ai : alpha.keySet()) {
				
				Double pi = alpha.get(ai);
				
				Double fi = fx + dx * ai;
				
				p.put(fi, pi);
				
			}

			return p;

		}
		
		
		@Override
		public void setParameter(String name, Object value)
	
			throws ClassCastException

		{
			
			
		}
		
		
		@Override
		public Object getParameter(String name)
		
		{
			
			// Reports two arguments, t and x.
			return (name.equals("xdim") ? 2 : null);
			
		}
		

	}

	
	
	/**
	 * Read by buildStateRange, buildStates and newMarkovTree, and replaced by every full
	 * buildMarkovTree call.
	 */
	protected IDiffusionModel diffusionModel;
	
	protected IDiffusionModelLibrary diffusionModelLibrary;
	
	
	// derived state parameters
	
	protected Double xmin, xmax;
	/**
	 * Lowest and highest sigma sampled across the derived grid.
	 */
	protected Double smin, smax;
	/**
	 * Bounds on the step multiplier that buildStates bisects between.
	 */
	protected Double dxmin, dxmax;

	
	
	/**
	 * Hard limits that clamp the derived state range.
	 */
	protected Double Xmin = Double.NEGATIVE_INFINITY;
	protected Double Xmax = Double.POSITIVE_INFINITY;
	
	/**
	 * Multiples of the accumulated standard deviation kept below and above the drift path.
	 */
	protected Double dxtDown = 1.5;
	protected Double dxtUp = 4.;
	
	
	/**
	 * Bisection passes for the step multiplier, and the number of grid states.
	 */
	protected int iterCount = 10;
	protected int stateCount = 100;
	
	protected boolean isAdjustedQ = true;
	

	protected Map<String, Number> stateParams;
	
	
	
	public FactoryDiffusionR1()
	
	{
		
		super();
		
		this.diffusionModelLibrary = new DiffusionModelLibrary();
		
	}

	
	
	@Override
	public void setDiffusionModel(IDiffusionModel diffusionModel)
	
	{
		
		this.diffusionModel = diffusionModel;
		
	}
	
	
	
	@Override
	public void setDiffusionModelLibrary(IDiffusionModelLibrary diffusionModelLibrary)
	
	{
		
		this.diffusionModelLibrary = diffusionModelLibrary;
		
	}	
	

	
	@Override
	public Map<String, Number> getStateParams()
	
	{
	
		return stateParams;
		
	}
	

	
	@Override
	public void setParameters(ITreeMarkov<Double, N> markovTree,
			Map<String, Object> params)
	
	{
		
		if (params != null) {
			
			// The parent reads its own keys first; each key handled below must map to a Number or
			// the cast throws ClassCastException, and unknown keys are ignored.
			super.setParameters(markovTree, params);

			for (String key : params.keySet()) {

				Object value = params.get(key);

				if (key.equals("iter-count")) {

					this.iterCount = ((Number) value).intValue();

				} else if (key.equals("X-count")) {

					this.stateCount = ((Number) value).intValue();

				} else if (key.equals("X-min")) {

					this.Xmin = ((Number) value).doubleValue();

				} else if (key.equals("X-max")) {

					this.Xmax = ((Number) value).doubleValue();

				} else if (key.equals("dx-down")) {

					this.dxtDown = ((Number) value).doubleValue();

				} else if (key.equals("dx-up")) {

					this.dxtUp = ((Number) value).doubleValue();

				} else if (key.equals("Q-adjusted")) {

					// Any positive number turns the adjustment on; zero or a negative number turns
					// it off.
					this.isAdjustedQ = ((Number) value).intValue() > 0;

				}

			}
			
		}
		
	}
	
	

	@Override
	public ITreeDiffusionR1<N> buildMarkovTree(
					
			String id,
			Double T,
			Double dt,
			Double x0,
			Object states,
			IDiffusionModel model,
			Map<String, Object> params)
	
		throws MarkovException
	
	{
		


		// Fills mode arguments from inherited defaults and passes a null Qx, so the Gaussian
		// density is used.
		ITreeDiffusionR1<N> markovTree = this.buildMarkovTree(id, T, dt, x0, states,
				modeDefault.intValue(), modes, isAbsorbingMode, model, null,
				modeTransitionProbability, params);

		return markovTree;

	}

	
	
	@Override
	public ITreeDiffusionR1<N> buildMarkovTree(
					
			String id,
			Double T,
			Double dt,
			Double x0,
			Object states,
			IDiffusionModel model,
			Map<Double, Double> Qx,
			Map<String, Object> params)
	
		throws MarkovException
	
	{

		ITreeDiffusionR1<N> markovTree = this.buildMarkovTree(id, T, dt, x0, states,
				modeDefault.intValue(), modes, isAbsorbingMode, model, Qx,
				modeTransitionProbability, params);

		return markovTree;

	}
	
	
	
	@Override
	public ITreeDiffusionR1<N> buildMarkovTree(
			
			String id,
			Double T,
			Double dt,
			Double x0,
			Object states,
			int m0,
			List<Integer> modes,
			Map<Integer, Boolean> isAbsorbingMode,
			IDiffusionModel model,
			Object Qm,
			Map<String, Object> params)
	
		throws MarkovException
	
	{

		ITreeDiffusionR1<N> markovTree =

				this.buildMarkovTree(id, T, dt, x0, states,
				m0, modes, isAbsorbingMode, model, null, Qm,
				params);

		return markovTree;

	}
	
	
	
	@Override
	public ITreeDiffusionR1<N> buildMarkovTree(
			
			String id,
			Double T,
			Double dt,
			Double x0,
			Object states,
			int m0,
			List<Integer> modes,
			Map<Integer, Boolean> isAbsorbingMode,
			IDiffusionModel model,
			Map<Double, Double> Qx,
			Object Qm,
			Map<String, Object> params)
	
		throws MarkovException
	
	{

		this.diffusionModel = model;

		ITreeDiffusionR1<N> markovTree = this.newMarkovTree();

		// Periods are floor(T/dt) in decimal arithmetic, so T 1 and dt 0.1 give exactly 10, and T
		// 1 with dt 0.3 gives 3. A zero dt throws ArithmeticException.
		int numberPeriods = BigDecimal.valueOf(T)
				.divide(BigDecimal.valueOf(dt), 0, RoundingMode.FLOOR).intValue();
		markovTree.setNumberPeriods(numberPeriods);
		markovTree.setDt(dt);
		
		// Must precede setStateParams, which reads the range fields that building the states
		// fills.
		List<Double> _states = this.buildStates(markovTree, states, x0,
				null, dt);
		
		this.setStateParams(markovTree);
		
		// A supplied Qx selects discrete target locations; otherwise transitions use the
		// continuous Gaussian density.
		Object Q = (Qx != null)

				? new DiffusionTransitionDistributionLoc(
						model.getMuFunction(),
						model.getSigmaFunction(),
						Qx, dt)
				: new DiffusionTransitionDistribution(
						model.getMuFunction(),
						model.getSigmaFunction(),
						dt);
		

		
		this.setMarkovTree(markovTree, id, numberPeriods,
				x0, _states,
				m0, modes, isAbsorbingMode, Q, Qm, params);
		
		
		if (isAdjustedQ)
			
			UtilsDiffusionR1.adjustTransitionProbabilities(markovTree);
		
		
		return markovTree;

	}
	
	
	
	@Override
	public List<Double> buildStates(ITreeDiffusionR1<N> markovTree,
			Object states, Double x0, Double y0, Double dt)
	
	{
		
		
		List<Double> _states;
		
		
		// A list is used as the grid unchanged and only updates stateCount. A map is read as
		// parameters and a grid is derived from them. Any other value yields null.
		if (states instanceof List) {
			
			stateCount = ((List<Double>) states).size();
			
			_states = (List<Double>)states;
			
			return _states;
			
		} else if (states instanceof Map) {
			
			this.setParameters(markovTree, (Map<String, Object>)states);
			
			_states = this.buildStates(markovTree, x0, y0, dt, stateCount);
			
			return _states;
		}
		
		
		return null;
		
	}
	
	
	
	/**
	 * Follows the drift path from x0 and widens [xmin, xmax] by dxtDown and dxtUp times the
	 * accumulated standard deviation, clamped to [Xmin, Xmax]. It then samples sigma at time 0 on
	 * n evenly spaced points to bound the step multiplier. The argument list is [t, x], or [t, y,
	 * x] for a control tree.
	 */
	protected void buildStateRange(ITreeDiffusionR1<N> markovTree,
			Double x0, Double y0, Double dt, int n)
	
	{
		
		
		int startPeriod = markovTree.getStartPeriod();
		int lastPeriod = markovTree.getLastPeriod();

		IFunctionX<List<Double>, Double> mu = diffusionModel.getMuFunction();
		IFunctionX<List<Double>, Double> sigma = diffusionModel.getSigmaFunction();

		boolean isCtrlTree = (markovTree instanceof ITreeDiffusionCtrlR1);

		Double xt = x0;
		Double Sigma = 0d;

		List<Double> args = new ArrayList<Double>();
		args.add(startPeriod * dt);

		if (isCtrlTree)

			args.add(y0);

		args.add(x0);

		xmin = x0;
		xmax = x0;
		
		
		
		for (int t = startPeriod + 1; t <= lastPeriod; t++) {

			
			args.set(0, t * dt);
			args.set(isCtrlTree ? 2 : 1, xt);
			
			
			Double _mu = mu.value(args);
			Double _sigma = sigma.value(args);
	
			xt += _mu * dt;
			
			// Variances add over steps, so sigma 1 with dt 0.25 reaches Sigma 1 after four steps.
			Sigma = Math.sqrt(Sigma * Sigma + _sigma * _sigma * dt);

			
			// update xmin xmax
			
			xmin = Math.max(
					Xmin,
					Math.min(xmin, xt - dxtDown * Sigma));
			
			xmax = Math.min(
					Xmax, 
					Math.max(xmax, xt + dxtUp * Sigma));

		}
		
		

		// With n equal to 1 this divides by zero and gives an infinite spacing, so only xmin is
		// sampled.
		double dx = (xmax - xmin) / (n - 1);

		smin = Double.POSITIVE_INFINITY;
		smax = 0d;
		
		double xi = xmin;
		
		
		for (int i = 0; i < n; i++) {
			
			args.set(0, 0d);
			args.set(isCtrlTree ? 2 : 1, xi);

			Double si = sigma.value(args);
			
			smin = Math.min(si, smin);
			smax = Math.max(si, smax);
			
			xi += dx;

		}
		
		// For constant sigma s both bounds equal (xmax - xmin)/(n*s), so n steps of size dx*s span
		// the range exactly. A smin of zero makes dxmax infinite.
		dxmin = (xmax - xmin) / (n * smax);
		dxmax = (xmax - xmin) / (n * smin);
		
		
	}
	
	
	
	/**
	 * Places states with spacing proportional to local sigma: it bisects a multiplier dx until n
	 * steps of dx*sigma(x) from xmin land near xmax. It then lays out the grid and shifts it so
	 * that x0 falls on a state.
	 */
	protected List<Double> buildStates(ITreeDiffusionR1<N> markovTree,
			Double x0, Double y0, Double dt, int n)

	{

		boolean isCtrlTree = (markovTree instanceof ITreeDiffusionCtrlR1);

		IFunctionX<List<Double>, Double> sigma = diffusionModel
				.getSigmaFunction();
		
		
		List<Double> states = new ArrayList<Double>();
				
		
		// find xmin, xmax, dxmin, dxmax
		
		this.buildStateRange(markovTree, x0, y0, dt, n);
		
		
		
		List<Double> args = new ArrayList<Double>();
		// Time stays 0 here, so sigma is evaluated at t = 0 for every grid point.
		args.add(.0);

		if (isCtrlTree)

			args.add(y0);

		args.add(x0);
		
		Double _dxmin = dxmin;
		Double _dxmax = dxmax;
		
		Double _dx = (_dxmin + _dxmax) / 2.;
		
		
		// bisect dx so that n sigma-scaled steps from xmin end near xmax
		
		for (int i = 0; i < iterCount; i++) {
			
			Double _xb = xmin;
			
			for (int j = 0; j < n; j++) {

				// determine sigma value

				args.set(isCtrlTree ? 2 : 1, _xb);

				double _sigma = sigma.value(args).doubleValue();

				// update xb
			
				_xb += _dx * _sigma;
			

			}

			// Overshooting xmax means the multiplier is too large, so it becomes the new upper
			// bound.
			if (_xb > xmax)

				_dxmax = _dx;

			else
			
				_dxmin = _dx;

			_dx = (_dxmin + _dxmax) / 2.;

		}
		
		
		// build state vector states

		Double _xb = xmin;

		// n states are stored, so the last one lies n-1 steps from xmin while the bisection
		// measured n steps.
		for (int j = 0; j < n; j++) {

			states.add(_xb);

			// determine sigma value

			args.set(isCtrlTree ? 2 : 1, _xb);

			double _sigma = sigma.value(args).doubleValue();

			// update xb

			_xb += _dx * _sigma;

		}
		
		// The whole grid is shifted by x0 minus the neighbour that CollectionUtils.searchNeighbor
		// returns, which places x0 on a state. Example: neighbour 0.9 and x0 1 shift every state
		// up by 0.1.
		Double _x0 = CollectionUtils.searchNeighbor(x0, states);
		
		Double dx = x0 - _x0;
		
		
		List<Double> _states = new ArrayList<>();
		
		
		for (Double xi : states)
			
			_states.add(xi + dx);

		

		return _states;

	}
	
	
	
	@Override
	protected ITreeDiffusionR1<N> newMarkovTree()
	{

		// The root is a new StateDiffusionR1 cast to N. The tree takes the current diffusionModel,
		// which is why buildMarkovTree assigns the model first.
		N root = (N) (new StateDiffusionR1());
		
		return new TreeDiffusionR1<N>(root, diffusionModel);

	}

	

	/**
	 * Copies the derived range, sigma bounds, multiplier bounds and state count into a new map,
	 * shares it with the tree and keeps it for getStateParams.
	 */
	protected void setStateParams(ITreeDiffusionR1<N> markovTree)

	{
		
		stateParams = new LinkedHashMap<>();

		stateParams.put("state-min", xmin);
		stateParams.put("state-max", xmax);
		stateParams.put("sigma-min", smin);
		stateParams.put("sigma-max", smax);
		stateParams.put("state-inc-min", dxmin);
		stateParams.put("state-inc-max", dxmax);
		stateParams.put("state-count", stateCount);
		
		markovTree.setStateParams(stateParams);
		
	}
	

}
