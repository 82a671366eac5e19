package torralia.finance.HW.Derivatives2003.iLib.ch18_apm.factory;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;

import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.exception.MarkovException;

/**
 * A factory to build tree and Markov Chains.
 * 
 * @param <N>	state asset-price type
 */
public interface IFactoryAPM<N extends IStateAssetPrice> extends IFactoryDiffusionCtrlR1<N> {

	/**
	 * Builds a tree (either Markov chain or decision tree).
	 * 
	 * @param name			name
	 * @param diffusion		diffusion
	 * @param start			start time
	 * @param end			end time
	 * @param step			time step
	 * @param initialState	initial state
	 * @param params		parameters
	 * 
	 * @return tree
	 * @throws MarkovException 
	 */
	@SuppressWarnings("unchecked")
	public IAssetPriceModel<N> buildMarkovTree(String name, Double start, Double end, Double step, Object initialState, 
			IDiffusionModel diffusion, Map<String, Object> params)
					throws MarkovException;

	/**
	 * Builds a tree (either Markov chain or decision tree).
	 * 
	 * @param name			name
	 * @param diffusion		diffusion
	 * @param start			start time
	 * @param end			end time
	 * @param step			time step
	 * @param initialState	initial state
	 * @param yieldCurve	yield curve
	 * @param params		parameters
	 * 
	 * @return tree
	 * @throws MarkovException 
	 */
	@SuppressWarnings("unchecked")
	public IAssetPriceModel<N> buildMarkovTree(String name, Double start, Double end, Double step, Object initialState, 
				IDiffusionModel diffusion, Map<Double, Double> yieldCurve, Map<String, Object> params)
					throws MarkovException;
}
