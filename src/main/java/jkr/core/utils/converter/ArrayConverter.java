/*
 * Static helpers that convert between object arrays, primitive arrays and nested lists, pad ragged
 * 2-D arrays to a rectangle, and fill gaps in numeric rows. In interpolateArray and
 * interpolateList a zero counts as a gap. Both use nextPositiveIndex to find each following
 * nonzero entry, then fill the zeros between two such entries along a straight line, editing the
 * rows in place. interpolateDistribution also rewrites its argument in place: each probability row
 * becomes a normal density over a shared x grid.
 */
package jkr.core.utils.converter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArrayConverter {
	
	public static final String KEY_LINEAR = "linear";
	public static final String KEY_NORMAL = "normal";
	
	
	/**
	 * Assumes X is non-empty and rectangular, since the column count is taken from row 0 only. The
	 * result is created with the runtime element type of X, so its runtime type matches X.
	 */
	public static <E> E[][] transpose(final E[][] X) {
		
		int n = X.length;
		int m = X[0].length;
		
		// Y is m by n. Taking the component type twice yields the element class, e.g. Integer for
		// an Integer[][] input, rather than Object.
		E[][] Y = (E[][]) Array.newInstance(X.getClass().getComponentType().getComponentType(), m, n);
		
		for (int i=0; i<n; i++) {
			for (int j=0; j<m; j++) {
				Y[j][i] = X[i][j];
			}
		}
		return Y;
	}
	
	public static Double[] toDbl(Object[] x) {
		int n = x.length;
		Double[] _x = new Double[n];
		for (int i=0; i<n; i++) {
			if (x[i] instanceof Number) {
				_x[i] = ((Number)x[i]).doubleValue();
			} else {
				// Anything that is not a Number is parsed from its trimmed text, so " 3.5 " gives
				// 3.5 and "abc" gives NaN. A null element throws NullPointerException at toString.
				try {
					_x[i] = Double.parseDouble(x[i].toString().trim());
				} catch (NumberFormatException e) {
					_x[i] = Double.NaN;
				}
			}
		}
		return _x;
	}
	
	public static <E> List<E> arrayToList(E[] array) {
		List<E> X = new ArrayList<E>();
		for (E Xi : array) X.add(Xi);
		return X;
	}

	public static <E> List<List<E>> arrayToList(E[][] X) {
		List<List<E>> _X = new ArrayList<>();
		for (E[] Xi : X) {
			List<E> Yi = arrayToList(Xi);
			_X.add(Yi);
		}
		return _X;
	}
	
	/* Basic Data Types (Double, Integer) */
	
	public static List<Double> arrayToList(double[] x) {
		List<Double> y = new ArrayList<>();
		for (Double xi : x) {
			y.add(xi);
		}
		return y;
	}
	
	public static List<List<Double>> arrayToList(double[][] x) {
		List<List<Double>> y = new ArrayList<>();
		for (double[] xi : x) {
			y.add(arrayToList(xi));
		}
		return y;
	}
	
	public static List<Integer> arrayToList(int[] x) {
		List<Integer> y = new ArrayList<>();
		for (Integer xi : x) {
			y.add(xi);
		}
		return y;
	}
	
	public static List<List<Integer>> arrayToList(int[][] x) {
		List<List<Integer>> y = new ArrayList<>();
		for (int[] xi : x) {
			y.add(arrayToList(xi));
		}
		return y;
	}
	
	public static List<Double> arrayToList(boolean[] x) {
		List<Double> y = new ArrayList<>();
		for (boolean xi : x) {
			y.add(xi?1.0:0.0);
		}
		return y;
	}
	
	public static <X> Object[] listToArray(List<X> x) {
		int n = x.size();
		Object[] y = new Object[n];
		int i = 0;
		for (X xi : x) {
			y[i] = xi;
			i++;
		}
		return y;
	}
	
	public static <X> Object[][] listToArray2(List<List<X>> X) {
		int n = X.size();
		Object[][] Y = new Object[n][];
		int i = 0;
		for (List<X> xi : X) {
			Object[] yi = listToArray(xi);
			Y[i] = yi;
			i++;
		}
		return Y;
	}
	
	/**
	 * Pads each row shorter than the longest one with x0, so rows of lengths 2 and 3 become two
	 * rows of length 3, the first ending in x0. Rows already at full length go into the result as
	 * the same array objects, not copies, so writing to them also changes X.
	 */
	public static Object[][] setRectangular(Object[][] X, Object x0) {
		
		int n1 = X.length;
		int n2 = 0;
		for (Object[] Xi : X) {
			n2 = Math.max(n2, Xi.length);
		}
		Object[][] _X = new Object[n1][n2];
		
		int i = 0;
		for (Object[] Xi : X) {
			
			if (Xi.length != n2) {
				_X[i] = new Object[n2];
				int nj = Xi.length;
				for (int j = 0; j < n2; j++) {
					_X[i][j] = (j < nj)? Xi[j] : x0;
				}
			} else {
				_X[i] = Xi;
			}
			i++;
		}
		return _X;
	}
	
	public static double[] listDblToArray(List<Double> x) {
		int n = x.size();
		double[] _x = new double[n];
		int i = 0;
		for (Double xi : x) {
			_x[i] = xi;
			i++;
		}
		return _x;
	}
	
	public static double[][] listDblToArray2(List<List<Double>> x) {
		int n = x.size();
		double[][] dx = new double[n][];
		int i = 0;
		for (List<Double> xi : x) {
			int ni = xi.size();
			dx[i] = new double[ni];
			int j = 0;
			for (Double xij : xi) {
				dx[i][j] = xij;
				j++;
			}
			i++;
		}
		return dx;
	}
	
	/**
	 * Trace for the row [0, 2, 0, 0, 8, 0]: i = 1, j = 4, dx = (8 - 2) / 3 = 2, so entries 2 and 3
	 * become 4 and 6. The next search from 5 finds nothing, so the leading and trailing zeros
	 * stay. Any nonzero value, negative ones included, serves as an anchor.
	 */
	public static void interpolateArray(Double[][] X) {
		
		for (Double[] x : X) {
			
			int n = x.length;
			int i = nextPositiveIndex(x, 0);
			if (i < n) {
				int j = nextPositiveIndex(x, i + 1);
				while (j < n) {
					double dx = (x[j] - x[i])/(j - i);  // linear interpolation
					for (int k = i + 1; k < j; k++) {
						x[k] = x[k - 1] + dx;
					}
					i = j;
					j = nextPositiveIndex(x, i + 1);
				}
			}
		}
	}
	
	public static void interpolateList(List<List<Double>> X) {

		for (List<Double> x : X) {
			
			int n = x.size();
			int i = nextPositiveIndex(x, 0);
			
			if (i < n) {
				Double xi = x.get(i);
				int j = nextPositiveIndex(x, i + 1);
				while (j < n) {
					double xj = x.get(j);
					double dx = (xj - xi)/(j - i);  // linear interpolation
					for (int k = i + 1; k < j; k++) {
						x.set(k, x.get(k - 1) + dx);
					}
					i = j;
					xi = xj;
					j = nextPositiveIndex(x, i + 1);
				}
			}
		}
	}

	
	// Replaces each distribution in D by a normal density over x with the same mean and variance;
	//			points where x is NaN keep their original probability
	
	public static void interpolateDistribution(List<List<Double>> D, List<Double> x) {

		List<List<Double>> _D = new ArrayList<>();
		
		for (List<Double> Di : D) {
			
			double mu = 0;
			double s2 = 0;
			
			// x is walked in step with Di, so it needs at least as many entries as Di, or next
			// throws NoSuchElementException.
			Iterator<Double> xit = x.iterator();
			Map<Integer, Double> pNaN = new LinkedHashMap<>();
			int i = 0;
			for (double pi : Di) {
				Double xi = xit.next();
				// Double.equals treats NaN as equal to NaN, which a primitive == comparison never
				// does, so the boxed values are compared here.
				if (!xi.equals(Double.NaN)) {
					mu += xi*pi;
					s2 += xi*xi*pi;
				} else {
					pNaN.put(i, pi);
				}
				i++;
			}
			
			// For x = [0, 1, 2] and Di = [0.25, 0.5, 0.25]: mu = 1.0 and s2 = 1.5, so sigma =
			// sqrt(0.5), about 0.707.
			double sigma = Math.sqrt(s2 - mu*mu);
			
			List<Double> _Di = new ArrayList<>();
			i = 0;
			for (Double xi : x) {
				double _pi = 0;
				if (xi.equals(Double.NaN)) {
					_pi = pNaN.get(i);
				} else if (sigma == 0) {
					// With zero spread, a grid point equal to mu gets 1 and every other point gets
					// 0.
					_pi = (xi == mu)?1:0;
				} else {
					_pi = 1/(Math.sqrt(2*Math.PI)*sigma)*Math.exp(-(xi - mu)*(xi - mu)/(2*sigma*sigma));
				}
				
				_Di.add(_pi);
				i++;
			}
			_D.add(_Di);
		}
		
		// The new rows are gathered in _D first so that D is not modified while it is being
		// iterated. D is then refilled, so the caller's own list object holds the results.
		D.clear();
		for (List<Double> _Xi : _D) {
			D.add(_Xi);
		}
	}
	
	/**
	 * Returns the first index at or after i whose value is nonzero, or the length when there is
	 * none. An i equal to the length returns at once. A null element throws on unboxing.
	 */
	private static int nextPositiveIndex(Double[] x, int i) {
		
		int n = x.length;
		
		for (int j = i; j < n; j++) {
			if (x[j] != 0) return j;
		}
		return n;
	}
	
	private static int nextPositiveIndex(List<Double> x, int i) {
		
		int n = x.size();
		int j = i;
		
		for (Double xj : x.subList(i, n)) {
			if (xj != 0) return j;
			j++;
		}
		return n;
	}
}
