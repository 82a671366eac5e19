package dalnero.lib.math.calculator.algebra.matrix.Z.eig;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.Z.IEigenValueDecomposition;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculator.algebra.matrix.Z.Converter;
import dalnero.webLib.math.jampack.Eig;
import dalnero.webLib.math.jampack.JampackException;
import dalnero.webLib.math.jampack.Z;
import dalnero.webLib.math.jampack.Zmat;

/**
 * Wraps the Jampack eigen solver; call setMatrix, then decompose, before reading results, which
 * stay null until a decompose succeeds.
 */
public class EigJampack implements IEigenValueDecomposition {

    private Zmat M;
    private List<ICz> eigenValues;
    private List<List<ICz>> eigenVectors;

    @Override
    public void setMatrix( final List<List<ICz>> A ) {
        Z[][] _A = Converter.toArrayJampack( Converter.toJampack2( A ) );
        M = new Zmat( _A );
    }

    @Override
    public void decompose() {
        // On a JampackException the trace is printed and both lists are reset to null, so the
        // getters return null until a later decompose succeeds.
        try {
            Eig eig = new Eig( M );
            eigenValues = new ArrayList<>();
            // One eigenvalue per diagonal entry of D, kept in the order Jampack returns them.
            for ( int i = 0; i < eig.D.n; i++ ) {
                Z zi = eig.D.get( i );
                ICz vi = Converter.fromJampack( zi );
                eigenValues.add( vi );
            }
            // The eigenvectors are the columns of X, so X is transposed before the conversion,
            // giving one list per eigenvalue, in the same order.
            Z[][] X = eig.X.getZ();
            Z[][] XT = new Z[X.length][X.length];
            for ( int i = 0; i < X.length; i++ )
                for ( int j = 0; j < X.length; j++ )
                    XT[j][i] = X[i][j];
            eigenVectors = Converter.fromJampack2( Converter.toListJampack( XT ) );
        } catch ( JampackException e ) {
            e.printStackTrace();
            eigenValues = null;
            eigenVectors = null;
        }
    }

    @Override
    public List<ICz> getEigenValues() {
        return eigenValues;
    }

    @Override
    public List<List<ICz>> getEigenVectors() {
        return eigenVectors;
    }

}
