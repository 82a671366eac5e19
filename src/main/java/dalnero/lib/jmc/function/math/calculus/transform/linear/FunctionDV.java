/*
 * Implements D, which returns the first difference of a real vector as a new VectorDbl whose
 * symbol is the input symbol prefixed with D and a space.
 */
package dalnero.lib.jmc.function.math.calculus.transform.linear;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionDV extends Function {


	@Override
	public Object evaluate() throws EvalException {
		IVectorDbl v = (IVectorDbl) args.get( 0 );
		List<Double> vx = v.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();
		
		// Holds the previous element and starts as null, so the first element only seeds it; the
		// result therefore has one fewer entry, or none for empty or single-element input.
		Double _vxi = null;
		for ( Double vxi : vx )
		{
			if ( _vxi != null )
			{
				// This is current minus previous, for example [5, 3, 4] gives [-2, 1].
				double vyi = vxi - _vxi;
				vy.add( vyi );
			}
			
			_vxi = vxi;
		}
		
		IVectorDbl w = new VectorDbl();
		w.setVectorDbl( vy );
		// For an input with symbol x, the result symbol is "D x".
		w.setSymbol( new StringBuilder( "D " ).append( v.getSymbol() ).toString() );
		return w;
	}

	@Override
	public String getUsage() {
		return "IVectorDbl D(IVectorDbl x)";
	}

	@Override
	public String getDescription() {
		return "Return differenced vector";
	}

}
