/*
 * Builds a statistics calculator for a tree model for the formula parser. The model's interface
 * selects one of four calculator classes, the model is attached, and each entry of the optional
 * parameter map is forwarded with setParameter. A model that matches none of the four interfaces
 * yields null, and its parameters are not used.
 */
package dalnero.lib.jmc.function.stats.calculator;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.ICalculatorStats;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.lib.stats.markov.diffusion.calculator.R1.CalculatorDiffusionCtrlR1;
import dalnero.lib.stats.markov.diffusion.calculator.R1.CalculatorDiffusionR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovCtrlR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovR1;

/**
 * The function creates a calculator object for a given model and parameters.
 */

public class FunctionCalcStats extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 *	Class constructor.
	 */
	public FunctionCalcStats() {}
	
	
	/////////////////////////////////////////////////////////////
	////////////////////  public methods  ///////////////////////
	/////////////////////////////////////////////////////////////	

	@Override
	public Object evaluate() throws EvalException {
		
		// get input
		Object model = args.get(0);
		
		// get parameters
		Map<String, Object> params = args.size() >= 2 ? (Map<String, Object>)args.get(1) : new LinkedHashMap<>();
		
		// This stays null unless the model matches one of the checks below, and it is then the
		// function's result.
		ICalculatorStats calc = null;

		// Controlled tree types are tested before the plain ones, so a model that implements both
		// a controlled and a plain interface of the same kind gets the controlled calculator.
		// Reordering these branches changes which calculator is built.
		if (model instanceof ITreeDiffusionCtrlR1) // controlled diffusion tree
			calc = new CalculatorDiffusionCtrlR1<>();
		else if (model instanceof ITreeMarkovCtrlR1) // controlled Markov tree
			calc = new CalculatorMarkovCtrlR1<>();
		else if (model instanceof ITreeDiffusionR1) // diffusion tree
			calc = new CalculatorDiffusionR1<>();
		else if (model instanceof ITreeMarkovR1) // Markov tree
			calc = new CalculatorMarkovR1<>();

		// The model is attached first, and then the parameters are forwarded in the map's
		// iteration order. When no map is given, the empty default map means setParameter is never
		// called.
		if (calc != null) {
			
			// set model
			calc.setModel(model);
			
			// set paramters
			for (String key : params.keySet()) {
				Object value = params.get(key);
				calc.setParameter(key, value);
			}
			return calc;
		}
		
		return calc;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "Object CALCSTATS(Object model, Map<String, Object> params);";
	}

	@Override
	public String getDescription() {
		return "Return the calculator for a given process with given parameters";
	}
	
	//*************************************************//
}
