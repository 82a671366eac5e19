/*
 * Puts a vector before the entries of a matrix's outer list, giving a new matrix whose first entry
 * is the vector's list, followed by the matrix's entries in order, labelled x&y.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class ConcatVM extends OperatorPair<IVectorDbl, IMatrixDbl, IMatrixDbl>{

	@Override
	public IMatrixDbl transform(IVectorDbl x, IMatrixDbl y) {

		List<List<Double>> Y = y.getMatrixDbl();

		List<List<Double>> Z = new ArrayList<List<Double>>();
		// The vector goes first, so it sits at index 0 and the entries of a 3-entry matrix move to
		// indices 1 to 3.
		Z.add(x.getVectorDbl());

		for(List<Double> Yi : Y)
			Z.add(Yi);

		String symbol = x.getSymbol() + "&" + y.getSymbol();

		IMatrixDbl z = new MatrixDbl();
		z.setMatrixDbl(Z);
		z.setSymbol(symbol);

		return z;
	}

	@Override
	public String getDescription() {
		return "Add a vector as a column (to the left) of a given matrix.";
	}

}
