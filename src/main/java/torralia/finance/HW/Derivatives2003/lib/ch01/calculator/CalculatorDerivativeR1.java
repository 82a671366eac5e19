/*
 * Extends a one-dimensional controlled diffusion calculator with a store of derivative prices per
 * state and a derivative type read from the parameter map. The constructor sets the inherited
 * isMaximization flag. setParameters lets the base class apply its parameters first, then picks
 * out the "option" key. Subclasses fill derivativePrices. reverseCashFlow gives them a
 * sign-flipped copy of a cash flow map.
 */
package torralia.finance.HW.Derivatives2003.lib.ch01.calculator;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.lib.stats.markov.diffusion.calculator.R1.CalculatorDiffusionCtrlR1;

public abstract class CalculatorDerivativeR1<N extends IStateDiffusionCtrlR1> 
	extends CalculatorDiffusionCtrlR1<N>
	implements ICalculatorDerivativeR1<N> {

	/**
	 * Insertion-ordered, keyed by state; getDerivativePrice returns null for a state that has no
	 * price yet.
	 */
	protected Map<IState, Double> derivativePrices = new LinkedHashMap<IState, Double>();
	
	protected DerivativeType option;
	
	public CalculatorDerivativeR1() {
		super();
		isMaximization = true;				
	}
	
	@Override
	public void setParameters(Map<String, Object> params) {
		super.setParameters(params);
		for (String key : params.keySet()) {
			Object value = params.get(key);
			// Only the "option" key is handled here; a null value for it throws on toString.
			if (key.equals("option")) {
				String name = value.toString();
				option = DerivativeType.getDerivativeType(name);
			}
		}		
	}
	
	@Override
	public Double getDerivativePrice(N state) {
		return derivativePrices.get(state);
	}

	/**
	 * Builds a new map in the same period order with each amount negated, leaving the input
	 * untouched; for example {5: 100.0, 10: -20.0} becomes {5: -100.0, 10: 20.0}.
	 */
	protected Map<Integer, Double> reverseCashFlow(Map<Integer, Double> cashFlow) {
		Map<Integer, Double> _cashFlow = new LinkedHashMap<Integer, Double>();
    	for (Integer t : cashFlow.keySet()) {
    		Double cf = cashFlow.get(t);
    		_cashFlow.put(t, -cf);
    	}
    	return _cashFlow;
	}

}
