/*
 * Adds a number to a real matrix with the matrix on the left. The matrix gets weight 1.0 and an
 * all-ones matrix, sized from the operand's row and column counts, gets the number's double value
 * as its weight; both go to the calculator's linear sum. Unlike PlusM, no symbol is set on the
 * result.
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
* Implements: transform MatrixDbl + Number => MatrixDbl.
*/
public class PlusMC extends OperatorPair<IMatrixDbl, Number, IMatrixDbl> {

    private IMatrixCalculator matrixCalculator = new MatrixCalculator();
    private IMatrixStructureCalculator matrixStructureCalculator = new MatrixStructureCalculator();


    @Override
    public IMatrixDbl transform(IMatrixDbl x, Number y) {
        int n = x.getMatrixDbl().size();
        // The column count comes from row 0, so a matrix with no rows throws
        // IndexOutOfBoundsException here.
        int m = x.getMatrixDbl().get(0).size();

        List<List<Double>> I = matrixStructureCalculator.ones(m, n);
        return new MatrixDbl(
                matrixCalculator.linsum_AB(1.0, x.getMatrixDbl(), y.doubleValue(), I));
    }

    @Override
    public String getDescription() {
        return "Add a number to a matrix.";
    }

}
