/*
 * Scales a complex vector by a number, producing a new vector of equal length on the operand's IC.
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
* Implements: Number * IZVector<ICz> => IZVector<ICz>.
*/
public class MultiplyCVZ extends OperatorPair<Number, IZVector<ICz>, IZVector<ICz>> {

    @Override
    public IZVector<ICz> transform(Number x, IZVector<ICz> y) {
        List<ICz> z = new ArrayList<>();
        IC<ICz> C = y.getC();

        for (ICz yi : y.getVectorComplex()) {
            // The entry is passed first and the scalar second, the same argument order MultiplyVZC
            // uses. Both operand orders therefore use the same multiply(ICz, Double) form.
            ICz zi = C.multiply(yi, Double.valueOf(x.doubleValue()));
            z.add(zi);
        }

        return new ZVector<>(z, C);
    }

    @Override
    public String getDescription() {
        return "Multiply a number by a complex vector.";
    }

}
