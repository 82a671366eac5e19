/*
 * Configures the generic controlled one-dimensional diffusion tree factory for short-rate models
 * with two modes and two actions, void and exercise, where exercise is absorbing. Each
 * buildMarkovTree call first rebuilds these settings in setDefaultParameters and then passes them
 * to the superclass build. setDefaultParameters also writes the public static mode fields that the
 * FactoryCalculatorSRM functions compare against. newMarkovTree gives the superclass a
 * ShortRateModel rooted at a StateShortRate, and FnWrapper lets a diffusion function of (t, x)
 * accept the controlled argument list (t, y, x).
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory.IFactorySRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.ShortRateModel;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.StateShortRate;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionCtrlR1;

public class FactorySRM<N extends IStateShortRate>
	extends FactoryDiffusionCtrlR1<N>
	implements IFactorySRM<N>
{
	/** Default values */
	public static int modeExercise;
	/**
	 * These fields are static, so every instance and the calculator functions share them. They
	 * stay 0 until setDefaultParameters sets both to 1.
	 */
	public static int modeActionExercise;
	
	private static class FnWrapper
		implements IFunctionX<List<Double>, Double>
	{
    	// diffusion function
		private IFunctionX<List<Double>, Double> F;
    	
    	private FnWrapper(IFunctionX<List<Double>, Double> F)
    	{ this.F = F; }
    	
		@Override
		public Double value(List<Double> tyx)
		{
			// extract only non-controlled parameters
			// { 0 - t, 2 - x }
			List<Double> tx = Arrays.asList(new Double[]{ tyx.get(0), tyx.get(2) });
			return F.value(tx);
		}
		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException
		{ F.setParameter(name, value); }

		@Override
		public Object getParameter(String name)
		{ return F.getParameter(name); }
		
	}
	
	public FactorySRM(IFactoryDiffusionR1<N> factoryDiffusionR1)
	{ super(factoryDiffusionR1); }

	@Override
	public IShortRateModel<N> buildMarkovTree(String id, Double T, Double dt, Double x0,
		Object states, IDiffusionModel model, Map<String, Object> params)
			throws MarkovException
	{ return buildMarkovTree(id, T, dt, x0, states, model, null, params);	}
	
	/**
	 * setDefaultParameters must run first, because the modes, actions, absorbing flags and
	 * transition table it builds are the arguments passed to the superclass here.
	 */
	@Override
	public IShortRateModel<N> buildMarkovTree(String id, Double T, Double dt, Double x0,
		Object states, IDiffusionModel model, Map<Double, Double> Qx, Map<String, Object> params)
			throws MarkovException
	{
		// set SRM-specific defaults
		setDefaultParameters();
		
		// build the tree with absorbing states
		@SuppressWarnings("unchecked")
		IShortRateModel<N> assetPriceModel = (IShortRateModel<N>) super.buildMarkovTree(
			id, T, dt, x0, states,
			modeVoid, modes, isAbsorbingMode, modeActionVoid, modeActions,
			model, Qx, modeTransitionProbability, params);
		
		return assetPriceModel;
	}
	
    /////////////////////////////////////////
	// SRM-specific functions
	
	@Override
	public IFunctionX<List<Double>, Double> wrapDiffusionFunction
		(IFunctionX<List<Double>, Double> Ftx)
	{ return new FnWrapper(Ftx); }

	/////////////////////////////////////////
	// super methods

	@Override
	protected ITreeDiffusionCtrlR1<N> newMarkovTree()
	{
		// Unchecked cast: the root is a StateShortRate, and the tree uses the diffusionModel field
		// held by the superclass.
		N root = (N) (new StateShortRate());
		return (ITreeDiffusionCtrlR1<N>)
			new ShortRateModel<N>(root, diffusionModel);
	}
	
	
	/**
	 * Three branches with keys +1, 0 and -1 whose weights sum to 1.0. The LinkedHashMap keeps them
	 * in that insertion order.
	 */
	protected Map<Double, Double> setDefaultTreeStructure() {
		Map<Double, Double> Qx = new LinkedHashMap<>();
		Qx.put(1.0, 0.166);
		Qx.put(0.0, 0.668);
		Qx.put(-1.0, 0.166);
		return Qx;
	}
	
	@Override
	protected void setDefaultParameters()
	{
		// The superclass defaults are set first so that the SRM values below replace them.
		super.setDefaultParameters();
		
		// SRM specific
		
		stateAbsorbing = 0.0;
		// mode = exercise
		modeExercise = 1;
		// action=exercise (a=1, m=0, m'=1, probability=1)
		modeActionExercise = 1;
		
		modes = new ArrayList<Integer>();
		modes.add(modeVoid);
		modes.add(modeExercise);
		// action=void, action=exercise
		modeActions = new ArrayList<Integer>();
		modeActions.add(modeActionVoid);
		modeActions.add(modeActionExercise);
		// void mode is not absorbing, exercise mode is absorbing
		isAbsorbingMode = new LinkedHashMap<Integer, Boolean>();
		isAbsorbingMode.put(modeVoid, false);
		isAbsorbingMode.put(modeExercise, true);
		// mode transition probabilities
		modeTransitionProbability = new LinkedHashMap<>();
		// void actions
		addModeElement(modeActionVoid, modeVoid, modeVoid, 1d);
		addModeElement(modeActionVoid, modeVoid, modeExercise, 0d);
		addModeElement(modeActionVoid, modeExercise, modeVoid, 0d);
		addModeElement(modeActionVoid, modeExercise, modeExercise, 1d);
		// exercise action
		addModeElement(modeActionExercise, modeVoid, modeVoid, 0d);
		addModeElement(modeActionExercise, modeVoid, modeExercise, 1d);
		addModeElement(modeActionExercise, modeExercise, modeVoid, 0d);
		addModeElement(modeActionExercise, modeExercise, modeExercise, 1d);
	}
	
}
