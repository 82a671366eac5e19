/*
 * Subtracts one complex vector from another entry by entry. Both lists are walked in lockstep, and
 * each xi - yi is computed through the left operand's IC, which also becomes the result's IC.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

/**
* Implements: IZVector<ICz> - IZVector<ICz> => IZVector<ICz>.
*/
public class MinusVZ
    extends OperatorPair<IZVector<ICz>, IZVector<ICz>, IZVector<ICz>> {

    @Override
    public IZVector<ICz> transform(IZVector<ICz> x, IZVector<ICz> y) {
        List<ICz> zv = new ArrayList<>();
        IC<ICz> C = x.getC();

        List<ICz> xv = x.getVectorComplex();
        List<ICz> yv = y.getVectorComplex();
        Iterator<ICz> xvit = xv.iterator();
        Iterator<ICz> yvit = yv.iterator();

        // Iteration stops at the shorter list. For example, x of length 4 minus y of length 2
        // yields only two entries, and the remaining entries of x are dropped.
        while (xvit.hasNext() && yvit.hasNext()) {
            ICz xi = xvit.next();
            ICz yi = yvit.next();
            ICz zi = C.subtract(xi, yi);
            zv.add(zi);
        }

        return new ZVector<>(zv, C);
    }

    @Override
    public String getDescription() {
        return "Subtract one complex vector from another.";
    }

}
