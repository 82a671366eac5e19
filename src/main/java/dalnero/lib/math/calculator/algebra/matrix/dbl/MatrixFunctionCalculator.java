/*
 * Provides element-wise functions on vectors and functions of real square matrices kept as lists
 * of rows. Matrix powers and series are built by repeated multiplication through a
 * MatrixCalculator, while a MatrixStructureCalculator supplies the square checks and the identity
 * and zero matrices. linear dispatches on the shapes of its arguments to one of three affine maps
 * of the form A·x + c. Non-square inputs to pow_A and series print a message and return null
 * instead of throwing.
 */
package dalnero.lib.math.calculator.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixFunctionCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;

public class MatrixFunctionCalculator implements IMatrixFunctionCalculator {

    private IMatrixCalculator           matrixCalculator           = new MatrixCalculator();
    private IMatrixStructureCalculator  matrixStructureCalculator  = new MatrixStructureCalculator();

    /**
     * Returns a new list holding Math.exp of each element and leaves x unchanged; a null element
     * fails on unboxing. log and abs below follow the same pattern.
     */
    @Override
    public List<Double> exp( final List<Double> x ) {
        List<Double> _x = new ArrayList<Double>();
        for ( final Double xi : x ) {
            Double _xi = Math.exp( xi );
            _x.add( _xi );
        }
        return _x;
    }

    /**
     * Math.log gives NaN for negative entries and negative infinity for zero, and these pass into
     * the result unchanged.
     */
    @Override
    public List<Double> log( final List<Double> x ) {
        List<Double> _x = new ArrayList<Double>();
        for ( final Double xi : x ) {
            Double _xi = Math.log( xi );
            _x.add( _xi );
        }
        return _x;
    }

    @Override
    public List<Double> abs( final List<Double> x ) {
        List<Double> _x = new ArrayList<Double>();
        for ( final Double xi : x ) {
            Double _xi = Math.abs( xi );
            _x.add( _xi );
        }
        return _x;
    }

    /**
     * For n ≥ 2 the power is built by n − 1 successive products: for n = 3, _A is A·A after i = 2
     * and A·A·A after i = 3. A negative n inverts A raised to |n|, so inverse_A decides what
     * happens with a singular matrix.
     */
    @Override
    public List<List<Double>> pow_A( final List<List<Double>> A,
                                       final int n ) {
        if ( !matrixStructureCalculator.isSquareMatrix( A ) ) {
            System.out.println( "MatrixFunctionCalculator.pow_A: matrix is not square." );
            return null;
        }
        int m = A.size();
        if ( n == 0 ) {
            return matrixStructureCalculator.eye( m );
        }
        if ( n == 1 ) {
            // For n = 1 the argument list itself is returned rather than a new matrix, so a caller
            // changing the result also changes A.
            return A;
        }
        if ( n < 0 ) {
            List<List<Double>> _A = pow_A( A, -n );
            return matrixCalculator.inverse_A( _A );
        }
        List<List<Double>> _A = A;
        for ( int i = 2; i <= n; i++ ) {
            _A = matrixCalculator.times_ABc( _A, A, 1d );
        }
        return _A;
    }

    /**
     * Sums c_i·A^(n_i) over pairs taken in step from c and n. The last power is kept in Ai, so
     * each new term costs only n_i − n_(i−1) extra products; the exponents must therefore be
     * non-decreasing. n also needs at least as many entries as c, or the iterator throws
     * NoSuchElementException. Example: c = (1, 2, 3) and n = (0, 1, 3) give F = I, then F = I + 2A
     * with Ai = A, then two more products make Ai = A³ and F = I + 2A + 3A³.
     */
    @Override
    public List<List<Double>> series( final List<List<Double>> A,
                                      final List<Double> c,
                                      final List<Integer> n ) {
        if ( !matrixStructureCalculator.isSquareMatrix( A ) ) {
            System.out.println( "MatrixFunctionCalculator.series: matrix is not square." );
            return null;
        }
        int m = A.size();
        List<List<Double>> F = matrixStructureCalculator.zeros( m, m );
        List<List<Double>> Ai = matrixStructureCalculator.eye( m );
        int _ni = 0;
        Iterator<Integer> _n = n.iterator();
        for ( final Double ci : c ) {
            int ni = _n.next();
            if ( ni == 0 ) {
                Ai = matrixStructureCalculator.eye( m );
                F = matrixCalculator.times_cA( ci, Ai );
            } else if ( ni == 1 ) {
                F = matrixCalculator.linsum_AB( 1d, F, ci, A );
                Ai = A;
            } else {
                // The loop runs from the previous exponent up to the current one, so if Ai held
                // A^_ni it now holds A^ni. With equal exponents the loop runs zero times and Ai is
                // reused as it is.
                for ( int i = _ni; i < ni; i++ ) {
                    Ai = matrixCalculator.times_ABc( Ai, A, 1d );
                }
                F = matrixCalculator.linsum_AB( 1d, F, ci, Ai );
            }
            _ni = ni;
        }
        return F;
    }

    /**
     * Chooses a form by the dims that matrixCalculator reports. A dim of 1 for both x and c
     * selects the vector form, 2 for x with 1 for c selects the matrix-plus-vector form, and every
     * other combination goes to linear_AXC.
     */
    @Override
    public List linear( final List<List<Double>> A,
                         final List x,
                         final List c ) {
        int nx = matrixCalculator.dim( x );
        int nc = matrixCalculator.dim( c );
        if ( nx == 1 && nc == 1 ) {
            return linear_Axc( A, x, c );
        } else if ( nx == 2 && nc == 1 ) {
            return linear_AXc( A, x, c );
        } else {
            return linear_AXC( A, x, c );
        }
    }

    /**
     * Computes y = A·x + c as a new vector, which needs x's length to equal A's column count and
     * c's length to equal A's row count.
     */
    @Override
    public List<Double> linear_Axc( final List<List<Double>> A,
                                    final List<Double> x,
                                    final List<Double> c ) {
        List<Double> y = matrixCalculator.linsum_xy( 1d,
                                                                         matrixCalculator.times_cAx( 1d, A, x ),
                                                                         1d,
                                                                         c );
        return y;
    }

    /**
     * Forms the product A·X and adds the vector c to it through linsum_Ax, with both weights set
     * to 1.
     */
    @Override
    public List<List<Double>> linear_AXc( final List<List<Double>> A,
                                          final List<List<Double>> X,
                                          final List<Double> c ) {
        List<List<Double>> Y = matrixCalculator.linsum_Ax( 1d,
                                                                    matrixCalculator.times_ABc( A, X, 1d ),
                                                                    1d,
                                                                    c );
        return Y;
    }

    /**
     * Forms A·X + C, so C must have the same shape as the product A·X.
     */
    @Override
    public List<List<Double>> linear_AXC( final List<List<Double>> A,
                                          final List<List<Double>> X,
                                          final List<List<Double>> C ) {
        List<List<Double>> Y = matrixCalculator.linsum_AB( 1d,
                                                                    matrixCalculator.times_ABc( A, X, 1d ),
                                                                    1d,
                                                                    C );
        return Y;
    }

}
