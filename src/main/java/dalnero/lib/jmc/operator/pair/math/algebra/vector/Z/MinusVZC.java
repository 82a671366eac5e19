/*
 * Subtracts a number from every entry of a complex vector, producing a new vector of equal length
 * on the operand's IC.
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
* Implements: IZVector<ICz> - Number => IZVector<ICz>.
*/
public class MinusVZC extends OperatorPair<IZVector<ICz>, Number, IZVector<ICz>> {

    @Override
    public IZVector<ICz> transform(IZVector<ICz> x, Number y) {
        List<ICz> z = new ArrayList<>();
        IC<ICz> C = x.getC();

        for (ICz xi : x.getVectorComplex()) {
            // The subtraction is done by adding the negated scalar: y = 3 adds -3.0 to each xi.
            ICz zi = C.add(xi, Double.valueOf(-y.doubleValue()));
            z.add(zi);
        }

        return new ZVector<>(z, C);
    }

    @Override
    public String getDescription() {
        return "Subtract a number from a complex vector.";
    }

}
