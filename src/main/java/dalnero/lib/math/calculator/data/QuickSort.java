package dalnero.lib.math.calculator.data;

/**
 * Static tools for data sorting.
 * 
 *
 */
public class QuickSort {

	/**
	 * Sort values without primitive types. The object must implement Comparable.
	 * Merge sort.
	 * 
	 * @param values original values
	 * @return the sorted values
	 */
	public static Comparable[] sort(Comparable[] values) {
		// Sorts the array ascending in place and returns the same array. Despite the class name,
		// this is a merge sort.
		return sort(values, 0, values.length - 1);
	}

	public static Comparable[] sort(Comparable[] values, int start, int end) {

		if (start >= end)
			return values;

		if (end == start + 1) {
			if (values[end].compareTo(values[start]) < 0) {
				Comparable temp = values[start];
				values[start] = values[end];
				values[end] = temp;
			}
			return values;
		}

		int mid = (start + end) / 2;
		values = sort(values, start, mid);
		values = sort(values, mid + 1, end);

		// Each merge allocates a buffer sized to its own range and copies it back at the end.
		Comparable[] merged = new Comparable[end - start + 1];

		int left = start;
		int right = mid + 1;
		for (int index = 0; index <= end - start; index++) {
			// On equal keys the right-half element is taken first, so the original order of equal
			// elements is not kept.
			if (right <= end && (left > mid || values[left].compareTo((values[right])) >= 0)) {
				merged[index] = values[right];
				right++;
			} else {
				merged[index] = values[left];
				left++;
			}
		}

		for (int index = start; index <= end; index++) {
			values[index] = merged[index - start];
		}

		return values;
	}

	// ================================================================
	// two ways optimized quick sort
	// ================================================================

	/**
	 * Cutoff to insertion sort for this many elements.
	 */
	private static final int INSERTION_SORT_CUTOFF = 15;

	/**
	 * Every move of a value moves its index too, so indices stay paired with values.
	 */
	private static void insertion(double[] values, int[] indices, int from, int to) {

		for (int index = from + 1; index <= to; index++) {
			int pos = index;
			int indexValue = indices[index];
			double value = values[index];

			// The bound is 0 rather than from. The scan still stops at from, because after
			// partitioning no element left of the range is greater than those inside it.
			while (pos > 0 && values[pos - 1] > value) {
				values[pos] = values[pos - 1];
				indices[pos] = indices[pos - 1];
				--pos;
			}

			values[pos] = value;
			indices[pos] = indexValue;
		}
	}

	private static void insertion(float[] values, int[] indices, int from, int to) {

		for (int index = from + 1; index <= to; index++) {
			int pos = index;
			int indexValue = indices[index];
			float value = values[index];

			while (pos > 0 && values[pos - 1] > value) {
				values[pos] = values[pos - 1];
				indices[pos] = indices[pos - 1];
				--pos;
			}

			values[pos] = value;
			indices[pos] = indexValue;
		}
	}

	private static void insertion(int[] values, int[] indices, int from, int to) {

		for (int index = from + 1; index <= to; index++) {
			int pos = index;
			int indexValue = indices[index];
			int value = values[index];

			while (pos > 0 && values[pos - 1] > value) {
				values[pos] = values[pos - 1];
				indices[pos] = indices[pos - 1];
				--pos;
			}

			values[pos] = value;
			indices[pos] = indexValue;
		}
	}

	/**
	 * Two way optimized sort, returns the original indexes of the values in
	 * sorted order. The given array is left unchanged.
	 * 
	 * @param values double values
	 * @return indexes of the values in sorted order
	 */
	public static int[] sort(double[] values) {
		// The caller's array is copied so it stays unchanged. indices[k] is the original position
		// of the k-th smallest value, so {3, 1, 2} gives {1, 2, 0}.
		int[] indices = new int[values.length];
		double[] sorted = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			indices[i] = i;
			sorted[i] = values[i];
		}

		sort(sorted, indices, 0, values.length - 1);
		return indices;

	}

	private static void sort(double[] values, int[] indices, int lo, int hi) {

		// Ranges of fewer than 16 elements go straight to insertion sort.
		if (hi - lo >= INSERTION_SORT_CUTOFF) {
			int left = lo;
			int right = hi;
			// The pivot is the middle element. Elements equal to it stop both scans and are
			// swapped, which spreads duplicates over both sides.
			double pivot = values[(lo + hi) / 2];

			while (left <= right) {
				// The bounds keep the scans inside the range when the pivot is at an end.
				while (left < hi && values[left] < pivot)
					left++;
				while (right > lo && values[right] > pivot)
					right--;
				if (left <= right) {
					int tempIndex = indices[left];
					double tempValue = values[left];
					indices[left] = indices[right];
					indices[right] = tempIndex;
					values[left++] = values[right];
					values[right--] = tempValue;
				}
			}

			// After the loop right < left, and any elements between them equal the pivot and are
			// already in place.
			if (lo < right)
				sort(values, indices, lo, right);
			if (left < hi)
				sort(values, indices, left, hi);

		} else {
			insertion(values, indices, lo, hi);
		}

	}

	/**
	 * Two way optimized sort, returns the original indexes of the values in
	 * sorted order. The given array is left unchanged.
	 * 
	 * @param values float values
	 * @return indexes of the values in sorted order
	 */
	public static int[] sort(float[] values) {
		int[] indices = new int[values.length];
		float[] sorted = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			indices[i] = i;
			sorted[i] = values[i];
		}

		sort(sorted, indices, 0, values.length - 1);
		return indices;
	}

	private static void sort(float[] values, int[] indices, int lo, int hi) {

		if (hi - lo >= INSERTION_SORT_CUTOFF) {
			int left = lo;
			int right = hi;
			float pivot = values[(lo + hi) / 2];

			while (left <= right) {
				while (left < hi && values[left] < pivot)
					left++;
				while (right > lo && values[right] > pivot)
					right--;
				if (left <= right) {
					int tempIndex = indices[left];
					float tempValue = values[left];
					indices[left] = indices[right];
					indices[right] = tempIndex;
					values[left++] = values[right];
					values[right--] = tempValue;
				}
			}

			if (lo < right)
				sort(values, indices, lo, right);
			if (left < hi)
				sort(values, indices, left, hi);
		} else {
			insertion(values, indices, lo, hi);
		}

	}

	/**
	 * Two way optimized sort, returns an ordered array of indexes of the arrays
	 * original values.
	 * 
	 * @param values integer values
	 * @return indexes of the values in sorted order
	 */
	public static int[] sort(int[] values) {
		int[] indices = new int[values.length];
		int[] sorted = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			indices[i] = i;
			sorted[i] = values[i];
		}

		sort(sorted, indices, 0, values.length - 1);
		return indices;
	}

	private static void sort(int[] values, int[] indices, int lo, int hi) {

		if (hi - lo >= INSERTION_SORT_CUTOFF) {

			int left = lo;
			int right = hi;
			int pivot = values[(lo + hi) / 2];

			while (left <= right) {
				while (left < hi && values[left] < pivot)
					left++;
				while (right > lo && values[right] > pivot)
					right--;
				if (left <= right) {
					int tempIndex = indices[left];
					int tempValue = values[left];
					indices[left] = indices[right];
					indices[right] = tempIndex;
					values[left++] = values[right];
					values[right--] = tempValue;
				}
			}

			if (lo < right)
				sort(values, indices, lo, right);
			if (left < hi)
				sort(values, indices, left, hi);
		} else {
			insertion(values, indices, lo, hi);
		}
	}

	/**
	 * Two way optimized in-place sort for primitive-based values.
	 * 
	 * @param values double values
	 */
	public static void sort0(double[] values) {
		// The indices exist only to feed the shared routine and are discarded. The values
		// themselves are sorted in place.
		int[] indices = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			indices[i] = i;
		}

		sort(values, indices, 0, values.length - 1);
	}

	/**
	 * Two way optimized in-place sort for primitive-based values.
	 * 
	 * @param values float values
	 */
	public static void sort0(float[] values) {
		// The indices only feed the shared routine; the values are sorted in place.
		int[] indices = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			indices[i] = i;
		}

		sort(values, indices, 0, values.length - 1);
	}

	/**
	 * Two way optimized in-place sort for primitive-based values.
	 * 
	 * @param values integer values
	 */
	public static void sort0(int[] values) {
		// The indices only feed the shared routine; the values are sorted in place.
		int[] indices = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			indices[i] = i;
		}

		sort(values, indices, 0, values.length - 1);
	}

}
