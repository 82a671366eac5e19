/*
 * Filters a matrix's elements by a mask, keeping each element whose matching mask value is above
 * zero. evaluate picks an overload from the type of the second argument. A vector mask is applied
 * to every inner list of the matrix, while a matrix mask is paired with the inner lists one by
 * one. Both overloads pass each inner list through the list-level filter and wrap the results in a
 * new MatrixDbl.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * Function returns the subset of matrix elements <b>M</b>, that satisfy given condition.
 * <p>
 * Applies following arguments:
 * <ul>
 * <li><b>M</b> â€“ matrix.
 * <li><b>condition</b> - a set of N parameters, defining a subset of the <b>M</b>. 
 * </ul>
 * 
 */


public class FunctionSubSampleM extends Function
	{

	@Override
	public Object evaluate() throws EvalException
		{
		IMatrixDbl argM = (IMatrixDbl)args.get(0);
		
		if (args.get(1) instanceof IVectorDbl)
			{
			IVectorDbl indV = (IVectorDbl)args.get(1);
			return getSubSample(argM, indV);
			}
		else if (args.get(1) instanceof IMatrixDbl)
			{
			IMatrixDbl indM = (IMatrixDbl)args.get(1);
			return getSubSample(argM, indM);
			}
		
		// Returns null when the second argument is neither a vector nor a matrix.
		return null;
		}

	@Override
	public String getUsage()
		{
		return "SubSampleM(v1, condition)";
		}

	@Override
	public String getDescription()
		{
		return "Return a matrix of elements of given range that satisfy a given condition.";
		}

	
	
	
	/**
	 * Walks both lists in step and stops at the shorter one, so extra elements or mask values are
	 * dropped. For example, v = [5, 6, 7] and ind = [1, 0, 2] give [5, 7]. A zero or negative mask
	 * value drops its element, and a null mask value fails when unboxed to double.
	 */
	private List<Double> getSubSample(List<Double> v, List<Double> ind)
		{
		Iterator<Double> vit = v.iterator();
		Iterator<Double> indit = ind.iterator();
		List<Double> dv = new ArrayList<Double>();
		while (vit.hasNext() && indit.hasNext())
			{
			Double vi = vit.next();
			double ci = indit.next();
			if (ci > 0.0)
				dv.add(vi);
			}
		
		return dv;
		}
	
	
	/**
	 * Applies the same mask list to every inner list of M, so each inner list is filtered by
	 * position in the same way.
	 */
	private IMatrixDbl getSubSample(IMatrixDbl M, IVectorDbl ind)
		{
		List<List<Double>> dM = new ArrayList<List<Double>>();
		for (List<Double> Mi : M.getMatrixDbl())
			dM.add(getSubSample(Mi, ind.getVectorDbl()));
			
		return new MatrixDbl(dM);
		}
	
	
	private IMatrixDbl getSubSample(IMatrixDbl M, IMatrixDbl ind)
		{
		List<List<Double>> dM = new ArrayList<List<Double>>();
		
		Iterator<List<Double>> Mit = M.getMatrixDbl().iterator();
		Iterator<List<Double>> indit = ind.getMatrixDbl().iterator();
		
		List<Double> v = new ArrayList<Double>();
		List<Double> ind_i = new ArrayList<Double>();
		// Runs until both iterators are exhausted. When one side runs out, its last list is
		// reused. For example, with three inner lists in M and one in ind, that single mask
		// filters all three. An empty ind leaves ind_i as the initial empty list, so every
		// resulting inner list is empty.
		while (Mit.hasNext() || indit.hasNext())
			{
			if (Mit.hasNext())
				v = Mit.next();
			if (indit.hasNext())
				ind_i = indit.next();
			dM.add(getSubSample(v, ind_i));
			}
		
		return new MatrixDbl(dM);
		}
	
	}
