package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Function calculates the i-th column of a matrix <b>M</b>.
 * <p>
 * Applies following arguments:
 * <ul>
 * <li><b>X</b> â€“ matrix.
 * <li><b>i < n</b> - index of a column in the matrix.
 * <li><b>name</b> - a symbol or name of then vector for further use.  
 * </ul>
 * 
 */

public class GetCol extends Function
	{

	@Override
	public Object evaluate() throws EvalException
		{
		IMatrixDbl M = (IMatrixDbl)args.get(0);
		// The index is parsed as a double and truncated, so "2.7" selects 2.
		int i = (int) Double.parseDouble(args.get(1).toString().trim());
		
		// The default name is "v" followed by the truncated index.
		String name = (args.size() >= 3) ? args.get(2).toString() : "v" + i;
		
		List<List<Double>> dM = M.getMatrixDbl();
		
		IVectorDbl V = new VectorDbl();
		// An index past the end is clamped to the last inner list; a negative index is not clamped
		// and fails in get. The list is passed without a copy.
		V.setVectorDbl(dM.get(Math.min(i, dM.size()-1)));
		V.setSymbol(name);
		
		return V;
		}
	
	@Override
	public String getDescription()
		{
		return "GetCol(X, i)";
		}
	
	@Override
	public String getUsage()
		{
		return "Return i-th column of the matrix as a vector";
		}
	
	}
