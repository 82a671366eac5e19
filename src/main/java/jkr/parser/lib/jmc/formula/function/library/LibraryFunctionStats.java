/*
 * Registers random-number generators and sample statistics under their formula names. Several
 * names are aliases: RAND and U both give Uniform, MEAN and AVERAGE give FunctionAverage, and
 * STDDEV and STDEV give FunctionStdev. Each alias holds its own instance.
 */
package jkr.parser.lib.jmc.formula.function.library;

import jkr.parser.lib.jmc.formula.function.stats.rng.Binomial;
import jkr.parser.lib.jmc.formula.function.stats.rng.Normal;
import jkr.parser.lib.jmc.formula.function.stats.rng.Uniform;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionAverage;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionCount;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionCountA;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionIntercept;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionMeandev;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionMedian;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionSlope;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionStdev;
import jkr.parser.lib.jmc.formula.function.stats.sample.FunctionSumProduct;

public class LibraryFunctionStats extends LibraryFunction {

	public LibraryFunctionStats() {
		registerFunctions();
	}
	
	private void registerFunctions() {
		functionLibrary.put("BINOMIAL", new Binomial());
		// RAND and U are separate Uniform objects, so any state a Uniform instance holds is not
		// shared between the two names.
		functionLibrary.put("RAND", new Uniform());
		functionLibrary.put("U", new Uniform());
		functionLibrary.put("NORM", new Normal());

		functionLibrary.put("COUNT", new FunctionCount());
		functionLibrary.put("COUNTA", new FunctionCountA());
		functionLibrary.put("MEAN", new FunctionAverage());
		functionLibrary.put("AVERAGE", new FunctionAverage());
		functionLibrary.put("MEDIAN", new FunctionMedian());
		functionLibrary.put("STDDEV", new FunctionStdev());
		functionLibrary.put("STDEV", new FunctionStdev());
		functionLibrary.put("MEANDEV", new FunctionMeandev());
		functionLibrary.put("SLOPE", new FunctionSlope());
		functionLibrary.put("INTERCEPT", new FunctionIntercept());
		
		functionLibrary.put("SUMPRODUCT", new FunctionSumProduct());
	}
}
