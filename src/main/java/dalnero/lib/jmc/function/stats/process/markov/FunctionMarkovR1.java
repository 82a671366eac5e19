package dalnero.lib.jmc.function.stats.process.markov;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.iLib.stats.markov.factory.discrete.R1.IFactoryMarkovTreeR1;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeR1;

/**
 * A class <tt>FunctionMarkovR1</tt> builds a one-dimensional Markov tree from an id, a horizon, an initial state,
 * a set of states and either a transition matrix or a transition function.
 * 
 * @param <N> the type of the states in the Markov tree
 * 
 * @see dalnero.lib.stats.markov.exception.MarkovException
 */
public class FunctionMarkovR1<N extends IStateMarkovR1> extends Function
{
	/**
	 * One factory per instance, reused across calls.
	 */
	private IFactoryMarkovTreeR1<N> factoryMarkovTreeR1;
	
	public FunctionMarkovR1()
	{
		super();
		factoryMarkovTreeR1 = new FactoryMarkovTreeR1<N>();
	}
	
	@Override
	public Object evaluate() throws EvalException
	{
		String id = (String) args.get(0);
		// T is truncated to an int, so a horizon of 5.7 becomes 5.
		int T = ((Number) args.get(1)).intValue();
		Double x0 = ((Number) args.get(2)).doubleValue();
		Object states = args.get( 3 );
		// Qx is passed through untyped; the factory takes either a transition matrix or a
		// transition function.
		Object Qx = args.get(4);
		// A sixth argument must be a Map; with five arguments an empty params map is used.
		Map<String, Object> params = (args.size() > 5)? 
				(Map<String, Object>) args.get(5): new LinkedHashMap<String, Object>();
		
		try 
		{
			ITreeMarkovR1<N> tree = factoryMarkovTreeR1.buildMarkovTree(id, T, x0, states, Qx, params);
			return tree;
		} catch (MarkovException e) 
		{
			// A MarkovException is printed and the call returns null instead of failing the
			// formula.
			e.printStackTrace();
			return null;
		} 
	}

	@Override
	public String getUsage()
	{
		return "ITreeMarkovR1 MARKOVR1(String id, int T, " +
				"Double x0, List<X> / Map<String, Number> states, " +
					"Object Qx, Map<String, Object> params)";
	}
	
	@Override
	public String getDescription()
	{
		return "Return an instance of a Markov process that is instantiated either via a matrix or a transition function.";
	}

}
