/*
 * Divides a number by each entry of a complex vector. It produces a new vector of the same length
 * that reuses the operand's IC instance for the arithmetic and as the result's IC.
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
* Implements: Number / IZVector<ICz> => IZVector<ICz>.
*/
public class DivideCVZ extends OperatorPair<Number, IZVector<ICz>, IZVector<ICz>> {

    @Override
    public IZVector<ICz> transform(Number x, IZVector<ICz> y) {
        List<ICz> z = new ArrayList<>();
        IC<ICz> C = y.getC();

        for (ICz yi : y.getVectorComplex()) {
            // The scalar is the dividend: x = 2 and yi = 4 give 2 / 4, not 4 / 2.
            ICz zi = C.divide(Double.valueOf(x.doubleValue()), yi);
            z.add(zi);
        }

        return new ZVector<>(z, C);
    }

    @Override
    public String getDescription() {
        return "Divide nummber by a complex vector: _zi = c / zi.";
    }

}
