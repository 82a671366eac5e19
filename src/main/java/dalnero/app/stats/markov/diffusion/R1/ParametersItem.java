package dalnero.app.stats.markov.diffusion.R1;

import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.iApp.stats.markov.diffusion.R1.IParametersItem;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

/**
 * Parameters of the one-dimensional diffusion: its panel holds the initial state and the time step
 * the diffusion actions read; the state tree the context builds is handed on as the field
 * "diffusionStateTree".
 */
public class ParametersItem extends jkr.datalink.app.input.ParametersItem implements IParametersItem {

	private IFunctionRnContainer functionContainer;
	private IDistributionNormalR1 distributionNormal;
	private ISymbolicFunctionRn symbolicFunction;
	private ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree;

	public ParametersItem() {
		super("diffusion parameters");
	}

	@Override
	public void setFunctionRnContainer(IFunctionRnContainer functionContainer) {
		this.functionContainer = functionContainer;
	}

	@Override
	public void setDistributionNormalR1(IDistributionNormalR1 distributionNormal) {
		this.distributionNormal = distributionNormal;
	}

	@Override
	public void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunction) {
		this.symbolicFunction = symbolicFunction;
	}

	@Override
	public void setDiffusionStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree) {
		this.diffusionStateTree = diffusionStateTree;
	}

	@Override
	public Object getField(String key) {
		if ("diffusionStateTree".equals(key)) return diffusionStateTree;
		if ("functionRnContainer".equals(key)) return functionContainer;
		if ("distributionNormalR1".equals(key)) return distributionNormal;
		if ("symbolicFunctionRn".equals(key)) return symbolicFunction;
		return super.getField(key);
	}
}
