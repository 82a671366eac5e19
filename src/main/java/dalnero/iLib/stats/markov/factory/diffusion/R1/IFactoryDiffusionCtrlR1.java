/*
 * Declares the factory contract for controlled one-dimensional diffusion trees. A diffusion model
 * and a model library can both be set on the factory. Every build overload also takes an
 * IDiffusionModel argument and a params map, and returns an ITreeDiffusionCtrlR1 over state type N
 * or throws MarkovException. The six overloads come in pairs, and the second of each pair adds a
 * controls map from Double to Double.
 */
package dalnero.iLib.stats.markov.factory.diffusion.R1;

import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModelLibrary;
import dalnero.iLib.stats.markov.factory.discrete.R1.IFactoryMarkovTreeCtrlR1;
import dalnero.lib.stats.markov.exception.MarkovException;

/**
 * Through IFactoryMarkovTreeCtrlR1 the state value type is fixed to Double, and here the action
 * type is Double as well.
 */
public interface IFactoryDiffusionCtrlR1<N extends IStateDiffusionCtrlR1> extends IFactoryMarkovTreeCtrlR1<Double, N> {

	public abstract void setDiffusionModel(IDiffusionModel model);
	public abstract void setDiffusionModelLibrary(IDiffusionModelLibrary modelLibrary);
	
	/**
	 * Takes an explicit values list and a last action a_last besides the time range and start
	 * state.
	 */
	public abstract ITreeDiffusionCtrlR1<N> buildMarkovTree(String id, Double t_start, Double t_end, Double dt, Object s_start, Double a_last, List<Double> values, IDiffusionModel model, Map<String,Object> params)
					throws MarkovException;
	
	public abstract ITreeDiffusionCtrlR1<N> buildMarkovTree(String id, Double t_start, Double t_end, Double dt, Object s_start, Double a_last, List<Double> values, IDiffusionModel model, Map<Double,Double> controls, Map<String,Object> params)
			throws MarkovException;
	
	/**
	 * Describes controlled positions by a count, an index list and a mask of finals, and
	 * stochastic positions by a count and an index list; it also takes a final state s_final.
	 */
	public abstract ITreeDiffusionCtrlR1<N> buildMarkovTree(String id, Double t0, Double t_end, Double dt, Object s_start, int count_controlled, List<Integer> index_controlled, Map<Integer, Boolean> mask_finals, int count_stochastic, List<Integer> index_stochastic, IDiffusionModel model, Object s_final, Map<String,Object> params) 
			throws MarkovException;
	
	public abstract ITreeDiffusionCtrlR1<N> buildMarkovTree(String id, Double t0, Double t_end, Double dt, Object s_start, int count_controlled, List<Integer> index_controlled, Map<Integer, Boolean> mask_finals, int count_stochastic, List<Integer> index_stochastic, IDiffusionModel model, Map<Double, Double> controls, Object s_final, Map<String,Object> params) 
			throws MarkovException;
	
	/**
	 * Takes the same descriptors as the pair above, plus s_fixed and a list X.
	 */
	public abstract ITreeDiffusionCtrlR1<N> buildMarkovTree(String id, Double t0, Double t_end, Double dt, Object s_start, int count_controlled, List<Integer> index_controlled, Map<Integer, Boolean> mask_finals, Double s_fixed, List<Double> X, int count_stochastic, List<Integer> index_stochastic, IDiffusionModel model, Object s_final, Map<String,Object> params) 
			throws MarkovException;
	
	public abstract ITreeDiffusionCtrlR1<N> buildMarkovTree(String id, Double t0, Double t_end, Double dt, Object s_start, int count_controlled, List<Integer> index_controlled, Map<Integer, Boolean> mask_finals, Double s_fixed, List<Double> X, int count_stochastic, List<Integer> index_stochastic, IDiffusionModel model, Map<Double, Double> controls, Object s_final, Map<String,Object> params) 
			throws MarkovException;
	

}
