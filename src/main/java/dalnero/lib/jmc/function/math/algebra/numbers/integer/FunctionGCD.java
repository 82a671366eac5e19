/*
 * Wraps an IGCD calculator. It narrows two numeric arguments to int, passes them to calcGCD and
 * copies the first three entries of the returned array into a list in the same order.
 */
package dalnero.lib.jmc.function.math.algebra.numbers.integer;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.numbers.integer.IGCD;
import dalnero.lib.math.algebra.numbers.integer.GCD;

public class FunctionGCD extends Function
	{
	private IGCD gcdCalc = new GCD();
	
	@Override
	public Object evaluate() throws EvalException
		{
		// intValue truncates a fractional argument, so a Double 7.9 becomes 7. An argument that is
		// not a Number fails the cast.
		int a = ((Number)args.get(0)).intValue();
		int b = ((Number)args.get(1)).intValue();
		
		int[] gcd = gcdCalc.calcGCD(a, b);
		
		List<Integer> _gcd = new ArrayList<Integer>();
		_gcd.add(gcd[0]);
		_gcd.add(gcd[1]);
		_gcd.add(gcd[2]);
		
		return _gcd;
		}

	@Override
	public String getUsage()
		{
		return "List<Integer> GCD(int a, int b)";
		}

	@Override
	public String getDescription()
		{
		return "Returns GCD of two integer numbers with the representation ua + vb = gcd. "
				+ "The returned array is [gcd, u, v]";
		}

	}
