/*
 * Builds a polynomial with complex coefficients from the first argument, a map from number keys to
 * coefficient values. Each key is truncated to an int exponent. Each value is kept if it is
 * already an ICz, and otherwise its double value becomes the real part of a new Cz.
 */
package dalnero.lib.jmc.function.math.algebra.poly.Z;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.polynom.ZPolynom;
import dalnero.lib.math.calculus.space.complex.C;
import dalnero.lib.math.calculus.space.complex.Cz;

/**
 * An implementation of polynomial.
 */
public class FunctionPolyZ extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		Map<Number,Object> coeff = (Map) args.get(0);
		Map<Integer,ICz> _coeff = new LinkedHashMap();
		for(Number i : coeff.keySet()){
			Object ci = coeff.get(i);
			// A plain Number such as 3 becomes 3.0 + 0.0i, and any value that is neither ICz nor
			// Number fails the Number cast.
			ICz _ci = (ci instanceof ICz) ? (ICz)ci : new Cz(((Number)ci).doubleValue(),0.0);
			// Keys that truncate to the same int, such as 2 and 2.7, overwrite each other, so the
			// key met later in the map's iteration wins.
			_coeff.put(i.intValue(), _ci);
		}
		
		IZPolynom<ICz> poly = new ZPolynom<ICz>(_coeff, new C());
		return poly;
	}

	@Override
	public String getUsage() {
		return "Polynomial POLYZ(Map<Integer, ICz/Number> coeffs)";
	}

	@Override
	public String getDescription() {
		return "Return a polynomial with given cofficeints";
	}

}
