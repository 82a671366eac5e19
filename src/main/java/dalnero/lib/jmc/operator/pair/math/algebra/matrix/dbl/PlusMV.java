/*
 * Combines a real matrix with a vector. The vector is stacked once per matrix row into a list of
 * rows, and that list is summed with the matrix through the calculator's linear sum, with both
 * weights 1.0.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

/**
* Implements: transform MatrixDbl + VectorDbl => MatrixDbl.
*/
public class PlusMV extends OperatorPair<IMatrixDbl, IVectorDbl, IMatrixDbl> {

    private IMatrixCalculator matrixCalculator = new MatrixCalculator();

    @Override
    public IMatrixDbl transform(IMatrixDbl x, IVectorDbl y) {
        int n = x.getMatrixDbl().size();

        List<Double> vy = y.getVectorDbl();
        List<List<Double>> my = new ArrayList<>();
        // Each of the n rows is the same vy list object, not a copy. For a 3-row x and vy = [1,
        // 2], my holds [1, 2] three times as one shared list.
        for (int i = 0; i < n; i++) {
            my.add(vy);
        }
        return new MatrixDbl(
                matrixCalculator.linsum_AB(1.0, x.getMatrixDbl(), 1.0, my));
    }

    @Override
    public String getDescription() {
        return "Add a vector to each column of the matrix.";
    }

}
