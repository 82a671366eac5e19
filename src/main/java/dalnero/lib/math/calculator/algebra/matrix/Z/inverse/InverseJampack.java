/*
 * Inverts a complex matrix given as a list of rows. It converts the matrix to a Jampack Zmat,
 * calls Inv.o on it, and converts the resulting array back into nested lists of ICz.
 */
package dalnero.lib.math.calculator.algebra.matrix.Z.inverse;

import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.Z.IMatrixInverter;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculator.algebra.matrix.Z.Converter;
import dalnero.webLib.math.jampack.Inv;
import dalnero.webLib.math.jampack.JampackException;
import dalnero.webLib.math.jampack.Z;
import dalnero.webLib.math.jampack.Zmat;

public class InverseJampack implements IMatrixInverter {

    @Override
    public List<List<ICz>> getInverse( final List<List<ICz>> A ) {
        Z[][] _A = Converter.toArrayJampack( Converter.toJampack2( A ) );
        Zmat _M = new Zmat( _A );
        try {
            Zmat _Minv = Inv.o( _M );
            Z[][] _Ainv = _Minv.getZ();
            List<List<ICz>> Ainv = Converter.fromJampack2( Converter.toListJampack( _Ainv ) );
            return Ainv;
        } catch ( JampackException e ) {
            // A JampackException from the inversion is not rethrown: its trace is printed and null
            // is returned, so callers must check the result for null.
            e.printStackTrace();
            return null;
        }
    }

}
