package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.exception.MarkovException;

/**
 * Factory of R^1 trees that are based on short-rate models (SRM).
 * 
 * @param <N> state type
 */
public interface IFactorySRM<N extends IStateShortRate> extends IFactoryDiffusionCtrlR1<N> {

	/** Key for models. */
	public static final String KEY_MODEL = "model";
	/** Key to identify which model should be used (hull-white). */
	public static final String MODEL_HW = "hull-white";
	/** Key for yield map (observed-state, rate). */
	public static final String KEY_YIELD = "yield";	// key
	/** Key for default state. */
	public static final String KEY_STATE_DEFAULT = "state-default";
	/** Key for default probability. */
	public static final String KEY_PROB_DEFAULT = "probability-default";
	
	
	/**
	 * Builds a diffusion-tree structure (like with Markov chain).
	 * 
	 * @param name				name of the tree
	 * @param start				start observation/time
	 * @param end				end observation/time
	 * @param step				time step (delta-t)
	 * @param initialState		initial state
	 * @param diffusion			diffusion to simulate
	 * @param params			parameters
	 * 
	 * @return diffusion tree
	 * @throws MarkovException 
	 */
	@SuppressWarnings("unchecked")
	public IShortRateModel<N> buildMarkovTree(String name, 	Double start, Double end, Double step, Object initialState, 
			IDiffusionModel diffusion, Map<String, Object> params) throws MarkovException;
	
	/**
	 * Builds a diffusion-tree structure (like with Markov chain).
	 * 
	 * @param name				name of the tree
	 * @param start				start observation/time
	 * @param end				end observation/time
	 * @param step				time step (delta-t)
	 * @param initialState		initial state
	 * @param diffusion			diffusion to simulate
	 * @param yieldCurve		yield-curve
	 * @param params			parameters
	 * 
	 * @return diffusion tree
	 * @throws MarkovException 
	 */
	@SuppressWarnings("unchecked")
	public IShortRateModel<N> buildMarkovTree(String name, Double start, Double end, Double step, Object initialState, 
			IDiffusionModel diffusion, Map<Double, Double> yieldCurve, Map<String, Object> params) throws MarkovException;
	
	
	/**
	 * Wraps a diffusion function.
	 * 
	 * @param driftFunction		function
	 * 
	 * @return wrapped function
	 */
	public IFunctionX<List<Double>, Double> wrapDiffusionFunction(IFunctionX<List<Double>, Double> driftFunction);
}
