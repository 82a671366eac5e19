/*
 * Extends the generic parameter form with a button that turns the form values into a priced asset
 * tree. Collaborators are injected by setters. setApplicationItem builds the base form, adds the
 * button and builds the tree once. buildTree parses the numeric attributes and makes an equally
 * spaced state grid. It then sets up a diffusion with drift r and builds the tree through the APM
 * factory. Finally it hands the tree, the rate and a terminal payoff function to the calculator,
 * while the getters map the derivativeType and treeType attributes onto their enums.
 */
package torralia.finance.HW.Derivatives2003.app.ch18;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JButton;

import torralia.finance.HW.Derivatives2003.iApp.ch18.IParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;
import torralia.finance.HW.Derivatives2003.lib.ch18_apm.factory.FactoryAPM;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;

import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.iAction.stats.markov.diffusion.R1.ParameterKey;
import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.BinomialTreeType;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModelLibrary;

/**
 * Parameter form of the derivative pricing application (S0, T, dt, r, sigma, payoffs, derivative
 * and tree type, the state grid and the plot ranges), read by the price and Greek plot actions;
 * it builds the asset price tree the calculator prices on.
 */
public class ParametersItem extends jkr.datalink.app.input.ParametersItem implements IParametersItem {

	private IFunctionRnContainer functionRnContainer;
	private IDistributionNormalR1 distributionNormal;
	private ISymbolicFunctionRn symbolicFunction;
	private ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree;
	/**
	 * Receives the new tree, the risk-free rate and the terminal function on each successful
	 * build.
	 */
	private ICalculatorAPM<IStateAssetPrice> derivativeCalculator;
	/**
	 * Its expression is replaced from the payoff text on each build, and the terminal function
	 * evaluates it.
	 */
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

	/** Builds the tree at once; the button rebuilds it from the edited fields. */
	@Override
	public void setApplicationItem() {
		// The base form creates parameterPanel, so this call has to run before the button is added
		// to it.
		super.setApplicationItem();
		JButton bBuild = new JButton("build tree");
		bBuild.addActionListener(e -> buildTree());
		parameterPanel.add(bBuild, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
		// The tree is built once at set-up, so the calculator and the payoff function must already
		// be injected.
		buildTree();
	}

	/**
	 * The lognormal random walk dS = r S dt + sigma S dW from S0 on the grid StateValueMin to
	 * StateValueMax of nStateValue states, two branches a step; the calculator prices on it with
	 * the payoff text, e.g. max(S-100,0), as its terminal function.
	 */
	private void buildTree() {
		// Each value is a form attribute parsed as a double. A non-numeric entry throws at parse
		// time, outside the MarkovException handler.
		double S0 = value(ParameterKey.KEY_STATE_VALUE_X0), T = value(ParameterKey.KEY_T), dt = value(ParameterKey.KEY_dt);
		double r = value(ParameterKey.KEY_r), sigma = value(ParameterKey.KEY_sigma);
		double Smin = value(ParameterKey.KEY_STATE_VALUE_MIN), Smax = value(ParameterKey.KEY_STATE_VALUE_MAX);
		// The count is truncated, e.g. 10.7 gives 10 states.
		int nS = (int) value(ParameterKey.KEY_STATE_VALUE_N);
		List<Double> states = new ArrayList<>();
		// Equal steps from Smin to Smax, both included, e.g. Smin 50, Smax 150 and nS 5 give 50,
		// 75, 100, 125, 150. nS needs to be at least 2.
		for (int i = 0; i < nS; i++)
			states.add(Smin + i * (Smax - Smin) / (nS - 1));
		DiffusionModel model = (DiffusionModel) new DiffusionModelLibrary().getDiffusionModel(DiffusionModelLibrary.KEY_RWL);
		// mu takes r, the risk-free drift used for pricing.
		model.setParameter(DiffusionParameter.mu.getLabel(), r);
		model.setParameter(DiffusionParameter.sigma.getLabel(), sigma);
		model.setControlled(true);
		// Every capital S in the text becomes x0, e.g. max(S-100,0) becomes max(x0-100,0).
		payoffFunction.setStrFunctionR1(((String) getAttribute(key_payoffs)).replace("S", "x0"));
		try {
			derivativeCalculator.setModel(new FactoryAPM<IStateAssetPrice>(new FactoryDiffusionR1<IStateAssetPrice>())
					.buildMarkovTree("APM", T, dt, S0, states, model, new LinkedHashMap<String, Object>()));
		} catch (MarkovException e) {
			// On failure the message is shown, and the calculator keeps its previous model, rate
			// and terminal function.
			setMessage(e.getMessage(), true);
			return;
		}
		derivativeCalculator.setParameter(ICalculatorDerivativeR1.KEY_rf, r);
		derivativeCalculator.setParameter("terminal", new IFunctionX<List<Object>, Double>() {
			// [mode, state]
			public Double value(List<Object> x) { return payoffFunction.value((Double) x.get(1)); }
			public void setParameter(String name, Object value) {}
			// Reports two arguments under xdim and null for any other name; setParameter does
			// nothing.
			public Object getParameter(String name) { return name.equals("xdim") ? 2 : null; }
		});
	}

	private double value(ParameterKey key) {
		// A null attribute makes parseDouble throw NullPointerException.
		return Double.parseDouble((String) getAttribute(key.getLabel()));
	}

	@Override
	public DerivativeType getDerivativeSelected() {
		return DerivativeType.getDerivativeType((String) getAttribute("derivativeType"));
	}

	@Override
	public BinomialTreeType getTreeTypeSelected() {
		String label = (String) getAttribute("treeType");
		// Labels are compared exactly, case included; UNDEF is returned when no type matches.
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
