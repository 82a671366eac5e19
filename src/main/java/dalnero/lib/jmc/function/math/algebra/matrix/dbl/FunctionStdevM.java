package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Function calculates the std. deviation of the matrix along given dimension.
 * <p>
 * In the case if two arguments, dimension is set to [0] by default.
 * <p>
 * Applies following arguments:
 * <ul>
 * <li>M â€“ matrix
 * <li>i âˆˆ {0, 1} - define, whether mean is taken across a row [i = 0] or column [i = 1] of the matrix.
 * </ul>
 * 
 */

public class FunctionStdevM extends FunctionMatrix
	{

	@Override
	public Object evaluate() throws EvalException
		{
		// Both helper functions receive this same argument list, so the dimension argument reaches
		// them unchanged.
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		
		FunctionMeanM funcMeanM = new FunctionMeanM();
		funcMeanM.setArgs(args);
		
		FunctionMean2M funcMean2M = new FunctionMean2M();
		funcMean2M.setArgs(args);

		IVectorDbl meanM = (IVectorDbl) funcMeanM.evaluate();
		IVectorDbl mean2M = (IVectorDbl) funcMean2M.evaluate();
		
		List<Double> m1 = meanM.getVectorDbl();
		List<Double> m2 = mean2M.getVectorDbl();
		
		List<Double> stdev = new ArrayList<Double>();
		
		Iterator<Double> m1it = m1.iterator();
		Iterator<Double> m2it = m2.iterator();
		// Stops at the shorter list, so a length mismatch drops the trailing entries without
		// reporting it.
		while (m1it.hasNext() && m2it.hasNext())
			{
			Double m1i = m1it.next();
			Double m2i = m2it.next();
			// Population deviation sqrt(E[x^2] - E[x]^2); e.g. values 1 and 3 give sqrt(5 - 4) =
			// 1. Rounding can make the difference slightly negative, giving NaN.
			stdev.add(Math.sqrt(m2i - m1i*m1i));
			}
		
		IVectorDbl stdevM = new VectorDbl(stdev);

		String name = M.getSymbol();
		// A matrix without a symbol is labelled "stdev[M]".
		stdevM.setSymbol("stdev[" + (name != null ? name : "M") + "]");
		
		return stdevM;
		}

	
	
	@Override
	public String getDescription()
		{
		return "stdevM(X, dim)";
		}

	@Override
	public String getUsage()
		{
		return "Return the standard deviation of the matrix along each column [i=0] (row [i=1]).";
		}
	}
