package dalnero.lib.math.calculator.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;

public class MatrixStructureCalculator implements IMatrixStructureCalculator {
	
	/**
	 * Creates an identity matrix I of size <code> n x n</code>,
	 * where elements I(i,i) = 1.0 and I(i,j) = 0.0, i!=j
	 * 
	 * @param n matrix size
	 * @return
	 */
	@Override
	public List<List<Double>> eye (int n) {
		return eye(n, 1.0);
	}
	
	/**
	 * Creates an matrix C of size <code> n x n</code>,
	 * where elements C(i,i) = c and C(i,j) = 0.0, i!=j
	 * 
	 * @param n matrix size
	 * @param c diagonal constant
	 * @return
	 */
	@Override
	public List<List<Double>> eye (int n, Double c) {
		List<List<Double>> I = new ArrayList<List<Double>>();
		for (int i = 0; i < n; i++){
			List<Double> ai = new ArrayList<Double>();
			for (int j = 0; j < n; j++){
				ai.add((i==j?c:0.0));
			}
			I.add(ai);
		}
		return I;
	}
	
	@Override
	public List<Double> ones (int n) {
		List<Double> ones = new ArrayList<Double>();
		for (int i = 0; i < n; i++) {
			ones.add(1.0);
		}
		return ones;
	}
	
	@Override
	public List<Double> constant (int n, Double c) {
		List<Double> constant = new ArrayList<Double>();
		for (int i = 0; i < n; i++) {
			constant.add(c);
		}
		return constant;
	}
	
	@Override
	public List<List<Double>> ones (int n, int m) {
		List<List<Double>> ones = new ArrayList<List<Double>>();
		// Builds m rows of length n, so n is the row length and m the row count; e.g. ones(3, 2)
		// gives two rows of three ones.
		for (int i = 0; i < m; i++) {
			ones.add(ones(n));
		}
		return ones;
	}
	
	@Override
	public List<List<Double>> constant (int n, int m, Double c) {
		List<List<Double>> constant = new ArrayList<List<Double>>();
		// Each row is a fresh list, so changing one row never affects another.
		for (int i = 0; i < m; i++) {
			constant.add(constant(n , c));
		}
		return constant;
	}

	@Override
	public List<Double> zeros (int n) {
		List<Double> zeros = new ArrayList<Double>();
		for (int i = 0; i < n; i++) {
			zeros.add(0.0);
		}
		return zeros;
	}

	@Override
	public List<List<Double>> zeros (int n, int m) {
		List<List<Double>> zeros = new ArrayList<List<Double>>();
		// Same shape rule as ones(n, m): m rows, each of length n.
		for (int i = 0; i < m; i++) {
			zeros.add(zeros(n));
		}
		return zeros;
	}

	/*
	 * Returns the main diagonal of X
	 */
	@Override
	public List<Double> diag_x (List<List<Double>> X) {
		List<Double> x = new ArrayList<Double>();
		int i = 0;
		// Walks one row per index, so each row needs at least i+1 elements; an empty X gives an
		// empty list.
		for (List<Double> Xi: X) {
			x.add(Xi.get(i));
			i++;
		}
		return x;
	}

	/*
	 * Returns the k-th diagonal of X (k>0 above, k<0 below the main diagonal)
	 */
	@Override
	public List<Double> diag_x (List<List<Double>> X, int k) {
		List<Double> x = new ArrayList<Double>();
		int i = 0;
		int n = X.size();
		for (List<Double> Xi: X) {
			// Keeps only column indices inside 0..Xi.size()-1, with the bound taken from the row's
			// length; e.g. for a 3x3 X and k=1 it reads (0,1) and (1,2).
			if ( (k>=0 && i+k<Xi.size()) || (k<0 && i+k>=0) ) {
				x.add(Xi.get(i+k));
			}
			i++;
		}
		return x;
	}

	/**
	 * Creates a matrix with vector <code> x </code> along its diagonal,
	 * and zeros elsewhere.
	 *  
	 * @param x	Diagonal elements
	 * @return
	 */
	@Override
	public List<List<Double>> diag_X (List<Double> x) {
		List<List<Double>> X = new ArrayList<List<Double>>();
		int i = 0;
		int n = x.size();
		// Element i of x lands at column i of row i, giving an n x n result; an empty x gives an
		// empty matrix.
		for (Double xi: x) {
			List<Double> Xi = new ArrayList<Double>();
			for (int j=0; j<n; j++) {
				Xi.add(j==i?xi:0.0);
			}
			X.add(Xi);
			i++;
		}
		return X;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E> List<E> subList_X (List<List<Double>> X, int r0, int c0,int r1, int c1) {
		// A negative end index means "up to the end"; the column end is taken from the first row,
		// so X must have a row.
		if(r1<0) r1=X.size();
		if(c1<0) c1=X.get(0).size();
		// A single row comes back as a subList view of X's own row, so writes through it change X;
		// the other branches return new lists.
		if (r1==r0+1) {
			return (List<E>)X.get(r0).subList(c0, c1); // row selection > return row
		} else	if (c1==c0+1) {
			List<Double> x = new ArrayList<Double>();
			for (List<Double> Xi: X.subList(r0, r1)) {
				x.add(Xi.get(c0));
			}
			return (List<E>)x; // column selection > return column
		} else {
			List<List<Double>> _X = new ArrayList<List<Double>>();
			for (List<Double> Xi: X.subList(r0, r1)) {
				List<Double> _Xi = new ArrayList<Double>();
				for (Double Xij: Xi.subList(c0, c1)) {
					_Xi.add(Xij);
				}
				_X.add(_Xi);
			}
			return (List<E>)_X;
		}
	}
	
	@Override
	public <E> boolean isRectangularMatrix (List<List<E>> A) {
		int i = 0;
		int n = 0;
		// Compares every row length to the first; an empty or single-row list counts as
		// rectangular.
		for (List<E> Ai: A) {
			if (i==0) {
				n = Ai.size();
			} else if (n!=Ai.size()) {
				return false;
			}
			i++;
		}
		return true;
	}

	@Override
	public <E> boolean isSquareMatrix(List<List<E>> A) {
		if(A.size()==0) {
			return true;
		} else {
			// Checks row count against the first row's length only after all rows are known to
			// share that length.
			return isRectangularMatrix(A) && A.size()==A.get(0).size();
		}
	}

	/**
	 * Puts all rows of <code> A </code> to the same length,
	 * by adding trailing zeroes fill elements, where required.
	 * 
	 * @param A
	 */
	@Override
	public void setMatrixRectangular(List<List<Double>> A) {
		int n = 0;
		for (List<Double> Ai: A) {
			n = Math.max(n, Ai.size());
		}
		for (List<Double> Ai: A) {
			int ni = Ai.size();
			// Pads each row in place with trailing zeros up to the longest row; rows already that
			// long are left as they are.
			for (int i=ni; i<n; i++) {
				Ai.add(0.);
			}
		}
	}

	/**
	 * Shallow copy of a list; returns null for null input.
	 * @param x
	 * @return
	 */
	@Override
	public <E> List<E> copy_x (List<E> x) {
		if (x==null) return null;
		List<E> y = new ArrayList<E>();
		for (E xi: x) {
			y.add(xi);
		}
		return y;
	} 
	
	/**
	 * Shallow copy of a 2D list (rows are shared); returns null for null input.
	 * @param X
	 * @return
	 */
	@Override
	public <E> List<List<E>> copy_X (List<List<E>> X) {
		if (X==null) return null;
		List<List<E>> Y = new ArrayList<List<E>>();
		for (List<E> Xi: X) {
			// Rows are shared with X, so changes to a row's contents show up in both lists.
			Y.add(Xi);
		}
		return Y;
	} 

	@Override
	public List<Double> getNonMissingData(List<Double> x, List<Boolean> b) {
		List<Double> y = new ArrayList<Double>();
		Iterator<Boolean> biter = b.iterator();
		for (Double xi: x) {
			// b must have at least as many flags as x has values, or next() throws; true marks a
			// missing value.
			boolean bi = biter.next();
			if (bi==false) {
				y.add(xi);
			}
		}
		return y;
	}

	@Override
	public List<List<Double>> getNonMissingData(List<List<Double>> X, List<List<Boolean>> B, boolean commonRange) {
		List<List<Double>> Y = new ArrayList<List<Double>>();
		if(commonRange) {
			List<Iterator<Double>> iterColX = new ArrayList<Iterator<Double>>();
			List<Iterator<Boolean>> iterColB = new ArrayList<Iterator<Boolean>>();
			// In this branch each inner list of X is a column, and parallel columns are walked one
			// row at a time.
			int n = X.size();
			for (int j=0; j<n; j++) {
				Y.add(new ArrayList<Double>());
				iterColX.add(X.get(j).iterator());
				iterColB.add(B.get(j).iterator());
			}
			boolean hasNext = n > 0;
			while (hasNext) {
				for (Iterator<Double> iterXi: iterColX) { // check if all columns have next row
					// Stops at the shortest column, so longer columns lose their trailing rows.
					hasNext = hasNext && iterXi.hasNext();
				}
				if (hasNext) {
					List<Double> Xi = new ArrayList<Double>();
					Iterator<Iterator<Double>> iterRowX = iterColX.iterator();
					Iterator<Iterator<Boolean>> iterRowB = iterColB.iterator();
					boolean isMissing = false;
					for (int j = 0; j < n; j++) {
						double xij = iterRowX.next().next();
						Xi.add(xij);
						boolean bij = iterRowB.next().next();
						if (bij==true) {
							isMissing = true;
						}
					}
					// A row is kept only if none of its columns is flagged missing, so all output
					// columns stay the same length.
					if (isMissing == false) {// add row only if all elements are non-missing
						Iterator<Double> iterXi = Xi.iterator();
						for (List<Double> Yj : Y) {
							Yj.add(iterXi.next());
						}
					}
				}
			}
		} else {
			Iterator<List<Boolean>> iterB = B.iterator();
			for (List<Double> Xi : X) {
				List<Boolean> Bi = iterB.next();
				List<Double> Yi = getNonMissingData(Xi, Bi);
				Y.add(Yi);
			}
		}
		return Y;
	}

	@Override
	public List<List<Double>> getNonMissingData(List<Double> x1,
		List<Double> x2, List<Boolean> b1, List<Boolean> b2) {
		List<List<Double>> X = new ArrayList<List<Double>>();
		X.add(x1);
		X.add(x2);
		List<List<Boolean>> B = new ArrayList<List<Boolean>>();
		B.add(b1);
		B.add(b2);
		// Both series are pruned together, so their surviving values stay paired.
		return getNonMissingData(X,B,true);
	}
	
	@Override
	public Double[][] asArray(List<List<Double>> X) {
		int n = X.size();
		Double[][] _X = new Double[n][];
		int i = 0;
		for (List<Double> Xi : X) {
			// Row lengths are copied as they are, so a ragged list gives a ragged array.
			int mi = Xi.size();
			_X[i] = new Double[mi];
			int j = 0;
			for (Double Xij : Xi) {
				_X[i][j] = Xij;
				j++;
			}
			i++;
		}
		return _X;
	}

	@Override
	public double[][] _asArray(List<List<Double>> X) {
		int n = X.size();
		double[][] _X = new double[n][];
		int i = 0;
		for (List<Double> Xi : X) {
			int mi = Xi.size();
			_X[i] = new double[mi];
			int j = 0;
			// Unboxing throws if a row contains a null.
			for (double Xij : Xi) {
				_X[i][j] = Xij;
				j++;
			}
			i++;
		}
		return _X;
	}

}
