/*
 * Runs a named action on a calculator object given as the first argument, using the second
 * argument as the key, and returns that same object so its state can be read after the run.
 */
package jkr.parser.lib.jmc.formula.function.general;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.general.CalculatorObject;

public class FunctionRunCalc extends Function {

	@Override
	public Object evaluate() throws EvalException {
		CalculatorObject calc = (CalculatorObject)this.args.get(0);
		String key = (String)this.args.get(1);
		
		calc.run(key);		
		return calc;
	}

	@Override
	public String getUsage() {
		return "OutputObject RUNCALC(CalculatorObject calc, String key)";
	}

	@Override
	public String getDescription() {
		return "Run a given method of the calculator object.";
	}

}
