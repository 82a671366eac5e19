package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Function calculates the j-th row of a matrix <b>M</b>.
 * <p>
 * Applies following arguments:
 * <ul>
 * <li><b>X</b> â€“ matrix.
 * <li><b>j < n</b> - index of a row in the matrix.
 * <li><b>name</b> - a symbol or name of then vector for further use.  
 * </ul>
 * 
 */

public class GetRow extends Function
	{

	@Override
	public Object evaluate() throws EvalException
		{
		IMatrixDbl M = (IMatrixDbl)args.get(0);
		// Truncated like the other index arguments, but j is never clamped here.
		int j = (int) Double.parseDouble(args.get(1).toString().trim());

		String name = (args.size() >= 3) ? args.get(2).toString() : "v" + j;
		
		List<List<Double>> dM = M.getMatrixDbl();
		
		IVectorDbl V = new VectorDbl();
		
		List<Double> dV = new ArrayList<Double>();
		// Takes element j of each inner list, so the result length equals the number of inner
		// lists, and any list shorter than j+1 throws.
		for (List<Double> dMi : dM)
			dV.add(dMi.get(j));
		
		V.setVectorDbl(dV);
		V.setSymbol(name);
		
		return V;
		}
	
	@Override
	public String getDescription()
		{
		return "GetRow(X, j)";
		}
	
	@Override
	public String getUsage()
		{
		return "Return j-th row of a matrix as a vector";
		}
	
	}
