package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * Function returns an element of a matrix for given indexes.
 *
 * <p>
 * Applies following arguments:
 * <ul>
 * <li>M â€“ matrix.
 * <li>i âˆˆ {0, ..., n-1} â€“ element row number.
 * <li>j âˆˆ {0, ..., m-1} â€“ element column number.
 * </ul>
 * 
 */

public class GetElement extends Function
	{

	@Override
	public Object evaluate() throws EvalException
		{
		if (args.get(0) instanceof IMatrixDbl)
			{
			IMatrixDbl M = (IMatrixDbl)args.get(0);
			int i = (int) Double.parseDouble(args.get(1).toString().trim());
			int j = (int) Double.parseDouble(args.get(2).toString().trim());
			
			List<List<Double>> dM = M.getMatrixDbl();
			
			int n = dM.size();
			// The column bound is taken from the first inner list only, so shorter later lists can
			// still throw on get.
			int m = dM.get(0).size();
			
			// Indexes above the bounds are clamped to the last element; negative ones are not
			// clamped.
			return dM.get(Math.min(i, n-1)).get(Math.min(j, m-1));
			}
		else
			{
			// Any argument that is not a matrix is cast to a vector, so other types throw
			// ClassCastException.
			IVectorDbl V = (IVectorDbl)args.get(0);
			int i = (int) Double.parseDouble(args.get(1).toString().trim());
			
			List<Double> dV = V.getVectorDbl();
			
			return dV.get(Math.min(i, dV.size()-1));
			}
		}

	@Override
	public String getDescription()
		{
		return "GetElement(X, i, j)";
		}

	@Override
	public String getUsage()
		{
		return "Return matrix element at position (i, j)";
		}

	}
