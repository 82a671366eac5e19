/*
 * Adds two real matrices by passing both row lists, each with weight 1.0, to the inherited
 * matrixCalculator's linear sum. It then wraps the result and labels it with a bracketed symbol
 * built from the operands' symbols.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
* Implements: transform MatrixDbl + MatrixDbl => MatrixDbl.
*/
public class PlusM extends OperatorMatrixDbl {

    @Override
    public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {
        List<List<Double>> X = x.getMatrixDbl();
        List<List<Double>> Y = y.getMatrixDbl();

        List<List<Double>> Z = matrixCalculator.linsum_AB(1.0, X, 1.0, Y);
        IMatrixDbl z = new MatrixDbl(Z);
        // With operand symbols A and B, the result symbol is [A+B].
        z.setSymbol("[" + x.getSymbol() + "+" + y.getSymbol() + "]");
        return z;
    }

    @Override
    public String getDescription() {
        return "Add two matrices.";
    }

}
