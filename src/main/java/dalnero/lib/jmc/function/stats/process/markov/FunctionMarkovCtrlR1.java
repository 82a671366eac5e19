package dalnero.lib.jmc.function.stats.process.markov;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * A class <tt>FunctionMarkovCtrlR1</tt> is meant to generate one-dimensional controlled Markov trees;
 * its evaluation currently returns <tt>null</tt>.
 */
public class FunctionMarkovCtrlR1 extends Function
{
	@Override
	public Object evaluate() throws EvalException
	{
		return null;
	}

	@Override
	public String getUsage()
	{
		return null;
	}
	
	@Override
	public String getDescription()
	{
		return "Generates new one-dimensional controlled Markov tree (in which mode state depend on selected actions) to model Markov processes.";
	}

}
