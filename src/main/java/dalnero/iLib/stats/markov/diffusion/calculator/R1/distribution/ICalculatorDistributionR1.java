/*
 * Takes a controlled diffusion state tree and runs a state distribution from a node index. The run
 * uses a start x0, a value X1, a list of step sizes, drift and volatility functions and dt, and
 * returns Double-to-Double maps keyed by integer. It also computes Double-to-Double expected
 * values of a function over given arguments.
 */
package dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public interface ICalculatorDistributionR1 {

	void setDiffusionStateTree(
    		ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree);
	
	Map<Integer, Map<Double, Double>> runStateDistribution(int tree_node_index, Double x0, 
			Double X1, List<Double> dXs,
			IFunctionX<List<Double>,Double> drift, 
			IFunctionX<List<Double>,Double> vol, Double dt);
    
    Map<Double, Double> calcExpectedValue(IFunctionX<Double,Double> f, List<Double> iArgs);
	

}
