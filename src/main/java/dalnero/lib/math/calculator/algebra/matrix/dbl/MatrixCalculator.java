package dalnero.lib.math.calculator.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixInverter;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.exception.ArrayDimensionException;
import dalnero.lib.math.calculator.algebra.matrix.dbl.inverse.InverseJama;

/**
 * <p>This class implements methods for matrix calculations. Vectors are represented as
 * <code>List&lt;Double&gt;</code> and matrices as lists of rows, 
 * <code>List&lt;List&lt;Double&gt;&gt;</code>.</p>
 */
public class MatrixCalculator implements IMatrixCalculator {

	/**
	 * Orders lists by the entries at colIndices in turn, with later indices used only to break
	 * ties; a factor of -1 reverses the order for descending.
	 */
	private static class ListComparator<T, E extends Comparable<T>> implements Comparator<List<E>> {
		 
		 private List<Integer> colIndices;
		 private boolean isAscending;
		  
		 private ListComparator(List<Integer> colIndices, boolean isAscending) {
			 
			 this.colIndices = colIndices;
			 this.isAscending = isAscending;
		 }

		 @Override
		 public int compare(List<E> x, List<E> y) {

			 for (Integer colIndex : colIndices) {
				      
				 // The sign factor is applied after compareTo, so any non-zero result keeps its
				 // magnitude and only flips direction.
				 int res = (isAscending ? 1 : -1)*x.get(colIndex).compareTo((T) y.get(colIndex));
				 
				 if(res != 0) {return res;}
			 }
				     
			 return 0;
		 }			    
	 }
	
	// Attributes	
	private IMatrixInverter matrixInverter = new InverseJama();
	private IMatrixStructureCalculator matrixStructureCalculator = new MatrixStructureCalculator();
	
	// Setters
	public void setMatrixInverter(IMatrixInverter matrixInverter) {
		
		this.matrixInverter = matrixInverter;
	}
	
	// Operations: public methods
	
	// Sums
	@Override
	public List<Double> linsum_x(double a, List<Double> x, double b) {
		
		List<Double> y = new ArrayList<Double>();
		for (Double xi : x) { y.add(Double.valueOf(a*xi + b)); }
		
		return y;
	}
	
	@Override
	public <E> List<E> linsum(double a, List<E> x, double b, List<E> y) {
		
		// Get the dimensions of x and y
		int nx = this.dim(x);
		int ny = this.dim(y);
		
		// Both are vectors
		if(nx == 1 && ny == 1) {
			 
			return (List<E>) this.linsum_xy(a, (List<Double>) x, b, (List<Double>) y);
		} 
		// x is a matrix, y is a vector
		else if(nx == 2 && ny == 1) {
			
			return (List<E>) this.linsum_Ax(a, (List<List<Double>>) x, b, (List<Double>) y);
		}
		// y is a matrix, x is a vector
		else if(nx == 1 && ny == 2) {
			
			// The coefficients swap along with the arguments, so b goes with the matrix y and a
			// with the vector x.
			return (List<E>) this.linsum_Ax(b , (List<List<Double>>) y, a, (List<Double>) x);
		}
		// Both are matrices
		
		return (List<E>) this.linsum_AB(a, (List<List<Double>>) x, b, (List<List<Double>>) y);
	}
	
	@Override
	public List<Double> linsum_xy(double a, List<Double> x, double b,List<Double> y) {
		
		// Check dimension error
		try {
			
			// A size mismatch is printed by the check and the exception is dropped here, so the
			// sum still runs and stops at the shorter list.
			this.verifyDimensions_xy(x, y, 
					"MatrixCalculator : " + 
					"Exception when adding lists x+y; " + "the lists have different size; "
					+ x.size() + "!=" + y.size());
			
		} catch(ArrayDimensionException e) { }	
		
		List<Double> zList = new ArrayList<Double>();
		
		// Vectors have the same size; just add if iterators match
		Iterator<Double> xIter = x.iterator();
		Iterator<Double> yIter = y.iterator();
		
		// The result length is min(x.size(), y.size()), e.g. sizes 3 and 2 give 2 entries.
		while(xIter.hasNext() && yIter.hasNext()) {
			
			double xi = xIter.next();
			double yi = yIter.next();
			
			zList.add(Double.valueOf(a*xi + b*yi));
		}
		
		return zList;
	}
	
	@Override
	public List<List<Double>> linsum_xA(double a, List<Double> x, double b, List<List<Double>> A) {
		
		// Sum for every row of A
		List<List<Double>> B = new ArrayList<List<Double>>();
		
		for(List<Double> Ai : A) {
			
			List<Double> Bi = this.linsum_xy(a, x, b, Ai);
			B.add(Bi);
		}
		
		return B;
	}
	
	@Override
	public List<List<Double>> linsum_Ax(double a, List<List<Double>> A, double b, List<Double> x) {
		
		// Apply linsum for each pair of elements a and x
		List<List<Double>> B = new ArrayList<List<Double>>();
		
		// Iterator for x
		Iterator<Double> _x = x.iterator();
		
		// Row i becomes a*Ai plus the scalar b*xi added to every entry; x needs at least as many
		// elements as A has rows, or next() throws NoSuchElementException.
		for(List<Double> Ai : A) {
			
			// Element of x matching row Ai
			double xi = _x.next().doubleValue();
			
			List<Double> Bi = this.linsum_x(1.0, this.times_cx(a, Ai), b*xi);
			B.add(Bi);		
		}
		
		return B;
	}
	
	@Override
	public List<List<Double>> linsum_AB(double a, List<List<Double>> A, double b, List<List<Double>> B) {
		
		List<List<Double>> C = new ArrayList<List<Double>>();
		
		// Stops at the shorter of A and B
		
		Iterator<List<Double>> AIter = A.iterator();
		Iterator<List<Double>> BIter = B.iterator();
		
		// The result has min(A.size(), B.size()) rows, and each row is cut to the shorter of the
		// paired rows.
		while(AIter.hasNext() && BIter.hasNext()) {
			
			// Retrieve values from A and B
			List<Double> Ai = AIter.next();
			List<Double> Bi = BIter.next();
			
			// Sum A+B using previous method
			C.add(this.linsum_xy(a, Ai, b, Bi));
		}
		
		return C;
	}
		
	// Vector and matrix by scalar
	@Override
	public List<Double> times_cx(Double c, List<Double> x) {
		
		List<Double> y = new ArrayList<Double>();
		for (Double xi : x) { y.add(Double.valueOf(c*xi)); }
		
		return y;
	}
	
	/**
	 * Every branch scales the product by c; the return type depends on the shapes: a Double for two
	 * vectors, a list otherwise.
	 */
	@Override
	public <E> Object times(double c, List<E> x, List<E> y) {
		
		// Get the dimensions of x and y
		int nx = this.dim(x);
		int ny = this.dim(y);
		
		// Both are vectors: inner product
		if(nx == 1 && ny == 1) {
			 
			return this.times_cxy(c, (List<Double>) x, (List<Double>) y);
		} 
		// x is a matrix, y is a vector
		else if(nx == 2 && ny == 1) {
			
			return this.times_cAx(c, (List<List<Double>>) x, (List<Double>) y);
		}
		// y is a matrix, x is a vector
		else if(nx == 1 && ny == 2) {
			
			// x*A combines the rows of A weighted by x, giving a row vector rather than A*x.
			return this.times_xAc((List<Double>) x, (List<List<Double>>) y, c);
		}
		// Both are matrices
		
		return this.times_ABc((List<List<Double>>) x, (List<List<Double>>) y, c);
	}
	
	@Override
	public Double times_cxy(double c, List<Double> x, List<Double> y) {
		
		// Check dimension error
		try {
			
			// As in linsum_xy, a mismatch is only printed and the inner product runs over the
			// shorter length.
			this.verifyDimensions_xy(x, y, 
					"MatrixCalculator: " + 
					"Exception when multiplying lists x*y: " + "the lists have different size; "
					+ x.size() + "!=" + y.size());
			
		} catch(ArrayDimensionException e) { }
				
		double z = 0;
		
		// Vectors have the same size; just add if iterators match
		Iterator<Double> xIter = x.iterator();
		Iterator<Double> yIter = y.iterator();
		
		while(xIter.hasNext() && yIter.hasNext()) {
			
			double xi = xIter.next();
			double yi = yIter.next();
			
			z += c*xi*yi;
		}
		
		return z;
	}
	
	@Override
	public List<List<Double>> times_cA(double c, List<List<Double>> A) {
		
		List<List<Double>> B = new ArrayList<List<Double>>();
		
		for(List<Double> Ai : A) { B.add(this.times_cx(Double.valueOf(c), Ai)); }
		
		return B;
	}
	
	@Override
	public List<Double> times_cAx(double c, List<List<Double>> A, List<Double> x) {
		
		List<Double> y = new ArrayList<Double>();
		
		for(List<Double> a : A) { y.add(this.times_cxy(c,a,x)); }
		
		return y;
	}
	
	@Override
	public List<Double> times_xAc(List<Double> x, List<List<Double>> A, double c) {
		
		// Check dimension error
		try {
			
			// The check compares x.size() with the number of rows of A; on a mismatch it is
			// dropped and the loop below uses the shorter count.
			this.verifyDimensions_xA(x, A, 
					"MatrixCalculator: " + 
					"Exception when multiplying lists x*A: " + "the lists have different size; "
					+ x.size() + "!=" + A.size());
			
		} catch(ArrayDimensionException e) { }		
	
		List<Double> y = new ArrayList<Double>();
		
		// Vectors have the same size; just add if iterators match
		Iterator<Double> _x = x.iterator();
		
		Iterator<List<Double>> _A = A.iterator();
		
		// The first pass sets y to xi*c*A0 directly, so no zero vector of unknown length is
		// needed; with an empty x or A the result is an empty list.
		int i = 0;
		
		while(_x.hasNext() && _A.hasNext()) {
						
			// Retrieve element xi
			double xi = _x.next().doubleValue();
			
			// Retrieve element Ai
			List<Double> Ai = _A.next();
			
			// y = i == 0 ? xi*c*Ai : y + xi*c*Ai
			y = i == 0 ? this.times_cx(xi*c, Ai) : 
				this.linsum_xy(1.0, y, xi*c, Ai);
				
			i++;
		}

		return y;
	}
		
	@Override
	public List<List<Double>> times_AD(List<List<Double>> A, List<Double> D) {
		
		List<List<Double>> C = new ArrayList<List<Double>>();
		
		for(List<Double> Ai : A) {
			
			// From line Ai and vector D, create a new line Ci
			C.add(this.dotProduct_cxy(1.0, Ai, D));
		}
		
		return C;
	}
	
	@Override
	public List<List<Double>> times_DB(List<Double> D, List<List<Double>> B) {
		
		List<List<Double>> C = new ArrayList<List<Double>>();
		
		Iterator<Double> dIter = D.iterator();
		
		for(List<Double> Bi : B) {
			
			// Take element Di
			Double di = dIter.next();			

			// From line Bi and scalar di, create a new line Ci
			C.add(this.times_cx(di, Bi));
		}
		
		return C;
	}
	
	@Override
	public List<List<Double>> times_ABc(List<List<Double>> A, List<List<Double>> B, double c) {
		
		List<List<Double>> C = new ArrayList<List<Double>>();
		
		// Row i of C is Ai*B, so this is the usual product A*B times c.
		for(List<Double> Ai : A) {
			
			C.add(this.times_xAc(Ai, B, c));
		}
		
		return C;
	}
	
	@Override
	public List<List<Double>> times_AAT(List<List<Double>> A, double c) {
		
		List<List<Double>> AT = this.transpose_A(A);
		List<List<Double>> AAT = this.times_ABc(A, AT, c);
		
		return AAT;
	}
	
	@Override
	public List<List<Double>> times_ATA(List<List<Double>> A, double c) {
		
		List<List<Double>> AT = this.transpose_A(A);
		List<List<Double>> AAT = this.times_ABc(AT, A, c);
		
		return AAT;
	}
	
	@Override
	public List<List<Double>> times_ABAT(List<List<Double>> A, List<List<Double>> B) {
		
		List<List<Double>> AT = this.transpose_A(A);
		List<List<Double>> AB = this.times_ABc(A, B, 1.0);
		List<List<Double>> ABAT = this.times_ABc(AB, AT, 1.0);
		
		return ABAT;
	}
	
	@Override
	public List<List<Double>> times_ATBA(List<List<Double>> A, List<List<Double>> B) {
		
		List<List<Double>> AT = this.transpose_A(A);
		List<List<Double>> ATB = this.times_ABc(AT, B, 1.0);
		List<List<Double>> ATBA = this.times_ABc(ATB, A, 1.0);
		
		return ATBA;
	}
	
	@Override
	public Double times_xAy(List<Double> x, List<List<Double>> A, List<Double> y) {
		 
		// The product is evaluated as x·(A*y).
		return this.times_cxy(1.0, x, this.times_cAx(1.0, A, y));
	}

	// Dot products and divisions
	@Override
	public List<Double> dotProduct_cxy(double c, List<Double> x, List<Double> y) {
		
		List<Double> z = new ArrayList<Double>();
		
		// Vectors have the same size; just add if iterators match
		Iterator<Double> xIter = x.iterator();
		Iterator<Double> yIter = y.iterator();
		
		while(xIter.hasNext() && yIter.hasNext()) {
			
			double xi = xIter.next();
			double yi = yIter.next();
			
			z.add(Double.valueOf(c*xi*yi));
		}
		
		return z;
	}
	
	@Override
	public List<Double> dotPower_xc(List<Double> x, double c) {
		
		List<Double> y = new ArrayList<Double>();
		
		for(Double xi : x) {
			
			Double yi = Math.pow(xi,c);
			y.add(yi);
		}
		
		return y;
	}
	
	@Override
	public List<Double> dotDivision_cxy(double c, List<Double> x, List<Double> y) {
		
		List<Double> z = new ArrayList<Double>();
		
		// Vectors have the same size; just add if iterators match
		Iterator<Double> xIter = x.iterator();
		Iterator<Double> yIter = y.iterator();
		
		while(xIter.hasNext() && yIter.hasNext()) {
			double xi = xIter.next();
			double yi = yIter.next();
						
			// Division by a zero yi follows double rules and gives Infinity or NaN, with no
			// exception.
			z.add(Double.valueOf(c*xi/yi));
		}
		
		return z;
	}
	
	@Override
	public List<List<Double>> dotProduct_cAx(boolean byRows, double c, List<List<Double>> X, List<Double> y) {
		
		List<List<Double>> Z = new ArrayList<List<Double>>();
		
		Iterator<Double> _y = y.iterator();
		
		for(List<Double> Xi : X) {
			
			// When byRows is true, row i is scaled by c*y_i and y needs one element per row of X;
			// otherwise each row is multiplied entry by entry with y.
			List<Double> Zi = (byRows) ? this.times_cx(_y.next()*c, Xi) : this.dotProduct_cxy(c, Xi, y);
			Z.add(Zi);
		}
		
		return Z;
	}
	
	@Override
	public List<List<Double>> dotDivision_cAx(boolean byRows, double c, List<List<Double>> X, List<Double> y) {
		
		List<List<Double>> Z = new ArrayList<List<Double>>();
		
		Iterator<Double> _y = y.iterator();
		
		for(List<Double> Xi : X) {
			
			// When byRows is true, row i is scaled by c/y_i; a zero y_i gives infinite or NaN
			// entries under double arithmetic rather than an exception.
			List<Double> Zi = (byRows) ? this.times_cx(c/_y.next(), Xi) : this.dotDivision_cxy(c, Xi, y);
			Z.add(Zi);
		}
		
		return Z;
	}
	
	@Override
	public List<List<Double>> dotProduct_cAB(double c, List<List<Double>> A, List<List<Double>> B) {
		
		List<List<Double>> C = new ArrayList<List<Double>>();
		
		Iterator<List<Double>> AIter = A.iterator();
		Iterator<List<Double>> BIter = B.iterator(); 
		
		while(AIter.hasNext() && BIter.hasNext()) {
			
			C.add(this.dotProduct_cxy(c, AIter.next(), BIter.next()));
		}
		
		return C;
	}
	
	@Override
	public List<List<Double>> dotDivision_cAB(double c, List<List<Double>> A, List<List<Double>> B) {
		
		List<List<Double>> C = new ArrayList<List<Double>>();
		
		Iterator<List<Double>> AIter = A.iterator();
		Iterator<List<Double>> BIter = B.iterator(); 
		
		while(AIter.hasNext() && BIter.hasNext()) {
			
			C.add(this.dotDivision_cxy(c, AIter.next(), BIter.next()));
		}
		
		return C;
	}
	
	// Linear system and linear difference dynamic system 
	@Override
	public List<List<Double>> linseq(List<List<Double>> A, List<Double> x0, List<Double> c, int n) {
		
		// Operational system to solve for x:
		// xt = f(x_{t-1}) = A*x_{t-1} + c

		List<List<Double>> X = new ArrayList<List<Double>>();
		
		// Initial value set for x(0) = x_0
		X.add(x0);
		
		// The new value xt given previous x_{t-1}
		List<Double> xt = x0;
		
		// Update: loop through t=1,2,...
		for(int i = 1; i <= n; i++) {
			
			// Next value xt = A*x_{t-1} 
			xt = this.times_cAx(1.0, A, xt);

			// Next value xt = x = A*x_{t-1} + c 
			xt = this.linsum_xy(1.0, xt, 1.0, c);
			
			// Insert next x into the X solution matrix
			X.add(xt);
		}
		
		// Return solution
		return X;
	}
 
	/**
	 * Y is read one entry per step, so it must hold at least n inputs or next() throws
	 * NoSuchElementException; the result has n+1 entries, the first being x0 itself.
	 */
	@Override
	public List<List<Double>> linseq(List<List<Double>> A, List<Double> x0, List<List<Double>> B,
			List<List<Double>> Y, List<Double> c, int n) {
				
		// Operational system to solve for x:
		// xt = f(x_{t-1}) = A*x_{t-1} + B*y_t + c

		List<List<Double>> X = new ArrayList<List<Double>>();
		
		// Initial value set for x(0) = x_0
		X.add(x0);
		
		// The new value xt given previous x_{t-1}
		List<Double> xt = x0;
		
		// Iterator over the inputs y_t
		Iterator<List<Double>> _Y = Y.iterator();
		
		// Update: loop through t=1,2,...
		for(int i = 1; i <= n; i++) {
			
			// Next value xt = A*x_{t-1} 
			xt = this.times_cAx(1.0, A, xt);

			// Next value xt = x = A*x_{t-1} + c 
			xt = this.linsum_xy(1.0, xt, 1.0, c);
			
			// Retrieve y_t from list Y
			List<Double> yt = _Y.next();
			
			// Next value B*yt 
			yt = this.times_cAx(1.0, B, yt);
			
			// Next value xt = x = A*x_{t-1} + c + B*yt
			xt = this.linsum_xy(1.0, xt, 1.0, yt);
						
			// Insert next x into the X solution matrix
			X.add(xt);
		}
		
		// Return solution
		return X;
	}

	// Sorting and reversing
	@Override
	public <T, E extends Comparable<T>> List<List<E>> sortByColumn(List<List<E>> A, 
			int colIndex,  boolean isAscending) {
		
		// Transpose A
		List<List<E>> B = this.transpose_A(A);
		
		// Create colIndex vector
		List<Integer> colIndices = new ArrayList<Integer>();
		// Sorting the transposed rows reorders the columns of A by the values in row colIndex of
		// A; Collections.sort is stable, so equal values keep their order.
		colIndices.add(Integer.valueOf(colIndex));
		
		// Collections sort
		Collections.sort(B, new ListComparator<T, E>(colIndices, isAscending));
		
		return this.transpose_A(B);
	} 
	
	@Override
	public <T, E extends Comparable<T>> List<List<E>> sortByColumn(List<List<E>> A, 
			List<Integer> colIndex,  boolean isAscending) {
		
		// Transpose A
		List<List<E>> B = this.transpose_A(A);
		
		// Collections sort
		Collections.sort(B, new ListComparator<T, E>(colIndex, isAscending));
		
		return this.transpose_A(B);
	} 
	
	/**
	 * With both flags false the same list A is returned, not a copy; in every other case the
	 * returned rows still hold the original Double objects.
	 */
	@Override
	public List<List<Double>> reverseOrder(List<List<Double>> A, boolean rows, boolean cols) {
		
		// If none, just return A
		if(rows || cols) {} else { return A; }
		
		List<List<Double>> _A = new ArrayList<List<Double>>();
		
		// If rows, reverse the order of the rows of A
		for(List<Double> Ai : A) {
			
			// Inserting at index 0 reverses the rows, e.g. rows (r1,r2,r3) become (r3,r2,r1).
			if(rows) { _A.add(0, Ai); } else { _A.add(Ai); }
		}
		
		if(cols) {
			
			// If cols, reverse the elements within each row
			List<List<Double>> __A = new ArrayList<List<Double>>();
			
			for(List<Double> _Ai : _A) {
				
				List<Double> __Ai = new ArrayList<Double>();
				for(Double _Aij : _Ai) {
					
					__Ai.add(0, _Aij);
				}
				
				__A.add(__Ai);
			}
			
			return __A;
			
		} else { return _A; }
	}
		
	// Matrix inverse and transpose 
	@Override
	public List<List<Double>> inverse_A(List<List<Double>> A) {
		
		return this.matrixInverter.getInverse(A);
	}
	
	@Override
	public <E> List<List<E>> transpose_A(List<List<E>> A) {
				
		// A non-rectangular A is printed; the transpose below still runs on ragged input whose rows
		// never grow in length.
		try {
			
			// Transpose only works for rectangular matrices
			this.verifyIsRectangular_A(A, "Exception when transposing list A: the list is not rectangular");
		} catch(ArrayDimensionException e) {
			
			// A row longer than the row before it would put its entries in the wrong columns
			int prev = Integer.MAX_VALUE;
			for(List<E> Aj : A) {
				if(Aj.size() > prev) { throw e; }
				prev = Aj.size();
			}
		}
		
		// Use maximum size for new row, not to lose any information
		int ni = 0;
		// The row count of B is the longest row of A; shorter rows fill only the leading rows of
		// B, e.g. rows (1,2) and (3) give (1,3) and (2).
		for(List<E> Aj : A) { ni = Math.max(ni, Aj.size()); }
		
		// Create ni lines in B for a nj x ni matrix A
		
		List<List<E>> B = new ArrayList<List<E>>();
		for(int j = 0; j < ni; j++) { 
			
			List<E> Bj = new ArrayList<E>();
			B.add(Bj);
		}
		
		// Loop through A and add the ni-th element 
		for(List<E> Ai : A) {
			
			// Generate another iterator for B
			Iterator<List<E>> itBj = B.iterator();
			
			// Loop through elements of row Ai
			for(E Aij : Ai) {
				
				// Get the list Bj related to Aij
				List<E> Bj = itBj.next();
				
				// Add the element
				Bj.add(Aij);
			}
		}
		
		return B;
	}
	
	// Kronecker products
	@Override
	public List<Double> timesKronecker_xyz(List<Double> x, List<Double> y) {
		
		List<Double> z = new ArrayList<Double>();
		
		// Loop through x and y
		for(Double xi : x) {
			
			for(Double yj : y) {
				
				z.add(xi*yj);
			}
		}
		
		return z;
	}
		
	@Override
	public List<List<Double>> timesKronecker_xyZ(List<Double> x, List<Double> y) {
		
		List<List<Double>> Z = new ArrayList<List<Double>>();
		
		// Loop through x and y
		for(Double xi : x) {
			
			List<Double> z = new ArrayList<Double>();
			
			for(Double yj : y) {
				
				z.add(xi*yj);
			}
			
			Z.add(z);
		}
		
		return Z;
	}
	
	
	@Override
	public List<List<Double>> timesKronecker_xA(List<Double> x, List<List<Double>> A) {
		
		List<List<Double>> B = new ArrayList<List<Double>>();
		
		for(List<Double> Aj : A) {
			
			B.add(this.timesKronecker_xyz(x, Aj));
		}
		
		return B;
	}
	
	@Override
	public List<List<Double>> timesKronecker_Ax(List<List<Double>> A, List<Double> x) {
		
		List<List<Double>> B = new ArrayList<List<Double>>();
		
		for(List<Double> Aj : A) {
			
			B.add(this.timesKronecker_xyz(Aj, x));
		}
		
		return B;
	}
	
	@Override
	public List<List<Double>> timesKronecker_AB(List<List<Double>> A, List<List<Double>> B) {
		
		List<List<Double>> C = new ArrayList<List<Double>>();
		
		// The output has A.size()*B.size() rows, with all Bj taken for A0 before moving on to A1.
		for(List<Double> Ai : A) {
			
			for(List<Double> Bj : B) {
				
				C.add(this.timesKronecker_xyz(Ai, Bj));
			}
		}
		
		return C;
	}

	/**
	 * The result has length |Ai|*|Bi|; with no row pairs it is an empty list.
	 */
	@Override
	public List<Double> sumTimesKronecker_AB(List<List<Double>> A, List<List<Double>> B) {
		
		// C = sum_i kron(Ai, Bi) over the paired rows of A and B
		List<Double> C = new ArrayList<Double>();
		
		Iterator<List<Double>> 
					Ait = A.iterator(),
					Bit = B.iterator();
		
		// Iterations start in zero
		int i = 0;
		
		while(Ait.hasNext() && Bit.hasNext()) {
			
			// Take Ai
			List<Double> Ai = Ait.next();
			
			// Take Bi
			List<Double> Bi = Bit.next();

			// Calculate AiBi
			List<Double> AiBi = this.timesKronecker_xyz(Ai, Bi);
			
			// Sum; if iteration is in zero, just take Ai*Bi
			C = i == 0 ? AiBi : this.linsum_xy(1.0, C, 1.0, AiBi);

			i++;
		}
		
		return C;
	}
	
	// Series manipulation
	@Override
	public List<Double> shiftLeft(List<Double> x, int k) {
		
		List<Double> y = new ArrayList<Double>();
		
		// Positions past the end are filled with zeros, and k above n is clamped to n, e.g.
		// (1,2,3) with k=1 gives (2,3,0). A negative k makes subList throw.
		int n = x.size();
		
		// Fill in first terms
		for (Double xi : x.subList(Math.min(n, k), n)) { y.add(xi); }
		
		// Fill in blanks with zeros
		for(int i = 0; i < Math.min(n, k); i++) { y.add(0.0); }
		
		return y;
	}
	
	@Override
	public List<Double> shiftRight(List<Double> x, int k) {
		
		List<Double> y = new ArrayList<Double>();
		
		// This mirrors shiftLeft: (1,2,3) with k=1 gives (0,1,2).
		int n = x.size();
		
		// Fill in blanks with zeros
		for(int i = 0; i < Math.min(n, k); i++) { y.add(0.0); }
		
		// Fill in last terms
		for (Double xi : x.subList(0, n - Math.min(n, k))) { y.add(xi); }
		
		return y;
	}
	
	@Override
	public List<Double> diff_x(List<Double> x) {
		
		return this.diff_x(x, 1.0, 1);
	}
	
	@Override
	public List<Double> diff_x(List<Double> x, int k) {
		
		return this.diff_x(x, 1.0, k);
	}
	
	@Override
	public List<Double> diff_x(List<Double> x, double rho, int k) {
		
		// dx_i = x_i - rho*x_{i+k}, and the last k entries keep x_i because the shifted list is
		// zero there, e.g. (1,3,6), rho=1, k=1 gives (-2,-3,6).
		List<Double> _x = this.shiftLeft(x, k);
		List<Double> dx = this.linsum_xy(1.0, x, -rho, _x);
		
		return dx;
	}	
	
	@Override
	public List<List<Double>> diffRows_A(List<List<Double>> A) {
		
		return this.diffRows_A(A, 1.0, 1);
	}
		
	@Override
	public List<List<Double>> diffRows_A(List<List<Double>> A, int k) {
		
		return this.diffRows_A(A, 1.0, k);
	}
		
	@Override
	public List<List<Double>> diffRows_A(List<List<Double>> A, double rho, int k) {
		
		List<List<Double>> dA = new ArrayList<List<Double>>();
		
		for(List<Double> Ai : A) {
			
			dA.add(this.diff_x(Ai, rho, k));
		}
		
		return dA;
	}
	
	@Override
	public List<List<Double>> diffCols_A(List<List<Double>> A) {
		
		return this.diffCols_A(A, 1.0, 1);
	}
		
	@Override
	public List<List<Double>> diffCols_A(List<List<Double>> A, int k) {
		
		return this.diffCols_A(A, 1.0, k);
	}
		
	@Override
	public List<List<Double>> diffCols_A(List<List<Double>> A, double rho, int k) {
		
		// Transposing lets the row difference act down the columns; ragged input follows the
		// transpose rule above.
		List<List<Double>> AT = this.transpose_A(A);
		List<List<Double>> dAT = this.diffRows_A(AT, rho, k);
		
		return this.transpose_A(dAT);
	}
		
	// Matrix norms
	@Override
	public double normL1_x(List<Double> x) {
		
		// This returns the largest absolute entry, and 0 for an empty list.
		double norm = 0;
		
		for(Double xi : x) {
			
			norm = Math.max(norm, Math.abs(xi)); 
		}
		
		return norm;
	}
	
	@Override
	public double normL1_A(List<List<Double>> A) {
		
		double norm = 0;
		
		for(List<Double> Ai : A) {
			
			norm = Math.max(norm, this.normL1_x(Ai));
		}
		
		return norm;
	}
	
	// Determinant and rank
	@Override
	public double det_A(List<List<Double>> A) {
		
		// The message reads A.get(0) before the check runs, so an empty A throws
		// IndexOutOfBoundsException rather than returning NaN.
		try {
		
			// Determinant only works for square matrices
			this.verifyIsSquare_A(A, 
					"MatrixCalculator: " + 
					"Exception when calculating determinant of list A: " 
					+ "the list is not square; " + A.size() + "x" + A.get(0).size());
			
			// A non-square A returns NaN instead of propagating the exception.
			return this.matrixInverter.det(A);
			
		} catch(ArrayDimensionException e) { return Double.NaN;
		
		}
	}
	
	@Override
	public int rank_A(List<List<Double>> A) {
		
		return this.matrixInverter.rank(A);
	}
	
	// Help functions
	@Override
	public <E> int dim(List<E> A) {
		
		// Only the first element decides the result; an empty list throws
		// IndexOutOfBoundsException.
		return A.get(0) instanceof List ? 2 : 1;
	}
	
	@Override
	public <E> int[] dims(List<E> A) {
		
		int n = this.dim(A); 
		int[] dims = new int[n];
		dims[0] = A.size();
		
		// Add second dimension if it is a matrix
		if(n == 2) { dims[1] = ((List<E>) A.get(0)).size(); }
		
		return dims;
	}
	
	@Override
	public String toString(List<Double> x, int n) {
		
		StringBuilder out = new StringBuilder();
		out.append("(");
		
		// Commas between elements; at most n elements
		int i=0;
		
		for(Double xi : x) {
			
			out.append(i == 0 ? "" : ",").append(FormatUtils.format(xi));
			
			i++;
			// n limits how many elements are printed; n <= 0 never matches, so all elements are
			// printed.
			if(i == n) { break; }
		}
		
		out.append(")");
		
		return out.toString();
	}
	
	@Override
	public String toString(List<List<Double>> X, int n1, int n2) {
		
		StringBuilder out = new StringBuilder();
		out.append("(");
		
		// Commas between elements of a row; at most n1 rows of n2 elements
		int i1=0;
		
		for(List<Double> Xi : X) {
			
			int i2=0;
			
			for(Double Xij : Xi) {
				
				out.append(i2 == 0 ? "" : ",").append(FormatUtils.format(Xij));
				
				i2++;
				if(i2 == n2) { break; }
			}
			
			i1++;
			// The row limit is checked before the line break, so output cut at n1 rows has no
			// trailing newline.
			if(i1 == n1) { break; }
			
			// Line break in last element of row if there is more rows to come
			out.append(i1 == X.size() ? "" : "\n");
		}
		
		out.append(")");
		
		return out.toString();
	}
		
	// Operations: private methods
	
	// Input checks
	private void verifyDimensions_xy(List<Double> x, List<Double> y, String message) throws ArrayDimensionException {
		
		// Check that vectors have same dimension
		if(x.size() != y.size()) { 
						
			// The exception is printed before it is thrown, because most callers catch and drop
			// it.
			ArrayDimensionException e = new ArrayDimensionException(message, x, y);
			StackTraceElement[] stack = e.getStackTrace();
			e.setStackTraceElements(stack);
			System.out.println(e.toString());
			
			throw e;
		}
	}
	
	private void verifyDimensions_xA(List<Double> x, List<List<Double>> A, String message) throws ArrayDimensionException {
		
		// Check that x has one element per row of A
		if(x.size() != A.size()) { 
			
			throw new ArrayDimensionException(message, x, A); 
		}
	}
	
	private <E> void verifyIsRectangular_A(List<List<E>> A, String message) {
		
		if(matrixStructureCalculator.isRectangularMatrix(A)) { } else { 
						
			ArrayDimensionException e = new ArrayDimensionException(message, A, null);
			StackTraceElement[] stack = e.getStackTrace();
			e.setStackTraceElements(stack);
			System.out.println(e.toString());
			
			throw e;
		}
	}
	
	private void verifyIsSquare_A(List<List<Double>> A, String message) {
		
		if(matrixStructureCalculator.isSquareMatrix(A)) { } else { 
						
			ArrayDimensionException e = new ArrayDimensionException(message, A, null);
			StackTraceElement[] stack = e.getStackTrace();
			e.setStackTraceElements(stack);
			System.out.println(e.toString());
			
			throw e;
		}
	}
}
