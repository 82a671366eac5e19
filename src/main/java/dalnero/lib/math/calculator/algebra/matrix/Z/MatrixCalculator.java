/*
 * Implements elementwise, vector and matrix arithmetic over complex values stored as nested lists,
 * where each inner list is a row and all scalar work goes through the C arithmetic object built in
 * the constructor. Most methods build fresh result lists and walk paired operands with two
 * iterators, so a length mismatch ends the walk at the shorter list. Matrix routines are composed
 * from the vector ones, for example times_AB calls times_xA per row and times_Ay calls times_cxy
 * per row. Eigenvalues and determinants go through one shared decomposition object that needs
 * setMatrix, then decompose, then its getters. Sorting and column differences work by transposing,
 * operating on rows and transposing back.
 */
package dalnero.lib.math.calculator.algebra.matrix.Z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.Z.IEigenValueDecomposition;
import dalnero.iLib.math.calculator.algebra.matrix.Z.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.Z.IMatrixInverter;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.exception.ArrayDimensionException;
import dalnero.lib.math.calculator.algebra.matrix.Z.eig.EigJampack;
import dalnero.lib.math.calculator.algebra.matrix.Z.inverse.InverseJampack;
import dalnero.lib.math.calculus.space.complex.C;

/**
 * This class is a simple calculator of matrix operations.
 */
public class MatrixCalculator implements IMatrixCalculator {
    
    //--------------------------------------------------------------------------
    //  PRIVATE INNER CLASSES
    //--------------------------------------------------------------------------
    
    private static class EigenVectorZ implements IEigenVectorZ {

        /**
         * Pairs one eigenvalue with its eigenvector, and orders pairs by the norm() of the
         * eigenvalue alone, so the vector never affects sorting.
         */
        private ICz eigValue;
        private List<ICz> eigVector;

        public EigenVectorZ(ICz eigValue, List<ICz> eigVector) {
            this.eigValue = eigValue;
            this.eigVector = eigVector;
        }

        /**
         * Delegates to Double.compareTo on the two norm2 values, so ties in norm compare as equal
         * and a stable sort keeps their input order.
         */
        @Override
        public int compareTo(IEigenVectorZ eigV) {
            return norm2().compareTo(eigV.norm2());
        }

        @Override
        public ICz getEigenValue() {
            return eigValue;
        }

        @Override
        public List<ICz> getEigenVector() {
            return eigVector;
        }

        @Override
        public Double norm2() {
            return eigValue.norm();
        }
    }
    
    /**
     * Orders lists lexicographically over the chosen indices: the first index whose elements
     * differ decides, and later indices only break ties.
     */
    private static class ListComparator<T, E extends Comparable<T>> implements Comparator<List<E>> {

        private boolean isAscending;
        /**
         * Indices are used in list order and each must be valid for every compared list, or get
         * throws.
         */
        private List<Integer> colIndices;

        private ListComparator(List<Integer> colIndices, boolean isAscending) {
            this.colIndices = colIndices;
            this.isAscending = isAscending;
        }

        @Override
        public int compare(List<E> x, List<E> y) {
            for (Integer colIndex : colIndices) {
                // A descending sort just negates the element comparison; the cast is unchecked and
                // relies on E being comparable to its own values.
                int res = (isAscending ? 1 : (-1)) * x.get(colIndex).compareTo((T) y.get(colIndex));
                if (res != 0) {
                    return res;
                }
            }
            return 0;
        }
    }
    
    //--------------------------------------------------------------------------
    //  VARIABLES
    //--------------------------------------------------------------------------
    
    private IC<ICz> C;
    /**
     * C (the field) does all scalar arithmetic; zero, one and NaN are fetched once here so every
     * result reuses the same constant objects.
     */
    private ICz zero;
    private ICz one;
    private ICz NaN;
    private IMatrixInverter matrixInverter;
    /**
     * Stateful: eigZ_A and det_A both load a matrix into this single instance, so each call
     * replaces the matrix left by the previous one.
     */
    private IEigenValueDecomposition eigenValueDecomposition;
    
    //--------------------------------------------------------------------------
    //  CONSTRUCTORS
    //--------------------------------------------------------------------------
    
    
    public MatrixCalculator() {
        C = new C();
        zero = C.getZero();
        one = C.getOne();
        NaN = C.getNaN();
        matrixInverter = new InverseJampack();
        eigenValueDecomposition = new EigJampack();
    }
    
    //--------------------------------------------------------------------------
    //  OVERRIDEN METHODS: IMatrixCalculator
    //--------------------------------------------------------------------------
    
    @Override
    public List<ICz> linsum_x(ICz a, List<ICz> z, ICz b) {
        // Computes b + a*z_i per element, so b is added to every entry; an empty z yields an empty
        // list.
        List<ICz> _z = new ArrayList<>();
        for (ICz zi : z) {
            ICz _zi = C.add(b, C.multiply(a, zi)); 
            _z.add(_zi);
        }
        return _z;
    }
    
    @Override
    public List<ICz> linsum_xy(ICz a, List<ICz> xList, ICz b, List<ICz> yList) {
        // The size check's exception is caught and dropped, so unequal lists are still processed
        // and the loop below stops at the shorter one.
        try {
            verifyDimensions_xy(xList, yList,
                    "MatrixCalculator : Exception when adding lists x+y; "
                    + "the lists have different size; " + xList.size() + "!=" + yList.size());
        } catch (ArrayDimensionException e) {
        }
        List<ICz> zList = new ArrayList<>();
        Iterator<ICz> xIter = xList.iterator();
        Iterator<ICz> yIter = yList.iterator();
        while (xIter.hasNext() && yIter.hasNext()) {
            ICz xi = xIter.next();
            ICz yi = yIter.next();
            // Each output entry is a*x_i + b*y_i.
            ICz zi = C.add(C.multiply(a, xi), C.multiply(b, yi));
            zList.add(zi);
        }
        return zList;
    }
    
    @Override
    public List<List<ICz>> linsum_AB(ICz a, List<List<ICz>> AList, ICz b, List<List<ICz>> BList) {
        // Applies linsum_xy to paired rows; extra rows in the taller matrix are ignored.
        List<List<ICz>> CList = new ArrayList<>();
        Iterator<List<ICz>> AIter = AList.iterator();
        Iterator<List<ICz>> BIter = BList.iterator();
        while (AIter.hasNext() && BIter.hasNext()) {
            CList.add(linsum_xy(a, AIter.next(), b, BIter.next()));
        }
        return CList;
    }
    
    @Override
    public List<ICz> times_cx(ICz c, List<ICz> xList) {
        List<ICz> yList = new ArrayList<>();
        for (ICz x : xList) {
            yList.add(C.multiply(c, x));
        }
        return yList;
    }
    
    @Override
    public ICz times_cxy(ICz c, List<ICz> xList, List<ICz> yList) {
        try {
            verifyDimensions_xy(xList, yList,
                    "MatrixCalculator: Exception when multiplying lists x*y: "
                    + "the lists have different size; " + xList.size() + "!=" + yList.size());
        } catch (ArrayDimensionException e) {
        }
        // Starting from zero means empty or non-overlapping inputs give zero; the result is c
        // times the sum of x_i*y_i, with c applied to each term.
        ICz z = zero;
        Iterator<ICz> xIter = xList.iterator();
        Iterator<ICz> yIter = yList.iterator();
        while (xIter.hasNext() && yIter.hasNext()) {
            ICz xi = xIter.next();
            ICz yi = yIter.next();
            ICz zi = C.multiply(c, C.multiply(xi, yi));
            z = C.add(z, zi);
        }
        return z;
    }
    
    @Override
    public List<List<ICz>> times_xy(List<ICz> xList, List<ICz> yList) {
        // Outer product: row i is y scaled by x_i, so the result is |x| rows of |y| entries.
        List<List<ICz>> Z = new ArrayList<>();
        for (ICz xi : xList) {
            Z.add(times_cx(xi, yList));
        }
        return Z;
    }
    
    @Override
    public List<List<ICz>> times_cA(ICz c, List<List<ICz>> AList) {
        List<List<ICz>> BList = new ArrayList<>();
        for (List<ICz> x : AList) {
            BList.add(times_cx(c, x));
        }
        return BList;
    }
    
    @Override
    public List<ICz> times_Ay(List<List<ICz>> A, List<ICz> y) {
        List<ICz> xList = new ArrayList<>();
        // Each output entry is the dot product of one row of A with y, giving the matrix-vector
        // product A*y.
        for (List<ICz> a : A) {
            xList.add(times_cxy(one, a, y));
        }
        return xList;
    }
    
    @Override
    public List<ICz> times_cAy(ICz c, List<List<ICz>> A, List<ICz> y) {
        List<ICz> xList = new ArrayList<>();
        for (List<ICz> a : A) {
            xList.add(times_cxy(c, a, y));
        }
        return xList;
    }
    
    @Override
    public List<ICz> times_xA(List<ICz> xList, List<List<ICz>> AList) {
        try {
            verifyDimensions_xA(xList, AList,
                    "MatrixCalculator : Exception when multiplying "
                    + "lists x*A: the lists have different size; " + xList.size() + "!=" + AList.size());
        } catch (ArrayDimensionException e) {
        }
        List<ICz> yList = new ArrayList<>();
        Iterator<ICz> xIter = xList.iterator();
        Iterator<List<ICz>> AIter = AList.iterator();
        // Row-vector times matrix, built as a running sum of rows of A scaled by matching x
        // entries; i marks the first row, which starts the sum via times_cx. Example: x=[1,2],
        // A=[[1,0],[0,1]] gives [1,0], then [1,0]+2*[0,1]=[1,2].
        int i = 0;
        while (xIter.hasNext() && AIter.hasNext()) {
            ICz x = xIter.next();
            List<ICz> aList = AIter.next();
            yList = (i == 0) ? times_cx(x, aList) : linsum_xy(one, yList, x, aList);
            i++;
        }
        return yList;
    }
    
    @Override
    public List<ICz> times_xAc(List<ICz> xList, List<List<ICz>> AList, ICz c) {
        try {
            verifyDimensions_xA(xList, AList,
                    "MatrixCalculator: Exception when multiplying "
                            + "lists x*A: the lists have different size; " + xList.size() + "!=" + AList.size());
        } catch (ArrayDimensionException e) {
        }
        List<ICz> yList = new ArrayList<>();
        Iterator<ICz> xIter = xList.iterator();
        Iterator<List<ICz>> AIter = AList.iterator();
        int i = 0;
        while (xIter.hasNext() && AIter.hasNext()) {
            ICz x = xIter.next();
            List<ICz> aList = AIter.next();
            // Same accumulation as times_xA but each weight is c*x_i, so the whole product is
            // scaled by c.
            ICz y = C.multiply(c, x); 
            yList = (i == 0) ? times_cx(y, aList) : linsum_xy(one, yList, y, aList);
            i++;
        }
        return yList;
    }
    
    @Override
    public List<List<ICz>> times_AB(List<List<ICz>> AList, List<List<ICz>> BList) {
        // Each row of A multiplied by B gives the corresponding row of the product A*B.
        List<List<ICz>> CList = new ArrayList<>();
        for (List<ICz> aList : AList) {
            CList.add(times_xA(aList, BList));
        }
        return CList;
    }
    
    @Override
    public List<List<ICz>> times_AD(List<List<ICz>> AList, List<ICz> D) {
        List<List<ICz>> CList = new ArrayList<>();
        for (List<ICz> aList : AList) {
            // Multiplying each row elementwise by D scales column j by D_j, which equals A times
            // the diagonal matrix of D.
            CList.add(dotProduct_cxy(aList, D, one));
        }
        return CList;
    }
    
    @Override
    public List<List<ICz>> times_DB(List<ICz> D, List<List<ICz>> BList) {
        List<List<ICz>> CList = new ArrayList<>();
        Iterator<ICz> dIter = D.iterator();
        for (List<ICz> bList : BList) {
            // Row i of B is scaled by D_i, giving diag(D)*B; D must have at least as many entries
            // as B has rows, or next() throws NoSuchElementException.
            ICz di = dIter.next();
            CList.add(times_cx(di, bList));
        }
        return CList;
    }
    
    @Override
    public List<List<ICz>> times_ABc(List<List<ICz>> AList, List<List<ICz>> BList, ICz c) {
        List<List<ICz>> CList = new ArrayList<>();
        for (List<ICz> aList : AList) {
            CList.add(times_xAc(aList, BList, c));
        }
        return CList;
    }
    
    @Override
    public ICz times_xAy(List<ICz> x, List<List<ICz>> A, List<ICz> y) {
        // Evaluates x·(A*y): A*y first, then its dot product with x.
        return times_cxy(one, x, times_Ay(A, y));
    }
    
    @Override
    public List<ICz> dotProduct_cxy(List<ICz> x, List<ICz> y, ICz c) {
        List<ICz> z = new ArrayList<>();
        Iterator<ICz> xIter = x.iterator();
        Iterator<ICz> yIter = y.iterator();
        while (xIter.hasNext() && yIter.hasNext()) {
            ICz xi = xIter.next();
            ICz yi = yIter.next();
            // Elementwise c*x_i*y_i, unlike times_cxy which sums these terms.
            ICz zi = C.multiply(c, C.multiply(xi, yi));
            z.add(zi);
        }
        return z;
    }
    
    @Override
    public List<ICz> dotDivision_cxy(List<ICz> x, List<ICz> y, ICz c) {
        List<ICz> z = new ArrayList<>();
        Iterator<ICz> xIter = x.iterator();
        Iterator<ICz> yIter = y.iterator();
        while (xIter.hasNext() && yIter.hasNext()) {
            ICz xi = xIter.next();
            ICz yi = yIter.next();
            // Each entry is (c*x_i)/y_i; what a zero y_i yields is left to C.divide.
            ICz zi = C.divide(C.multiply(c, xi), yi);
            z.add(zi);
        }
        return z;
    }
    
    @Override
    public List<List<ICz>> dotProduct_cAB(List<List<ICz>> A, List<List<ICz>> B, ICz c) {
        // This local list shadows the arithmetic field C, so inside this method C.add appends to
        // the list rather than adding numbers.
        List<List<ICz>> C = new ArrayList<>();
        Iterator<List<ICz>> AIter = A.iterator();
        Iterator<List<ICz>> BIter = B.iterator();
        while (AIter.hasNext() && BIter.hasNext()) {
            C.add(dotProduct_cxy(AIter.next(), BIter.next(), c));
        }
        return C;
    }
    
    @Override
    public List<List<ICz>> dotDivision_cAB(List<List<ICz>> A, List<List<ICz>> B, ICz c) {
        List<List<ICz>> C = new ArrayList<>();
        Iterator<List<ICz>> AIter = A.iterator();
        Iterator<List<ICz>> BIter = B.iterator();
        while (AIter.hasNext() && BIter.hasNext()) {
            C.add(dotDivision_cxy(AIter.next(), BIter.next(), c));
        }
        return C;
    }
    
    @Override
    public List<ICz> shiftLeft(List<ICz> x, int k) {
        List<ICz> y = new ArrayList<>();
        int n = x.size();
        // k is clipped to n, so the first min(n,k) entries are dropped and the same number of
        // zeros is appended; length is preserved. Example: [a,b,c] with k=1 gives [b,c,0], and k=5
        // gives [0,0,0]. A negative k makes subList throw.
        for (ICz xi : x.subList(Math.min(n, k), n)) {
            y.add(xi);
        }
        for (int i = 0; i < Math.min(n, k); i++) {
            y.add(zero);
        }
        return y;
    }
    
    @Override
    public List<ICz> shiftRight(List<ICz> x, int k) {
        List<ICz> y = new ArrayList<>();
        int n = x.size();
        for (int i = 0; i < Math.min(n, k); i++) {
            y.add(zero);
        }
        // Zeros are prepended and the last min(n,k) entries dropped, so [a,b,c] with k=1 gives
        // [0,a,b]; a negative k makes the end index exceed n and subList throws.
        for (ICz xi : x.subList(0, n - Math.min(n, k))) {
            y.add(xi);
        }
        return y;
    }
    
    @Override
    public <T, E extends Comparable<T>> List<List<E>> sortByColumn(List<List<E>> A, int colIndex, boolean isAscending) {
        // Transposing turns position j across all inner lists into one list, sorts those by their
        // entry at colIndex, then transposes back. Example: [[3,1,2],[a,b,c]] with colIndex 0
        // ascending gives [[1,2,3],[b,c,a]].
        List<List<E>> B = transpose_A(A);
        List<Integer> colIndices = new ArrayList<>();
        colIndices.add(colIndex);
        Collections.sort(B, new ListComparator<T, E>(colIndices, isAscending));
        return transpose_A(B);
    }

    @Override
    public <T, E extends Comparable<T>> List<List<E>> sortByColumn(List<List<E>> A, List<Integer> colIndex, boolean isAscending) {
        List<List<E>> B = transpose_A(A);
        // Same as the single-index overload, with later indices breaking ties in earlier ones.
        Collections.sort(B, new ListComparator<T, E>(colIndex, isAscending));
        return transpose_A(B);
    }
    
    @Override
    public List<ICz> diag_x(List<List<ICz>> X) {
        List<ICz> x = new ArrayList<>();
        int i = 0;
        for (List<ICz> Xi : X) {
            // Takes element i of row i; a row shorter than i+1 makes get throw.
            x.add(Xi.get(i));
            i++;
        }
        return x;
    }
    
    @Override
    public List<List<ICz>> diag_X(List<ICz> x) {
        // Builds an n×n list with x on the diagonal and the shared zero elsewhere.
        List<List<ICz>> X = new ArrayList<>();
        int i = 0;
        int n = x.size();
        for (ICz xi : x) {
            List<ICz> Xi = new ArrayList<>();
            for (int j = 0; j < n; j++) {
                Xi.add((j == i) ? xi : zero);
            }
            X.add(Xi);
            i++;
        }
        return X;
    }
    
    @Override
    public List<ICz> timesKronecker_xyz(List<ICz> x, List<ICz> y) {
        // Flat Kronecker product with y varying fastest: [x0*y0, x0*y1, ..., x1*y0, ...], length
        // |x|*|y|.
        List<ICz> z = new ArrayList<>();
        for (ICz xi : x) {
            for (ICz yj : y) {
                z.add(C.multiply(xi, yj));
            }
        }
        return z;
    }

    @Override
    public List<List<ICz>> timesKronecker_xyZ(List<ICz> x, List<ICz> y) {
        // Same products as timesKronecker_xyz, but kept as one row per x_i, which matches
        // times_xy.
        List<List<ICz>> Z = new ArrayList<>();
        for (ICz xi : x) {
            List<ICz> z = new ArrayList<>();
            for (ICz yj : y) {
                z.add(C.multiply(xi, yj));
            }
            Z.add(z);
        }
        return Z;
    }
    
    @Override
    public List<List<ICz>> timesKronecker_xA(List<ICz> x, List<List<ICz>> A) {
        List<List<ICz>> B = new ArrayList<>();
        // Each inner list of A becomes the flat product x⊗A_j, so the result has as many lists as
        // A.
        for (List<ICz> Aj : A) {
            B.add(timesKronecker_xyz(x, Aj));
        }
        return B;
    }
    
    @Override
    public List<List<ICz>> timesKronecker_Ax(List<List<ICz>> A, List<ICz> x) {
        List<List<ICz>> B = new ArrayList<>();
        for (List<ICz> Aj : A) {
            B.add(timesKronecker_xyz(Aj, x));
        }
        return B;
    }

    @Override
    public List<List<ICz>> timesKronecker_AB(List<List<ICz>> A, List<List<ICz>> B) {
        // Produces |A|*|B| flat lists, one per pair (A_i, B_j), ordered with B's index varying
        // fastest; this local C also shadows the arithmetic field.
        List<List<ICz>> C = new ArrayList<>();
        for (List<ICz> Ai : A) {
            for (List<ICz> Bj : B) {
                C.add(timesKronecker_xyz(Ai, Bj));
            }
        }
        return C;
    }
    
    @Override
    public List<ICz> sumTimesKronecker_AB(List<List<ICz>> A, List<List<ICz>> B) {
        List<ICz> C = new ArrayList<>();
        Iterator<List<ICz>> Ait = A.iterator();
        Iterator<List<ICz>> Bit = B.iterator();
        int i = 0;
        while (Ait.hasNext() && Bit.hasNext()) {
              List<ICz> AiBi = timesKronecker_xyz(Ait.next(), Bit.next());
              // Sums A_i⊗B_i over paired rows; the first product starts the sum, and unequal
              // lengths are handled as in linsum_xy.
              C = (i == 0) ? AiBi : linsum_xy(one, C, one, AiBi);
              i++;
        }
        return C;
    }

    @Override
    public List<ICz> diff_x(List<ICz> x) {
        List<ICz> dx = new ArrayList<>();
        ICz xprev = zero;
        int i = 0;
        for (ICz xi : x) {
            // The first entry is zero and each later one is x_i minus its predecessor, so length
            // is preserved. Example: [1,4,9] gives [0,3,5].
            dx.add((i == 0) ? zero : C.subtract(xi, xprev));
            xprev = xi;
            i++;
        }
        return dx;
    }
    
    @Override
    public List<List<ICz>> diffRows_A(List<List<ICz>> A) {
        List<List<ICz>> dA = new ArrayList<>();
        for (List<ICz> Ai : A) {
            dA.add(diff_x(Ai));
        }
        return dA;
    }

    @Override
    public List<List<ICz>> diffCols_A(List<List<ICz>> A) {
        List<List<ICz>> dA = new ArrayList<>();
        // Differences along each column are found by differencing rows of the transpose, then
        // transposing the result back.
        for (List<ICz> Ai : transpose_A(A)) {
            dA.add(diff_x(Ai));
        }
        return transpose_A(dA);
    }
    
    @Override
    public ICz sum_x(List<ICz> x) {
        ICz v = zero;
        for (ICz xi : x) {
            v = C.add(v, xi);
        }
        return v;
    }
    
    @Override
    public List<ICz> sum_A(List<List<ICz>> A, int dim) {
        List<ICz> v = new ArrayList<>();
        // Any dim of 1 or less returns one total per row; any larger dim sums rows elementwise,
        // giving one total per column.
        if (dim <= 1) {
            for (List<ICz> Ai : A) {
                v.add(sum_x(Ai));
            }
            return v;
        }
        int j = 0;
        for (List<ICz> Ai : A) {
            // With a single row, the returned list is that row of A itself rather than a new list.
            v = (j == 0) ? Ai : linsum_xy(one, Ai, one, v);
            j++;
        }
        return v;
    }

    @Override
    public <E> List<List<E>> transpose_A(List<List<E>> A) {
        try {
            verifyIsRectangular_A(A, "Exception when transposing list A: "
                    + "the list is not rectangular");
        } catch (ArrayDimensionException e) {
            // The rectangularity failure is rethrown only when some row is longer than the row
            // before it; non-increasing row lengths are let through.
            int prev = Integer.MAX_VALUE;
            for (List<E> Aj : A) {
                if (Aj.size() > prev) {
                    throw e;
                }
                prev = Aj.size();
            }
        }
        // The width is taken from the longest row. A ragged input gets through only when no row is
        // longer than the row before it, and short rows leave the later output lists shorter. For
        // example, [[1,2],[3]] gives [[1,3],[2]].
        int ni = 0;
        for (List<E> Aj : A) {
            ni = Math.max(ni, Aj.size());
        }
        List<List<E>> B = new ArrayList<>();
        for (int j = 0; j < ni; j++) {
            List<E> Bj = new ArrayList<>();
            B.add(Bj);
        }
        for (List<E> Ai : A) {
            // Element j of each row is appended to output list j, in row order; ni is the longest
            // row, so the iterator never runs out.
            Iterator<List<E>> itBj = B.iterator();
            for (E Aij : Ai) {
                List<E> Bj = itBj.next();
                Bj.add(Aij);
            }
        }
        return B;
    }
    
    @Override
    public List<IEigenVectorZ> eigZ_A(List<List<ICz>> A) {
        // Loads A into the shared decomposition before reading results, since the getters reflect
        // the last decomposed matrix.
        eigenValueDecomposition.setMatrix(A);
        eigenValueDecomposition.decompose();
        List<IEigenVectorZ> eig = new ArrayList<>();
        Iterator<ICz> eigValues = eigenValueDecomposition.getEigenValues().iterator();
        Iterator<List<ICz>> eigVectors = eigenValueDecomposition.getEigenVectors().iterator();
        while (eigValues.hasNext() && eigVectors.hasNext()) {
            eig.add(new EigenVectorZ(eigValues.next(), eigVectors.next()));
        }
        // The ascending sort by eigenvalue norm is reversed, so the largest norm comes first and
        // equal-norm pairs end up in reverse input order.
        Collections.sort(eig);
        Collections.reverse(eig);
        return eig;
    }
    
    @Override
    public ICz det_A(List<List<ICz>> A) {
        try {
            verifyIsSquare_A(A, "MatrixCalculator: Exception when calculating "
                + "determinant of list A: the list is not square; " + A.size() + "x"
                + (A.isEmpty() ? 0 : A.get(0).size()));
            // The determinant is taken as the product of all eigenvalues returned by the
            // decomposition.
            eigenValueDecomposition.setMatrix(A);
            eigenValueDecomposition.decompose();
            ICz d = one;
            List<ICz> eigValues = eigenValueDecomposition.getEigenValues();
            for (ICz vi : eigValues) {
                d = C.multiply(d, vi);
            }
            return d;
        } catch (ArrayDimensionException e) {
        }
        // Reached only when the square check fails, so a non-square input yields NaN instead of an
        // exception.
        return NaN;
    }
    
    @Override
    public List<List<ICz>> inverse_A(List<List<ICz>> A) {
        // Delegated entirely to the inverter built in the constructor.
        return matrixInverter.getInverse(A);
    }

    @Override
    public List<List<ICz>> eye(int n) {
        List<List<ICz>> I = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            List<ICz> ai = new ArrayList<>();
            for (int j = 0; j < n; j++) {
                ai.add((i == j) ? one : zero);
            }
            I.add(ai);
        }
        return I;
    }

    @Override
    public List<ICz> ones(int n) {
        List<ICz> ones = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ones.add(one);
        }
        return ones;
    }

    @Override
    public List<List<ICz>> ones(int n, int m) {
        // The first argument n is the length of each inner list and m is the number of lists;
        // every list is freshly built but shares the same one constant.
        List<List<ICz>> ones = new ArrayList<>();
        for (int i = 0; i < m; i++) {
            ones.add(ones(n));
        }
        return ones;
    }

    @Override
    public List<ICz> zeros(int n) {
        List<ICz> zeros = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            zeros.add(zero);
        }
        return zeros;
    }

    @Override
    public List<List<ICz>> zeros(int n, int m) {
        List<List<ICz>> zeros = new ArrayList<>();
        for (int i = 0; i < m; i++) {
            zeros.add(zeros(n));
        }
        return zeros;
    }

    @Override
    public <E> boolean isRectangularMatrix(List<List<E>> A) {
        // The first row's size sets the expected width and any later row of another size fails; an
        // empty list counts as rectangular.
        int i = 0, n = 0;
        for (List<E> Ai : A) {
            if (i == 0) {
                n = Ai.size();
            } else if (n != Ai.size()) {
                return false;
            }
            i++;
        }
        return true;
    }
    
    @Override
    public <E> boolean isSquareMatrix(List<List<E>> A) {
        // An empty list counts as square; otherwise it must be rectangular with as many rows as
        // its first row has entries.
        return (A.size() == 0) ? true : (isRectangularMatrix(A)) && (A.size() == A.get(0).size());
    }
    
    //--------------------------------------------------------------------------
    //  PRIVATE METHODS
    //--------------------------------------------------------------------------
    
    /**
     * If x and y are vectors of different size, an exception is thrown
     */
    private void verifyDimensions_xy(List<ICz> x, List<ICz> y, String message) throws ArrayDimensionException {
        // Declared checked here, but callers above catch and discard it, so only the message
        // construction has any effect.
        if (x.size() != y.size()) {
            throw new ArrayDimensionException(message, x, y);
        }
    }

    /**
     * If x and A have incompatible size, then an exception is thrown
     */
    private void verifyDimensions_xA(List<ICz> x, List<List<ICz>> A, String message) throws ArrayDimensionException {
        if (x.size() != A.size()) {
            throw new ArrayDimensionException(message, x, A);
        }
    }
    
    /**
     * If A is not rectangular, an exception is thrown
     */
    private <E> void verifyIsRectangular_A(List<List<E>> A, String message) {
        if (!isRectangularMatrix(A)) {
            throw new ArrayDimensionException(message, A, null);
        }
    }
    
    /**
     * If A is not square, an exception is thrown
     */
    private void verifyIsSquare_A(List<List<ICz>> A, String message) {
        if (!isSquareMatrix(A)) {
            throw new ArrayDimensionException(message, A, null);
        }
    }

}
