/*
 * Combines a vector with a real matrix by stacking the vector once per matrix row and passing that
 * stacked list as the first operand of the calculator's linear sum, with both weights 1.0.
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
* Implements: transform VectorDbl + MatrixDbl => MatrixDbl.
*/
public class PlusVM extends OperatorPair<IVectorDbl, IMatrixDbl, IMatrixDbl> {

    private IMatrixCalculator matrixCalculator = new MatrixCalculator();

    @Override
    public IMatrixDbl transform(IVectorDbl x, IMatrixDbl y) {
        int n = y.getMatrixDbl().size();

        List<Double> vx = x.getVectorDbl();
        List<List<Double>> mx = new ArrayList<>();
        // The loop count comes from y's row count, and every added row is the same vx list
        // instance. A 2-row y with vx = [4, 5] gives [[4, 5], [4, 5]].
        for (int i = 0; i < n; i++) {
            mx.add(vx);
        }
        return new MatrixDbl(
                matrixCalculator.linsum_AB(1.0, mx, 1.0, y.getMatrixDbl()));
    }

    @Override
    public String getDescription() {
        return "Add a vector to each column of a given matrix.";
    }

}
