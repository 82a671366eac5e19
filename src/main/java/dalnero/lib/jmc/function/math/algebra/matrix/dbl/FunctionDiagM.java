/*
 * Works in two directions around matrix diagonals. It extracts the diagonal at offset k from a
 * matrix, or builds a diagonal matrix from a vector. Wrapped IMatrixDbl and IVectorDbl arguments
 * are checked first and return wrapped, named results. Raw lists are told apart by their first
 * element and return raw lists.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * JMC-function: Returns either a vector (single list) of nxn matrix (double list) diagonal.
 */
public class FunctionDiagM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		// The optional second argument is the offset k, defaulting to 0; it is read as any Number
		// and truncated by intValue.
		int k = args.size()>=2?((Number)args.get(1)).intValue():0;
		if(args.get(0) instanceof IMatrixDbl){
			IMatrixDbl M = (IMatrixDbl) args.get(0);
			List<List<Double>> X = M.getMatrixDbl();
			// Extraction returns a vector named diag(...) after the matrix symbol.
			IVectorDbl d = new VectorDbl(matrixStructureCalculator.diag_x(X,k)); 
			d.setSymbol("diag("+M.getSymbol()+")");
			return d;
		}
		if(args.get(0) instanceof IVectorDbl){
			IVectorDbl v = (IVectorDbl) args.get(0);
			// Building from a vector takes no offset, so any k given is ignored on this path.
			IMatrixDbl D = new MatrixDbl(matrixStructureCalculator.diag_X(v.getVectorDbl())); 
			D.setSymbol("diag("+v.getSymbol()+")");
			return D;
		}
		List<?> x = (List<?>) args.get(0);
		// A nested first element means a matrix, so its diagonal is extracted; otherwise the list
		// is treated as a vector. An empty list throws IndexOutOfBoundsException at get(0).
		if(x.get(0) instanceof List){
			return matrixStructureCalculator.diag_x((List<List<Double>>) x,k);
		}
		return matrixStructureCalculator.diag_X((List<Double>) x);
	}

	@Override
	public String getDescription() {
		return "DIAGM(IMatrixDbl / List<List<Double>> / IVectorDbl / List<Double> X, int k)";
	}

	@Override
	public String getUsage() {
		return "Return either a vector (single list) of nxn matrix (double list) kth diagonal "
				+ "or convert a vector (single list) into the nxn diagonal matrix (double list).";
	}

}
