/*
 * Multiplies two complex vectors entry by entry rather than forming a dot product. Both lists are
 * walked in lockstep, each pair is multiplied through the left operand's IC, and that IC becomes
 * the result's IC. The loop ends at the shorter list.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.algebra.ring.IRing;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

/**
* Implements: IZVector<ICz> * IZVector<ICz> => IZVector<ICz>.
*/
public class MultiplyVZ
    extends OperatorPair<IZVector<ICz>, IZVector<ICz>, IZVector<ICz>> {

    @Override
    public IZVector<ICz> transform(IZVector<ICz> x, IZVector<ICz> y) {
        List<ICz> zv = new ArrayList<>();
        IC<ICz> C = x.getC();

        List<ICz> xv = x.getVectorComplex();
        List<ICz> yv = y.getVectorComplex();
        Iterator<ICz> xvit = xv.iterator();
        Iterator<ICz> yvit = yv.iterator();

        while (xvit.hasNext() && yvit.hasNext()) {
            ICz xi = xvit.next();
            ICz yi = yvit.next();
            // The cast to IRing selects the two-element multiply. If C does not implement IRing at
            // run time, the cast throws ClassCastException.
            ICz zi = ((IRing<ICz>) C).multiply(xi, yi);
            zv.add(zi);
        }

        return new ZVector<>(zv, C);
    }

    @Override
    public String getDescription() {
        return "Multiply two complex vectors.";
    }

}
