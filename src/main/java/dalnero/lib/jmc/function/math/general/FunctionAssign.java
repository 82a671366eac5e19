/*
 * Writes into the first argument in place, choosing the path by its runtime type. Vectors take a
 * value at an index, or paired value and index vectors; matrices take a whole row or one element;
 * function objects take a named parameter. Indices outside the range are clamped, not rejected.
 * Vectors and matrices are returned, while function targets give null.
 */
package dalnero.lib.jmc.function.math.general;

import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * Function SET.
 */
public class FunctionAssign extends Function {

	@Override
	public Object evaluate() throws EvalException {

		//assign input to matrix or vector
		if (args.get(0) instanceof IVectorDbl) {
			IVectorDbl v = (IVectorDbl) args.get(0);
			int i,i0;
			Double x;

			//set index (indices must be in range)
			int n = v.getVectorDbl().size();
			if(args.get(1) instanceof Number) {
				x = ((Number)args.get(1)).doubleValue();
				i = ((Number)args.get(2)).intValue();
				// Clamping example: with n=5, i=7 gives i0=4 and i=-2 gives i0=0. For an empty
				// vector n-1 is -1, so i0 becomes 0 and the size check skips the write.
				i0 = Math.max(0, Math.min(i,n-1));
				if(v.getVectorDbl().size()>0) v.getVectorDbl().set(i0,x);
			}else if(args.get(1) instanceof IVectorDbl) {
				IVectorDbl vx = (IVectorDbl) args.get(1);
				IVectorDbl vi = (IVectorDbl) args.get(2);
				Iterator<Double> vxIt = vx.getVectorDbl().iterator();
				Iterator<Double> viIt = vi.getVectorDbl().iterator();
				// Pairs are taken together and the loop stops at the shorter vector, so extra
				// values or indices are ignored. Later pairs with the same clamped index overwrite
				// earlier ones.
				while(vxIt.hasNext() && viIt.hasNext()) {
					x = vxIt.next();
					i = viIt.next().intValue();
					i0 = Math.max(0, Math.min(i,n-1));
					if(v.getVectorDbl().size()>0) v.getVectorDbl().set(i0,x);
				}
			}
			return v;
		} 
		//assign input to matrix 
		else if(args.get(0) instanceof IMatrixDbl) {
			IMatrixDbl M = (IMatrixDbl) args.get(0);
			int i,j,i0,j0;
			int n,m;
			Double x;
			
			//get row index (indices must be in range)
			i = ((Number)args.get(2)).intValue();
			n = M.getMatrixDbl().size();
			i0 = Math.max(0, Math.min(i,n-1));

			//set list row
			if(args.size()==3) {
				IVectorDbl v = (IVectorDbl) args.get(1);
				if(M.getMatrixDbl().size()>0) M.getMatrixDbl().set(i0,v.getVectorDbl());
				return M;
			}
			//get column index (indices must be in range)
			x = ((Number)args.get(1)).doubleValue();
			// The element form takes the value, row index and column index in arguments 1 to 3.
			// The column is clamped against the length of the selected row, so each row of a
			// ragged matrix gets its own bound.
			j = ((Number)args.get(3)).intValue();
			m = M.getMatrixDbl().get(i0).size();
			j0 = Math.max(0, Math.min(j,m-1));
			
			if(M.getMatrixDbl().size()>0) M.getMatrixDbl().get(i0).set(j0,x);
			return M;
		}

		//assign input to function
		else if (args.get(0) instanceof IFunctionX) {
			IFunctionX<?, ?> F = (IFunctionX<?, ?>) args.get(0);
			String name = args.get(1).toString();
			Object value = args.get(2);
			F.setParameter(name, value);
		} 
		//assign input to function
		else if (args.get(0) instanceof IFunctionXY) {
			IFunctionXY F = (IFunctionXY) args.get(0);
			String name = args.get(1).toString();
			Object value = args.get(2);
			F.setParameter(name, value);
		}
		
		return null;
	}
	
	@Override
	public String getDescription() {
		return "SET(Object x, Object xij, int i, int j)";
	}

	@Override
	public String getUsage() {
		return "Set the element at position i of vector x to xij (element at position(i,j) in matrix x to xij.";
	}

}
