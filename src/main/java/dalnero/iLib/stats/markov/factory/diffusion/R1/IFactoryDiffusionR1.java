/*
 * Declares the factory contract for uncontrolled one-dimensional diffusion trees, whose Double
 * state values come from IFactoryMarkovTreeR1. A model and a model library can be set, and state
 * parameters are read back as a String-to-Number map. Four buildMarkovTree overloads return an
 * ITreeDiffusionR1, and buildStates produces a list of Double states for an existing tree.
 */
package dalnero.iLib.stats.markov.factory.diffusion.R1;

import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModelLibrary;
import dalnero.iLib.stats.markov.factory.discrete.R1.IFactoryMarkovTreeR1;
import dalnero.lib.stats.markov.exception.MarkovException;

public interface IFactoryDiffusionR1<N extends IStateDiffusionR1> extends IFactoryMarkovTreeR1<N>{
	
	/**
	 * Key strings shared by the code that fills String-keyed maps and the code that reads them;
	 * both sides must use these exact values.
	 */
	public static final String KEY_ITER_COUNT = "iter-count";
	public static final String KEY_DX_DOWN 	= "dx-down";
	public static final String KEY_DX_UP 	= "dx-up";
	public static final String KEY_Q_ADJUSTED = "Q-adjusted";


	public abstract void setDiffusionModel(IDiffusionModel model);
	public abstract void setDiffusionModelLibrary(IDiffusionModelLibrary modelLibrary);
	public abstract Map<String, Number> getStateParams();
	
	/**
	 * <p>Builds a diffusion tree over the given time range from the initial state.</p>
	 * 
	 * @param id
	 * @param t_start
	 * @param t_end
	 * @param dt
	 * @param s_start
	 * @param model
	 * @param params
	 * @return
	 * @throws MarkovException
	 * */
	public abstract ITreeDiffusionR1<N> buildMarkovTree(String id, Double t_start, Double t_end, Double dt, 
																Object s_start, IDiffusionModel model, 
																Map<String,Object> params) throws MarkovException;
	
	/**
	 * Extends the overload above with a controls map from Double to Double.
	 */
	public abstract ITreeDiffusionR1<N> buildMarkovTree(String id, Double t_start, Double t_end, Double dt, 
																Object s_start, IDiffusionModel model, 
																Map<Double,Double> controls, Map<String,Object> params) 
																throws MarkovException;
	
	
	/**
	 * Describes controlled positions by a count, an index list and a mask of finals, and takes a
	 * final state s_final; the next overload adds a controls map.
	 */
	public abstract ITreeDiffusionR1<N> buildMarkovTree(String id, Double t0, Double t_end, Double dt,
															Object s_start, int count_controlled, List<Integer> index_controlled, 
															Map<Integer, Boolean> mask_finals, IDiffusionModel model, 
															Object s_final, Map<String,Object> params) 
																throws MarkovException;
	

	public abstract ITreeDiffusionR1<N> buildMarkovTree(String id, Double t0, Double t_end, Double dt, 
														Object s_start, int count_controlled, List<Integer> index_controlled, 
														Map<Integer, Boolean> mask_finals, IDiffusionModel model, 
														Map<Double, Double> controls, Object s_final, Map<String,Object> params) 
																throws MarkovException;
	
	/**
	 * Takes an existing tree, an untyped initial state and the bounds min and max with step dx,
	 * and returns the resulting states as a list of Double.
	 */
	public abstract List<Double> buildStates(ITreeDiffusionR1<N> markovTree,
														Object obj_initState, 
														Double min, Double max, Double dx);
	
	
	
}
