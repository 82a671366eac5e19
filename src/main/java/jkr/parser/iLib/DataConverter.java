/*
 * Static helpers that convert between boxed and primitive arrays, between numbers and strings, and
 * from column indices to spreadsheet letters. The string parsers never throw on bad text: an int
 * becomes 0 and a double becomes NaN. The double parsers accept a comma as the decimal point.
 * Arrays keep the input length, and lists are returned as new ArrayLists.
 */
package jkr.parser.iLib;

import java.util.ArrayList;
import java.util.List;

public class DataConverter {


	// Integer <--> Int
	public static int[] convertInteger2intVector(Integer[] x) {

		int n = x.length;

		int[] y = new int[n];

		for (int i = 0; i < n; i++) {

			// Unboxing a null element throws NullPointerException. The same holds for the Double
			// version below.
			y[i] = x[i];
		}

		return y;
	}


	// Double <--> dbl
	public static double[] convertDouble2dblVector(Double[] x) {

		int n = x.length;

		double[] y = new double[n];

		for (int i = 0; i < n; i++) {

			y[i] = x[i];
		}

		return y;
	}


	// int --> double
	public static double[] convertIntToDblVector(int[] x) {

		int n = x.length;

		double[] y = new double[n];

		for (int i = 0; i < n; i++)
			y[i] = x[i];

		return y;
	}


	// Integer --> Double
	public static List<Double> convertIntToDblVector(List<Integer> x) {

		List<Double> y = new ArrayList<Double>();

		// Each value is widened to double by adding 0., so 3 becomes 3.0. A null element throws
		// while unboxing.
		for (int xi : x)
			y.add(xi + 0.);

		return y;
	}


	// int --> String
	public static String[] convertIntToString(int[] x) {

		int n = x.length;

		String[] y = new String[n];

		for (int i = 0; i < n; i++) {

			y[i] = "" + x[i];
		}

		return y;
	}


	// int --> String
	public static List<String> convertIntToString(List<Integer> x) {

		List<String> y = new ArrayList<String>();

		for (int xi : x)
			y.add("" + xi);

		return y;
	}


	// String <--> int
	public static int[] convertStringToInt(String[] x) {

		int n = x.length;

		int[] y = new int[n];

		for (int i = 0; i < n; i++) {

			try {

				y[i] = Integer.parseInt(x[i]);
			}
			catch (NumberFormatException e) {

				// Unparsable text becomes 0, the same as a real "0". This includes null, "12a",
				// and " 5", because Integer.parseInt does not trim spaces.
				y[i] = 0;
			}
		}

		return y;
	}


	// String <--> int
	public static List<Integer> convertStringToInt(List<String> x) {

		List<Integer> y = new ArrayList<Integer>();

		for (String xi : x) {

			try {

				y.add(Integer.parseInt(xi));
			}
			catch (NumberFormatException e) {

				y.add(0);
			}
		}

		return y;
	}


	// String <--> int
	public static List<List<Integer>> convertString2ToInt2(List<List<String>> X) {

		List<List<Integer>> Y = new ArrayList<List<Integer>>();

		for (List<String> Xi : X) {

			Y.add(convertStringToInt(Xi));
		}

		return Y;
	}


	// double <--> String
	public static String[] convertDoubleToString(double[] x) {

		int n = x.length;

		String[] y = new String[n];

		for (int i = 0; i < n; i++) {

			y[i] = "" + x[i];
		}

		return y;
	}


	// double <--> String
	public static List<String> convertDoubleToString(List<Double> x) {

		List<String> y = new ArrayList<String>();

		for (double xi : x)
			y.add("" + xi);

		return y;
	}


	// String <--> double
	public static double[] convertStringToDouble(String[] x) {

		int n = x.length;

		double[] y = new double[n];

		for (int i = 0; i < n; i++) {

			try {

				// The comma becomes a dot, so "3,5" gives 3.5. "1,234.5" becomes "1.234.5", which
				// gives NaN. parseDouble trims spaces, so " 2 " gives 2.0. A null element throws
				// NullPointerException from replace, which is not caught.
				y[i] = Double.parseDouble(x[i].replace(",", "."));
			}
			catch (NumberFormatException e) {

				y[i] = Double.NaN;
			}
		}

		return y;
	}


	// String <--> double
	public static List<Double> convertStringToDouble(List<String> x) {

		List<Double> y = new ArrayList<Double>();

		for (String xi : x) {

			try {

				y.add(Double.parseDouble(xi.replace(",", ".")));
			}
			catch (NumberFormatException e) {

				y.add(Double.NaN);
			}
		}

		return y;
	}


	// String <--> double
	public static List<List<Double>> convertString2ToDouble2(List<List<String>> X) {

		List<List<Double>> Y = new ArrayList<List<Double>>();

		for (List<String> Xi : X) {

			Y.add(convertStringToDouble(Xi));
		}

		return Y;
	}


	// int --> XLS column names
	public static String convertIntToXlsColName(int index) {

		// Any negative index is clamped to the first column.
		if (index < 0) return "A";

		// Works in base 26 with no zero digit. The quotient minus one is converted recursively as
		// the prefix. For example, 0 gives A, 25 gives Z, 26 gives i=1 and j=0, which is "A"+"A" =
		// AA, and 702 gives i=27 and j=0, which is "AA"+"A" = AAA.
		int i = index / 26;
		int j = index % 26;

		if (i == 0) {

			// 65 is the character code of 'A', so j from 0 to 25 maps to A through Z.
			return "" + (char)(65 + j);
		}
		else {

			return convertIntToXlsColName(i - 1) + (char)(65 + j);
		}
	}
}
