/*
 * Runs a Markov calculator with the method named by the map's "method" entry, which is passed as
 * null when absent. The calculator itself is returned, so results are read from it afterwards.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;

public class RunCalcMarkov<X, N extends IStateMarkov<X>> 
	extends OperatorPair<ICalculatorMarkov<X, N>, Map<String,String>, Object> {

	@Override
	public Object transform(ICalculatorMarkov<X, N> calc, Map<String, String> params) {
		String method = params.get("method");
		calc.runCalculator(method);
		
		return calc;
	}

	@Override
	public String getDescription() {
		return "Run Markov process caclulator using a agiven map of parameters.";
	}

}
