/*
 * Extends the inherited statistics calculator function with asset price, short-rate and asset tree
 * models. Any other model falls back to the parent. Whichever calculator results is then given the
 * model and parameters.
 */
package torralia.finance.jmc.function.calculator;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.ov.calculator.AssetTreeCalculator;
import torralia.finance.FSTP.lib.model.ov.process.AssetTree;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.lib.ch18_apm.calculator.CalculatorAPM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.CalculatorSRM;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.stats.ICalculatorStats;

public class FunctionCalcStats extends dalnero.lib.jmc.function.stats.calculator.FunctionCalcStats {

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {

		// extract arguments
		Object model = this.args.get(0);
		
		// Stays empty when only the model is passed.
		Map<String, Object> params = new LinkedHashMap<String, Object>(); 
		if (this.args.size() >= 2)
			params = (Map<String, Object>) this.args.get(1);

		// stochastic calculator
		ICalculatorStats calc = null;
		if (model instanceof IAssetPriceModel) {
			calc = new CalculatorAPM();
		} else if (model instanceof IShortRateModel) {
			calc = new CalculatorSRM();
		} else if (model instanceof AssetTree) {
			calc = new AssetTreeCalculator();
		} else {
			// The parent's result is cast, so it must be an ICalculatorStats or null; a non-null
			// one then receives setModel and setParameters here as well.
			calc = (ICalculatorStats) super.evaluate();
		}
		
		if (calc != null) {
			calc.setModel(model);
			calc.setParameters(params);
		}

		return calc;
	}
}
