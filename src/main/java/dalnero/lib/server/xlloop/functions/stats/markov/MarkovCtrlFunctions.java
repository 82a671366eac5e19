/*
 * Adds controlled-Markov variants to the inherited Markov spreadsheet functions. One builds a
 * calculator over a controlled tree, computes its state distribution and runs named methods. The
 * other reads a keyed field from such a calculator and reshapes it for a sheet, using
 * getParameters and convertOutput inherited from MarkovFunctions.
 */
package dalnero.lib.server.xlloop.functions.stats.markov;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcMarkovCtrlR1Key;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovCtrlR1;

public class MarkovCtrlFunctions extends MarkovFunctions {

	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markovctrl")
	public static <N extends IStateDiffusionCtrlR1> ICalculatorMarkovCtrlR1<Double, N> calc(
			ITreeMarkovCtrlR1<Double, N> markovCtrlTree, Map<String, Object> params,
			List<String> methods) {
		ICalculatorMarkovCtrlR1<Double, N> calc = new CalculatorMarkovCtrlR1<Double, N>();
		calc.setModel(markovCtrlTree);
		if (params != null)
			calc.setParameters(params);
		// The state distribution is computed after the model and any parameters are set and before
		// any named method runs; a null methods list just skips the loop.
		calc.runStateDistribution();
		if (methods != null) {
			for (String method : methods)
				calc.runCalculator(method);
			return calc;
		} else
			return calc;
	}
	
	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markovctrl")
	public static<Y, N extends IStateMarkovCtrlR1<Y>> Object getCalc(
			ICalculatorMarkovCtrlR1<Y, N> calculator,
			String key, Map<String, Object> params) throws ServerException {
		
		GetCalcMarkovCtrlR1Key<Y, N> getCalcMarkovCtrlField = 
				new GetCalcMarkovCtrlR1Key<Y,N>();
		Object out = getCalcMarkovCtrlField.transform(
				calculator, getParameters(params, key));
		
		// null, NaN and 0.0 entries are handed to convertOutput to be shown as empty strings.
		out = convertOutput(out, Arrays.asList((Object)null,Double.NaN,0.0));
		return out;
	}
}
