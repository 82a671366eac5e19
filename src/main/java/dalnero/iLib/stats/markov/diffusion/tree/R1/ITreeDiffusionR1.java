/*
 * Declares a one-dimensional diffusion tree: a Markov tree over Double values that also carries a
 * diffusion model, two functions from a list of Doubles to a Double, and a map of named numeric
 * state parameters, each with a setter or getter.
 */
package dalnero.iLib.stats.markov.diffusion.tree.R1;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.ITreeDiffusion;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;

public interface ITreeDiffusionR1<N extends IStateDiffusionR1> 
	extends ITreeDiffusion<Double,N>, ITreeMarkovR1<N>{	
	
	// ============================================================================
	// SETTERS
	
	void setDiffusionModel(IDiffusionModel diffusionModel);
	
	/**
	 * Parameters are keyed by String name with Number values, so integer and floating settings
	 * share one map.
	 */
	void setStateParams(Map<String,Number> stateParams);
	
	// ============================================================================
	// GETTERS

	IDiffusionModel getDiffusionModel();
	
	/**
	 * getMu and getSigma are declared separately from getDiffusionModel.
	 */
	IFunctionX<List<Double>, Double> getMu();
	
	IFunctionX<List<Double>, Double> getSigma();
	
	Map<String,Number> getStateParams();
	
	

}
