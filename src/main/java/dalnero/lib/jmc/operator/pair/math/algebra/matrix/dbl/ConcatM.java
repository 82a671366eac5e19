/*
 * Joins two matrices by listing the first operand's inner lists, then the second's, in one new
 * outer list, and labels the result x&y.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class ConcatM extends OperatorMatrixDbl{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {

		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = y.getMatrixDbl();

		List<List<Double>> Z = new ArrayList<List<Double>>();

		// Inner list objects are added without copying; 2 entries plus 3 give 5.
		for(List<Double> Xi : X){
			Z.add(Xi);
		}
		for(List<Double> Yi : Y){
			Z.add(Yi);
		}

		String symbol = x.getSymbol() + "&" + y.getSymbol();

		IMatrixDbl z = new MatrixDbl();
		z.setMatrixDbl(Z);
		z.setSymbol(symbol);

		return z;
	}

	@Override
	public String getDescription() {
		return "Concatenate to matrices together.";
	}

}
