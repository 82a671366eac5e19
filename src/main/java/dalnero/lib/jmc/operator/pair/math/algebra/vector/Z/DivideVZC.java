/*
 * Divides every entry of a complex vector by a number and returns a new vector of equal length
 * that shares the operand's IC.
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
* Implements: IZVector<ICz> / Number => IZVector<ICz>.
*/
public class DivideVZC extends OperatorPair<IZVector<ICz>, Number, IZVector<ICz>> {

    @Override
    public IZVector<ICz> transform(IZVector<ICz> x, Number y) {
        List<ICz> z = new ArrayList<>();
        IC<ICz> C = x.getC();

        for (ICz xi : x.getVectorComplex()) {
            // The Number is converted to a boxed Double before the call, so an integer input such
            // as 3 is used as 3.0.
            ICz zi = C.divide(xi, Double.valueOf(y.doubleValue()));
            z.add(zi);
        }

        return new ZVector<>(z, C);
    }

    @Override
    public String getDescription() {
        return "Divide a complex vector by a number.";
    }

}
