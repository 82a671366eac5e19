package dalnero.lib.math.calculator.data;

import java.util.List;

/**
 * Static tools for searching in sorted data.
 * 
 *
 */
public class BinarySearch {

	/**
	 * Find nearest location of an element.
	 * 
	 * @param X grid points
	 * @param x element to find
	 * @return nearest location of an element in the sorted sequence
	 */
	public static int findIndex(Double[] X, Double x) {

		// An empty grid gives -1 rather than an index.
		if (X.length <= 0)
			return -1;

		return findIndex(X, x, 0, X.length - 1);
	}

	/**
	 * Find nearest location of an element.
	 * 
	 * @param X grid points
	 * @param x element to find
	 * @return nearest location of an element in the sorted sequence
	 */
	public static int findIndex(List<Double> X, Double x) {

		if (X.size() <= 0)
			return -1;

		return findIndex(X, x, 0, X.size() - 1);
	}

	// === binary search within an index range

	public static int findIndex(Double[] X, double x, int start, int end) {

		// The range has shrunk to two adjacent points, and the nearer one is returned, with ties
		// going to end. With X = {0, 1}, x = 0.5 gives 1. Values outside the grid clamp to the
		// first or last index. The grid must be ascending.
		if (end - start <= 1) {
			if (x >= (X[start] + X[end]) / 2)
				return end;
			else
				return start;
		} else {
			// mid stays in both halves, so the pair of points bracketing x is never split.
			int mid = (int) Math.floor((start + end) / 2.0);
			if (x > X[mid]) {
				return findIndex(X, x, mid, end);
			} else {
				return findIndex(X, x, start, mid);
			}
		}

	}

	public static int findIndex(List<Double> X, double x, int start, int end) {

		if (end - start <= 1) {
			if (x >= (X.get(start) + X.get(end)) / 2)
				return end;
			else
				return start;
		} else {
			int mid = (int) Math.floor((start + end) / 2.0);
			if (x > X.get(mid)) {
				return findIndex(X, x, mid, end);
			} else {
				return findIndex(X, x, start, mid);
			}
		}

	}

	// ========================================
	// search in multi grid
	// ========================================

	/**
	 * Find location of an element in a grid of elements
	 * 
	 * @param Grid ascending mesh
	 * @param x location
	 * @return locations in point
	 */
	public static int[] findIndices(Double[][] Grid, Double[] x) {

		// Only dimensions present in both the grid and the point are searched.
		int n = Math.min(Grid.length, x.length);
		int[] index = new int[n];

		for (int i = 0; i < n; i++) {
			index[i] = BinarySearch.findIndex(Grid[i], x[i]);
		}

		return index;

	}

	/**
	 * Find nearest location of an element in a grid of elements
	 * 
	 * @param Grid ascending mesh
	 * @param x location
	 * @return locations in point
	 */
	public static int[] findIndices(List<List<Double>> Grid, List<Double> x) {

		int n = Math.min(Grid.size(), x.size());
		int[] index = new int[n];

		for (int i = 0; i < n; i++) {
			index[i] = BinarySearch.findIndex(Grid.get(i), x.get(i));
		}

		return index;

	}

	/**
	 * Find single location of an element in a grid of elements
	 * 
	 * @param Grid ascending mesh
	 * @param x location
	 * @return flattened location in the grid
	 */
	public static int findIndex(Double[][] Grid, Double[] x) {

		int ind = 0;
		for (int i = 0; i < Grid.length; i++) {
			int iopt = BinarySearch.findIndex(Grid[i], x[i]);
			// Row-major flattening, with the last dimension varying fastest. With lengths 3 and 4,
			// indices (1, 2) give 1*4 + 2 = 6.
			ind = ind * Grid[i].length + iopt;
		}

		return ind;

	}

	// ========================================
	// find best element of sorted array
	// ========================================

	public static double findElement(Double[] X, double x) {
		int i = findIndex(X, x);
		return X[i];
	}

	public static double[] findElement(Double[][] X, Double[] x) {
		int[] vi = findIndices(X, x);
		double[] y = new double[vi.length];
		for (int i = 0; i < vi.length; i++)
			y[i] = X[i][vi[i]];
		return y;
	}

}
