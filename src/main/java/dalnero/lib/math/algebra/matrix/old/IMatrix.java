package dalnero.lib.math.algebra.matrix.old;

/**
 * Static helpers on integer vectors (int[]); every method returns a new array.
 */
public class IMatrix {

	/** Inserts value at position pos (0..a.length). */
	public static int[] addElement(int[] a, int value, int pos) {
		// pos must lie in 0..a.length, otherwise arraycopy throws IndexOutOfBoundsException. For
		// example, {1,2} with 9 at pos 1 gives {1,9,2}.
		int[] c = new int[a.length + 1];
		System.arraycopy(a, 0, c, 0, pos);
		c[pos] = value;
		System.arraycopy(a, pos, c, pos + 1, a.length - pos);
		return c;
	}

	/** Removes the element at position pos. */
	public static int[] removeElement(int[] a, int pos) {
		// pos must lie in 0..a.length-1; an empty a fails at once with NegativeArraySizeException.
		int[] c = new int[a.length - 1];
		System.arraycopy(a, 0, c, 0, pos);
		System.arraycopy(a, pos + 1, c, pos, a.length - pos - 1);
		return c;
	}

	public static int[] subtract(int[] a, int b) {
		int[] c = new int[a.length];
		for (int i = 0; i < a.length; i++) {
			c[i] = a[i] - b;
		}
		return c;
	}

	/**
	 * Wraps around on int overflow, as Java int addition does.
	 */
	public static int sum(int[] a) {
		int s = 0;
		for (int v : a) {
			s += v;
		}
		return s;
	}

	public static void print(int[][] a) {
		for (int[] row : a) {
			StringBuilder s = new StringBuilder();
			for (int v : row) {
				s.append(v).append('\t');
			}
			System.out.println(s.toString().trim());
		}
	}

}
