/*
 * Shifts a double vector left by a whole number of positions through MatrixCalculator.shiftLeft,
 * and labels the result with a symbol that records the shift.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class ShiftLeftV extends OperatorPair<IVectorDbl,Number,IVectorDbl>{
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public IVectorDbl transform(IVectorDbl x, Number k) {
		IVectorDbl        y    = new VectorDbl();
		List<Double>     xd    = x.getVectorDbl();
		// k.intValue() truncates toward zero, so k = 2.9 shifts by 2; the same truncated value
		// goes into the symbol.
		List<Double>     yd    = matrixCalculator.shiftLeft(xd, k.intValue());
		y.setVectorDbl(yd);
		// For a vector with symbol "x" and k = 2 the new symbol is "x<<2".
		y.setSymbol(x.getSymbol()+"<<"+k.intValue());
		return y;
	}

	@Override
	public String getDescription() {
		return "Shift the vector elements to the left by a given number of positions. Add zeros on the right side of the vector.";
	}

}
