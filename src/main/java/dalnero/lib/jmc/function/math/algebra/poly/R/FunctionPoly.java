/*
 * Builds a real polynomial from a map of exponent to coefficient. Each key is narrowed to int,
 * each coefficient is wrapped in Rx, and the result goes to RPolynom. The LinkedHashMap keeps the
 * input map's iteration order.
 */
package dalnero.lib.jmc.function.math.algebra.poly.R;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculus.space.real.IRx;
import dalnero.lib.math.algebra.polynom.RPolynom;
import dalnero.lib.math.calculus.space.real.R;
import dalnero.lib.math.calculus.space.real.Rx;

public class FunctionPoly extends Function
	{

	@Override
	public Object evaluate() throws EvalException
		{
		// Unchecked cast, so an argument that is not a Map fails here with ClassCastException.
		Map<Number, Number> coeff = (Map<Number, Number>) args.get(0);
		
		Map<Integer, IRx> _coeff = new LinkedHashMap<Integer, IRx>();
		for (Number i : coeff.keySet())
			{
			Number ci = coeff.get(i);
			IRx _ci = new Rx(ci);
			// Keys that narrow to the same int collide, and the later entry replaces the earlier
			// one. For example, keys 2.0 and 2.5 both become exponent 2.
			_coeff.put(i.intValue(), _ci);
			}
		
		IRPolynom<IRx> poly = new RPolynom<>(_coeff, new R());
		
		return poly;
		}

	@Override
	public String getUsage()
		{
		return "Polynomial POLY(Map<Integer, Number> coeffs)";
		}

	@Override
	public String getDescription()
		{
		return "Return a polynomial with given cofficeints";
		}

	}
