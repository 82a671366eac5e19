/*
 * Runs a distribution test chosen by name on a data sample against a given one-dimensional
 * distribution and returns the test object produced by the distribution calculator. The arguments
 * are the test name, the distribution and the data, which may be a List of doubles or an
 * IVectorDbl.
 */
package dalnero.lib.jmc.function.stats.testing;

import java.util.List;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.stats.distribution.calculator.ICalculatorDistributionR1;
import dalnero.iLib.stats.testing.distribution.ITestDistribution;
import dalnero.iLib.stats.testing.distribution.TestDistributionType;
import dalnero.lib.stats.distribution.calculator.CalculatorDistributionR1;

public class FunctionDTest extends Function {

	/**
	 * Created once per instance and reused for every test run.
	 */
	private ICalculatorDistributionR1 calc = new CalculatorDistributionR1();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object evaluate() throws EvalException {
		
		String type = (String)args.get(0);
		IDistributionR1 D = (IDistributionR1) args.get(1);
		// Any object other than a List is cast to IVectorDbl, so other argument types fail with a
		// ClassCastException.
		Object ox = args.get(2);

		// Data to run the test on (from a list object or vector object)
		@SuppressWarnings("unchecked")
		List<Double> vx = (ox instanceof List) ? (List<Double>)ox 
				: ((IVectorDbl)ox).getVectorDbl();
		
		// Select and run test
		TestDistributionType testType = TestDistributionType.getTestType(type);
		ITestDistribution test = calc.testDistribution(testType, D, vx);
		
		return test;
		
	}
	
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getUsage()
	 */
	@Override
	public String getUsage() {
		return null;
	}


	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getDescription()
	 */
	@Override
	public String getDescription() {
		return null;
	}
	

	
}
