/*
 * Parameters item for derivative pricing on a binomial tree. It adds "r" and "payoffs" entry keys,
 * a calculator over asset-price states and a symbolic payoff function. It also has getters for the
 * chosen derivative and tree types.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch18;

import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;

import dalnero.iLib.stats.markov.diffusion.tree.BinomialTreeType;

/**
 * The parent is written fully qualified because its simple name, IParametersItem, is also the name
 * of this interface.
 */
public interface IParametersItem extends dalnero.iApp.stats.markov.diffusion.R1.IParametersItem {

public static final String key_r = "r";

public static final String key_payoffs = "payoffs";


public void setDerivativeCalculator(final ICalculatorAPM<IStateAssetPrice> derivativeCalculator);

public void setPayoffFunction(final ISymbolicFunctionR1 payoffFunction);

public DerivativeType getDerivativeSelected();

public BinomialTreeType getTreeTypeSelected();

public DerivativeType getDerivativeType();
}
