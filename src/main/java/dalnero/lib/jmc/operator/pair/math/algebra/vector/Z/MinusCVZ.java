/*
 * Subtracts each entry of a complex vector from a number, building a new vector of equal length on
 * the operand's IC.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

/**
* Implements: Number - IZVector<ICz> => IZVector<ICz>.
*/
public class MinusCVZ extends OperatorPair<Number, IZVector<ICz>, IZVector<ICz>> {

    @Override
    public IZVector<ICz> transform(Number x, IZVector<ICz> y) {
        List<ICz> z = new ArrayList<>();
        IC<ICz> C = y.getC();

        // The operand order matters because the scalar is the minuend. With x = 5 and yi = 2, the
        // negated entry -2 plus 5 gives 3.
        for (ICz yi : y.getVectorComplex()) {
            // zi = x - yi = (-yi) + x
            ICz zi = C.add(C.multiply(yi, Double.valueOf(-1.0)), Double.valueOf(x.doubleValue()));
            z.add(zi);
        }

        return new ZVector<>(z, C);
    }

    @Override
    public String getDescription() {
        return "Subtract a complex vector from a number.";
    }

}
