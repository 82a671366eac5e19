/*
 * Takes a controlled diffusion state tree through setStateTree. For a time t and lists of active
 * and bullet node indices, calcCovariance returns a matrix as nested lists.
 */
package dalnero.iLib.stats.markov.diffusion.calculator.R1.covariance;

import java.util.List;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public interface ICovarianceCalculator {

	 void setStateTree(
	    		ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree);
	    
	 List<List<Double>> calcCovariance(double t, 
			 List<Integer> nodeActiveIndices, 
			 List<Integer> nodeBulletIndices);

	 
}
