/*
 * Appends a vector after the entries of a matrix's outer list, giving a new matrix whose last
 * entry is the vector's own list, labelled x&y.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class ConcatMV extends OperatorPair<IMatrixDbl, IVectorDbl, IMatrixDbl>{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IVectorDbl y) {

		List<List<Double>> X = x.getMatrixDbl();

		List<List<Double>> Z = new ArrayList<List<Double>>();

		for(List<Double> Xi : X)
			Z.add(Xi);

		// The vector goes last, so a matrix with 3 entries yields 4, with the vector at index 3;
		// no inner list is copied here.
		Z.add(y.getVectorDbl());

		String symbol = x.getSymbol() + "&" + y.getSymbol();

		IMatrixDbl z = new MatrixDbl();
		z.setMatrixDbl(Z);
		z.setSymbol(symbol);

		return z;
	}

	@Override
	public String getDescription() {
		return "Add a vector as a column to the matrix.";
	}

}
