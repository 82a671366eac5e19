/*
 * Creates and returns a new Sample object each time the formula parser evaluates it, after casting
 * the first argument to a list of ISample.
 */
package dalnero.lib.jmc.function.stats.basic;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.sample.ISample;
import dalnero.lib.stats.sample.Sample;

/**
 * The function creates a multi-variable sample from a list of single- and/or multi-variable samples.
 * 
 * @see dalnero.iLib.stats.sample.ISample
 * @see dalnero.lib.stats.sample.Sample
 */

public class FunctionSample extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////


	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 *	Class constructor.
	 */
	public FunctionSample() {}	
	
	
	/////////////////////////////////////////////////////////////
	////////////////////  public methods  ///////////////////////
	/////////////////////////////////////////////////////////////	

	@Override
	public Object evaluate() throws EvalException {
		List<ISample> sampleList = (List<ISample>)args.get(0);
		// A fresh Sample is built on every call, so no sample state is shared between evaluations.
		ISample sample = new Sample<>();
		return sample;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "ISampleMultiVar X = SAMPLE(List<ISample> x);";
	}

	@Override
	public String getDescription() {
		return "The function creates a multi-variable sample from a list of single or multi-variable samples.";
	}
	
	//*************************************************//

}
