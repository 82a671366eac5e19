/*
 * Forms the Kronecker product of two real vectors. It returns a flat vector, or, when the third
 * argument is 1, a matrix with one row per element of the first vector. The result is named by the
 * optional fourth argument, or by the two vector symbols joined with the Kronecker product sign.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * An implementation for kronecker product of two vectors ({@code v1},{@code v2}) 
 */
public class FunctionKronV extends Function {

	@Override
	public Object evaluate() throws EvalException {

		List<List<Double>> VX  = new ArrayList<List<Double>>();
		List<Double> vx  = new ArrayList<Double>();
		IVectorDbl v = new VectorDbl();
		IMatrixDbl V = new MatrixDbl();
		
		IVectorDbl v1 = (IVectorDbl)args.get(0);
		IVectorDbl v2 = (IVectorDbl)args.get(1);
		
		// Any value other than 1 selects the flat vector. This third argument is required, while
		// only the name is optional.
		boolean isArray = (((Number)args.get(2)).intValue()==1);
		String name = (args.size()>=4) ? args.get(3).toString() : v1.getSymbol() + "\u2297" + v2.getSymbol();
		for (double v1i : v1.getVectorDbl()){
			if (isArray){
				// In matrix mode a fresh row is started for each element of v1 and added to VX
				// before it is filled. In flat mode vx stays the single list made above, so every
				// product is appended to it.
				vx = new ArrayList<Double>();
				VX.add(vx);
			}
			for (double v2j : v2.getVectorDbl()){
				// Example: v1 = [1, 2], v2 = [3, 4] gives [3, 4, 6, 8] as a flat vector, or rows
				// [3, 4] and [6, 8] as a matrix.
				vx.add(v1i*v2j);
			}
		}
		
		if (isArray){
			V.setMatrixDbl(VX);
			V.setSymbol(name);
			return V;
		} else{
			v.setVectorDbl(vx);
			v.setSymbol(name);
			return v;
		}
	}

	@Override
	public String getUsage() {
		return "IVectorDbl KRONV(IVectorDbl v1, IVectorDbl v2, boolean isArray, String name)";
	}

	@Override
	public String getDescription() {
		return "Returns kronecker product of two vectors.";
	}

}
