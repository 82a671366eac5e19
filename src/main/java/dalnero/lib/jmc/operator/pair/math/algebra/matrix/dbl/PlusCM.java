/*
 * Adds a number to every entry of a real matrix. It builds an all-ones matrix from the operand's
 * row and column counts and passes it to the calculator's two-matrix linear sum, weighted by the
 * scalar, together with the matrix weighted by 1.0. Both calculators are created per instance and
 * kept in fields, so transform needs no setup call.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

/**
* Implements: transform Number + MatrixDbl => MatrixDbl.
*/
public class PlusCM extends OperatorPair<Number, IMatrixDbl, IMatrixDbl> {

    private IMatrixCalculator matrixCalculator = new MatrixCalculator();
    private IMatrixStructureCalculator matrixStructureCalculator = new MatrixStructureCalculator();


    @Override
    public IMatrixDbl transform(Number x, IMatrixDbl y) {
        int n = y.getMatrixDbl().size();
        // The column count is read from the first row, so an empty matrix makes get(0) throw
        // IndexOutOfBoundsException before any arithmetic runs.
        int m = y.getMatrixDbl().get(0).size();

        List<List<Double>> I = matrixStructureCalculator.ones(m, n);
        return new MatrixDbl(
                matrixCalculator.linsum_AB(x.doubleValue(), I, 1.0, y.getMatrixDbl()));
    }

    @Override
    public String getDescription() {
        return "Add a number to a matrix.";
    }

}
