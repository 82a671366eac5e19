/*
 * Stacks two real vectors as the two rows of a new matrix, x first, then y, and names the matrix
 * by joining their symbols with "&", so symbols a and b give "a&b".
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class ConcatV extends OperatorPair<IVectorDbl, IVectorDbl, IMatrixDbl>  {

	@Override
	public IMatrixDbl transform(IVectorDbl x, IVectorDbl y) {
		
		List<List<Double>> Z = new ArrayList<List<Double>>();
		// No length check is made here, so x and y of different lengths are both passed on as
		// given.
		Z.add( x.getVectorDbl() );
		Z.add( y.getVectorDbl() );
		
		String symbol = x.getSymbol() + "&" + y.getSymbol(); 

		IMatrixDbl z = new MatrixDbl();
		z.setMatrixDbl(Z);
		z.setSymbol(symbol);
		
		return z;
	}

	@Override
	public String getDescription() {
		return "Concatenate to vectors into a matrix object.";
	}

}
