package torralia.finance.HW.Derivatives2003.app.ch18;

import torralia.finance.HW.Derivatives2003.iApp.ch18.IParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;

import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.BinomialTreeType;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

/**
 * Parameter form of the derivative pricing application (S0, T, dt, r, sigma, payoffs, derivative
 * and tree type, and the plot ranges), read by the price and Greek plot actions; the payoff text
 * is handed on to the payoff function with S as its argument.
 */
public class ParametersItem extends jkr.datalink.app.input.ParametersItem implements IParametersItem {

	private IFunctionRnContainer functionRnContainer;
	private IDistributionNormalR1 distributionNormal;
	private ISymbolicFunctionRn symbolicFunction;
	private ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree;
	private ICalculatorAPM<IStateAssetPrice> derivativeCalculator;
	private ISymbolicFunctionR1 payoffFunction;

	public ParametersItem() {
		super("Model Parameters");
	}

	@Override
	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
		this.functionRnContainer = functionRnContainer;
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
	public void setDerivativeCalculator(ICalculatorAPM<IStateAssetPrice> derivativeCalculator) {
		this.derivativeCalculator = derivativeCalculator;
	}

	@Override
	public void setPayoffFunction(ISymbolicFunctionR1 payoffFunction) {
		this.payoffFunction = payoffFunction;
	}

	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		setPayoffs();
		getComponentKR09(key_payoffs).getContent().addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent e) {
				setPayoffs();
			}
		});
	}

	/** The payoff text, e.g. max(S-100,0), as a function of x0 = S. */
	private void setPayoffs() {
		String payoffs = (String) getAttribute(key_payoffs);
		if (payoffFunction != null && payoffs != null)
			payoffFunction.setStrFunctionR1(payoffs.replace("S", "x0"));
	}

	@Override
	public DerivativeType getDerivativeSelected() {
		return DerivativeType.getDerivativeType((String) getAttribute("derivativeType"));
	}

	@Override
	public BinomialTreeType getTreeTypeSelected() {
		String label = (String) getAttribute("treeType");
		for (BinomialTreeType type : BinomialTreeType.values())
			if (type.getLabel().equals(label))
				return type;
		return BinomialTreeType.UNDEF;
	}

	/** The plots draw the analytic curve of the selected type, so this follows the selection. */
	@Override
	public DerivativeType getDerivativeType() {
		return getDerivativeSelected();
	}
}
