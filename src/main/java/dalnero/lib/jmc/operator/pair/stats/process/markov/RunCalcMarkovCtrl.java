/*
 * Pair operator that runs a controlled Markov calculator in place, driven by one entry of a string
 * parameter map, and returns that same calculator.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

public class RunCalcMarkovCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>> 
		extends OperatorPair<ICalculatorMarkovCtrl<X, Y, N>, Map<String, String>, Object> {

	@Override
	public Object transform(ICalculatorMarkovCtrl<X, Y, N> calculator, Map<String, String> params) {
		// Only the "method" key is read and other entries are ignored; a missing key passes null
		// on to runCalculator.
		String method = params.get("method");
		calculator.runCalculator(method);
		return calculator;
	}

	@Override
	public String getDescription() {
		return "Run a controlled Markov process calculator using a given map of parameters.";
	}

}
