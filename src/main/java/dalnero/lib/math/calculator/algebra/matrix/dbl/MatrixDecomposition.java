/*
 * Offers projection and eigen decompositions of real matrices held as lists of rows. Projection is
 * built from transpose, product and inverse calls on a MatrixCalculator. The eigen methods feed
 * the matrix to one EigJama instance, pair its eigenvalues with its eigenvectors by position, wrap
 * each pair in a nested value class and sort the pairs from largest to smallest. The decomposer
 * keeps the matrix and its results between setMatrix, decompose and the getters, so each eig call
 * overwrites what the previous one left there.
 */
package dalnero.lib.math.calculator.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IEigenValueDecomposition;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.lib.math.calculator.algebra.matrix.dbl.eig.EigJama;

public class MatrixDecomposition implements IMatrixDecomposition {

    /**
     * Real eigenpair whose natural order is that of its Double eigenvalue, which is the order
     * eigR_A sorts by.
     */
    private static class EigenVectorR implements IEigenVectorR {

        private Double        eigValue;
        private List<Double> eigVector;

        public EigenVectorR( final Double eigValue,
                             final List<Double> eigVector ) {
            this.eigValue = eigValue;
            this.eigVector = eigVector;
        }

        public Double getEigenValue() {
            return eigValue;
        }

        public List<Double> getEigenVector() {
            return eigVector;
        }

        public int compareTo( final IEigenVectorR eigV ) {
            return eigValue.compareTo( eigV.getEigenValue() );
        }

        /**
         * Renders as "eig value=v: eig vector=(a,b,...)", with every number passed through
         * FormatUtils.format and commas placed only between entries.
         */
        public String toString() {
            StringBuilder out = new StringBuilder();
            out.append( "eig value=" + FormatUtils.format( eigValue ) + ": " );
            out.append( "eig vector=(" );
            int i = 0;
            for ( final Double vi : eigVector ) {
                out.append( ( i == 0 ? "" : "," ) + FormatUtils.format( vi ) );
                i++;
            }
            out.append( ")" );
            return out.toString();
        }

    }

    /**
     * Complex eigenpair that keeps the real and imaginary parts of the eigenvalue, and of the
     * vector, in separate fields.
     */
    private static class EigenVectorZ implements IEigenVectorZ {

        private Double        eigValueRe;
        private Double        eigValueIm;
        private List<Double> eigVectorRe;
        private List<Double> eigVectorIm;

        public EigenVectorZ( final Double eigValueRe,
                             final Double eigValueIm,
                             final List<Double> eigVectorRe,
                             final List<Double> eigVectorIm ) {
            this.eigValueRe = eigValueRe;
            this.eigValueIm = eigValueIm;
            this.eigVectorRe = eigVectorRe;
            this.eigVectorIm = eigVectorIm;
        }

        public Double getEigenValueRe() {
            return eigValueRe;
        }

        public Double getEigenValueIm() {
            return eigValueIm;
        }

        public List<Double> getEigenVectorRe() {
            return eigVectorRe;
        }

        public List<Double> getEigenVectorIm() {
            return eigVectorIm;
        }

        @Override
        public int compareTo( final IEigenVectorZ eigV ) {
            return norm2().compareTo( eigV.norm2() );
        }

        /**
         * Gives the squared modulus of the eigenvalue, with no square root taken, which still
         * orders values the same way as the modulus. For example, 3+4i gives 9+16=25 while the
         * real eigenvalue 4 gives 16, so 3+4i ranks higher.
         */
        @Override
        public Double norm2() {
            return eigValueRe * eigValueRe + eigValueIm * eigValueIm;
        }

    }

    /**
     * Both helpers are created per instance; eigR_A and eigZ_A both go through the same
     * eigenValueDecomposition object.
     */
    private IMatrixCalculator           matrixCalculator           = new MatrixCalculator();
    private IEigenValueDecomposition    eigenValueDecomposition    = new EigJama();

    /**
     * Returns (AᵀA)⁻¹Aᵀ. For an m×k matrix A the result is k×m, and it needs AᵀA to be invertible,
     * that is, A to have full column rank. Applied to a vector b, it gives the least-squares
     * coefficients x that minimise |Ax − b|.
     */
    @Override
    public List<List<Double>> projection( final List<List<Double>> A ) {
        List<List<Double>> AT = matrixCalculator.transpose_A( A );
        List<List<Double>> ATA = matrixCalculator.times_ABc( AT, A, 1d );
        List<List<Double>> ATAinv = matrixCalculator.inverse_A( ATA );
        List<List<Double>> P = matrixCalculator.times_ABc( ATAinv, AT, 1d );
        return P;
    }

    /**
     * Multiplies the matrix from projection(A) by B, so B needs as many rows as A. Each column of
     * the result holds the least-squares coefficients for the matching column of B.
     */
    @Override
    public List<List<Double>> projection( final List<List<Double>> A,
                                         final List<List<Double>> B ) {
        List<List<Double>> PA = projection( A );
        List<List<Double>> PB = matrixCalculator.times_ABc( PA, B, 1d );
        return PB;
    }

    @Override
    public List<List<Double>> chol_A( final List<List<Double>> A ) {
        return null;
    }

    @Override
    public List<IEigenVectorR> eigR_A( final List<List<Double>> A ) {
        eigenValueDecomposition.setMatrix( A );
        eigenValueDecomposition.decompose();
        List<IEigenVectorR> eig = new ArrayList<IEigenVectorR>();
        // Eigenvalues and eigenvectors are paired by position, and the loop ends at the shorter
        // list, so extra entries in either list are dropped.
        Iterator<Double> eigValues = eigenValueDecomposition.getEigenValuesRe().iterator();
        Iterator<List<Double>> eigVectors = eigenValueDecomposition.getEigenVectorsRe().iterator();
        while ( eigValues.hasNext() && eigVectors.hasNext() ) {
            Double ai = eigValues.next();
            List<Double> vi = eigVectors.next();
            IEigenVectorR veig = new EigenVectorR( ai, vi );
            eig.add( veig );
        }
        // Sorting ascending by eigenvalue and then reversing gives descending order. Because the
        // sort is stable, equal eigenvalues come out in the reverse of the decomposition's order.
        Collections.sort( eig );
        Collections.reverse( eig );
        return eig;
    }

    @Override
    public List<IEigenVectorZ> eigZ_A( final List<List<Double>> A ) {
        eigenValueDecomposition.setMatrix( A );
        eigenValueDecomposition.decompose();
        List<IEigenVectorZ> eig = new ArrayList<IEigenVectorZ>();
        Iterator<Double> eigValuesRe = eigenValueDecomposition.getEigenValuesRe().iterator();
        Iterator<Double> eigValuesIm = eigenValueDecomposition.getEigenValuesIm().iterator();
        Iterator<List<Double>> eigVectorsRe = eigenValueDecomposition.getEigenVectorsRe().iterator();
        Iterator<List<Double>> eigVectorsIm = eigenValueDecomposition.getEigenVectorsIm().iterator();
        // Iteration stops as soon as any of the four lists runs out, so every pair built has all
        // four parts.
        while ( eigValuesRe.hasNext() && eigValuesIm.hasNext() && eigVectorsRe.hasNext() && eigVectorsIm.hasNext() ) {
            eig.add( new EigenVectorZ( eigValuesRe.next(),
                                       eigValuesIm.next(),
                                       eigVectorsRe.next(),
                                       eigVectorsIm.next() ) );
        }
        // The pairs end up in descending order of norm2. A complex eigenvalue and its conjugate
        // have equal norm2, so they tie, and tied pairs end up in the reverse of their
        // decomposition order.
        Collections.sort( eig );
        Collections.reverse( eig );
        return eig;
    }

}
