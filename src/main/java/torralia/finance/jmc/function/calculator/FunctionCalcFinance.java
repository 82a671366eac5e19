/*
 * Chooses a finance calculator for a model object passed in a formula and returns it primed with
 * that model and an optional parameter map. Bond cash-flow models get a bond calculator, other
 * cash-flow models a generic cash-flow calculator, and CAPM models a CAPM calculator.
 */
package torralia.finance.jmc.function.calculator;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.ICashFlowModel;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.BondCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.CashFlowCalculator;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.ch3_capm.CalculatorCAPM;
import torralia.finance.iLib.calculator.ICalculatorFinance;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionCalcFinance extends Function {

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {

		// extract arguments
		Object model = this.args.get(0);
		
		// Defaults to an empty map, so a one-argument call still configures the calculator; a
		// second argument is cast unchecked to a string-keyed map.
		Map<String, Object> params = new LinkedHashMap<String, Object>(); 
		if (this.args.size() >= 2)
			params = (Map<String, Object>) this.args.get(1);

		// finance calculator
		ICalculatorFinance calc = null;
		// The bond test sits inside the cash-flow branch because it inspects the model's cash
		// flow.
		if (model instanceof ICashFlowModel) {
			if (((ICashFlowModel) model).getCashFlow() instanceof IBond) {
				calc = new BondCalculator();
			} else {
				calc = new CashFlowCalculator();
			}
		} else if (model instanceof ICAPM) {
			calc = new CalculatorCAPM();
		}
		
		// Any other model type leaves calc null, which is returned without configuration.
		if (calc != null) {
			calc.setModel(model);
			calc.setParameters(params);
		}

		return calc;
	}

	@Override
	public String getUsage() {

		return "Object CALCFIN(Object model, Map<String, Object> params);";
	}

	@Override
	public String getDescription() {

		return "Return the calculator for a given financial model with given parameters";
	}

}
