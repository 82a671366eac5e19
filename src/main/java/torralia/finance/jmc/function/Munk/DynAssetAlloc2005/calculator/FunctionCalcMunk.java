/*
 * Selects a calculator object by name. The first argument is the type string, and the second is
 * the model handed to the calculator it creates.
 */
package torralia.finance.jmc.function.Munk.DynAssetAlloc2005.calculator;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.calculator.ch3_capm.ICalculatorCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.calculator.ch3_capm.CalculatorCAPM;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionCalcMunk extends Function {

	public FunctionCalcMunk() {
		super();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		String type = (String) args.get(0);
		Object model = args.get(1);
		
		// Only the exact, case-sensitive type "capm" produces a result: a CalculatorCAPM given the
		// model through setModel. Any other type returns null.
		if(type.equals("capm")) {
			ICalculatorCAPM calc = new CalculatorCAPM();
			calc.setModel(model);
			return calc;
		}
		return null;
	}

	@Override
	public String getUsage() {
		return "ICalculatorMunk CALCMUNK(String type);";
	}

	@Override
	public String getDescription() {
		return "Return an instance of ICalculatorMunk using the calculator type.";
	}

}
