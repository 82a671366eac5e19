/*
 * Parameter item contract for the R1 diffusion, given a function container, a normal distribution,
 * a symbolic function and a tree of diffusion states through setters.
 */
package dalnero.iApp.stats.markov.diffusion.R1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public interface IParametersItem extends IAbstractApplicationItem {

	// properties
	
	void setFunctionRnContainer(IFunctionRnContainer functionContainer);
	void setDistributionNormalR1(IDistributionNormalR1 distributionNormal);
	void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunction);
	/**
	 * The tree is typed on IStateDiffusionCtrlR1 states, so only a tree of that state type can be
	 * passed.
	 */
	void setDiffusionStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree);
	
}
