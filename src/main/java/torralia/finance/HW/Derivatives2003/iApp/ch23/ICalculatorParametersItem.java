/*
 * Parameters item for the ch23 calculator, extending the jkr.datalink type. Setters supply
 * everything it works with: a function container, a symbolic R1 diffusion, a symbolic Rn function,
 * a normal distribution, a differentiation routine and a controlled diffusion tree.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch23;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.symbolic.diffusion.ISymbolicDiffusionR1;

public interface ICalculatorParametersItem extends IParametersItem {

/**
 * This is the same container type that IRunCalculatorAction receives through its own setter.
 */
public void setFunctionRnContainer(final IFunctionRnContainer functionRnContainer);

public void setSymbolicDiffusionR1(final ISymbolicDiffusionR1 symbolicDiffusionR1);

public void setSymbolicFunctionRn(final ISymbolicFunctionRn symbolicFunction);

public void setDistributionNormalR1(final IDistributionNormalR1 distributionNormalR1);

public void setDifferentiation(final IDifferentiation differentiation);

/**
 * The tree's node states are IStateShortRate. That ties this item to the short-rate states of
 * ch23, not to the asset-price states used in ch18.
 */
public void setDiffusionStateTree(final ITreeDiffusionCtrlR1<IStateShortRate> diffusionStateTree);
}
