/*
 * Keeps the elements of a real vector whose matching condition value is positive. A condition
 * vector gives one filtered vector. A condition matrix applies each of its rows to the same vector
 * and gives a matrix of filtered rows, which can differ in length. The vector and matrix overloads
 * both route to the list overload, which does the pairing.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation of subsampling of data from vector.<br>
 * The subsampling is logical: values of a given vector are returned where the corresponding condition value is positive
 */
public class FunctionSubSampleV extends Function {

	@Override
	public Object evaluate() throws EvalException {
		IVectorDbl argV = (IVectorDbl) args.get(0);
		if (args.get(1) instanceof IVectorDbl){
			IVectorDbl indV = (IVectorDbl) args.get(1);
			return getSubSample(argV, indV);
		} else if (args.get(1) instanceof IMatrixDbl){
			IMatrixDbl indM = (IMatrixDbl) args.get(1);
			return getSubSample(argV, indM);
		}
		// A second argument that is neither a vector nor a matrix gives null.
		return null;
	}

	@Override
	public String getUsage() {
		return "SubSampleV(v1, condition)";
	}

	@Override
	public String getDescription() {
		return "Return a vector of elements of given range that satisfy a given condition.";
	}
	
	private List<Double> getSubSample(List<Double> v, List<Double> ind)
	
	{
		Iterator<Double> vit = v.iterator();
		Iterator<Double> indit = ind.iterator();
		
		List<Double> dv = new ArrayList<Double>();
		
		// Pairs stop at the shorter list, so elements past the end of the condition are dropped.
		while (vit.hasNext() && indit.hasNext()){
			Double vi = vit.next();
			// Unboxing to double throws on a null condition value. Zero and negative values both
			// reject, so v = [5, 6, 7] with ind = [1, 0, -2] keeps only [5].
			double ci = indit.next();
			if (ci>0){
				dv.add(vi);
			}
		}
		
		return dv;
	}
	
	private IVectorDbl getSubSample(IVectorDbl v, IVectorDbl ind)
	
	{
		return new VectorDbl(getSubSample(v.getVectorDbl(),ind.getVectorDbl()));
	}
	
	private IMatrixDbl getSubSample(IVectorDbl v, IMatrixDbl ind)
	
	{
		List<List<Double>> dM = new ArrayList<List<Double>>();
		for (List<Double> ind_i : ind.getMatrixDbl()){
			// Example: condition rows [1, 0, 1] and [0, 1, 1] applied to [5, 6, 7] give rows [5,
			// 7] and [6, 7].
			dM.add(getSubSample(v.getVectorDbl(),ind_i));
		}
		return new MatrixDbl(dM);
	}
	
}
