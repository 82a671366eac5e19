/*
 * Turns the state of a ModelGridCRA into Object[][] tables: ratings, scores, final results, the
 * factor grid, ratio values and the grid interval each rating index points to. Each getter reads
 * the model again on every call, so a table shows whatever the model holds at that moment. Missing
 * or NaN numbers become empty strings so their cells stay blank. Nested maps go through
 * mapToArray, and grid bounds are formatted with the two shared NumberFormat instances, chosen by
 * a factor's format code.
 */
package torralia.finance.FSTP.lib.model.cra.grid;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;

public class OutputGridCRA {
	
	/**
	 * Format code that selects plain number formatting in format; any other code, FMT_PCT
	 * included, falls through to percent formatting.
	 */
	public static final String FMT_NUMBER = "x.x";
	public static final String FMT_PCT = "%";
	
	private NumberFormat numFmt;
	private NumberFormat pctFmt;
	
	private ModelGridCRA model;
	
	
	public OutputGridCRA(ModelGridCRA model) {
		this.model = model;
		numFmt = NumberFormat.getNumberInstance();
		pctFmt = NumberFormat.getPercentInstance();
		// One fraction digit for both formats, so 2.34 prints as "2.3" and 0.125 as "12.5%" in an
		// English locale.
		numFmt.setMaximumFractionDigits(1);
		pctFmt.setMaximumFractionDigits(1);
	}
	
	public ModelGridCRA getModel() {
		return model;
	}
	
	public Object[][] getRatingTable() {
		Map<String, Map<String, String>> ratings = model.getRatings();
		Object[][] ratingArray = mapToArray(ratings);
		return ratingArray;
	}
	
	public Object[][] getFinalRatingTable() {
		Map<String, String> quantRatings = model.getFinalQuantRatings();
		Map<String, String> finalRatings = model.getFinalRatings();
		// Row 0 holds the quantitative ratings and row 1 the final ratings, with one column per
		// key in the quantitative map's order; a key missing from the final map leaves a null
		// cell.
		Object[][] out = new Object[2][quantRatings.size()];
		int i = 0;
		for (String key : quantRatings.keySet()) {
			out[0][i] = quantRatings.get(key);
			out[1][i] = finalRatings.get(key);
			i++;
		}
		return out;
	}
	
	public Object[][] getFinalScoreTable() {
		Map<String, Double> quantScores = model.getFinalQuantScores();
		Map<String, Double> finalScores = model.getFinalScores();
		Object[][] out = new Object[2][quantScores.size()];
		int i = 0;
		for (String key : quantScores.keySet()) {
			Double s0 = quantScores.get(key);
			Double s1 = finalScores.get(key);
			// Double.equals treats NaN as equal to NaN, so this check catches NaN scores as well
			// as missing ones and blanks both.
			out[0][i] = (s0 == null || s0.equals(Double.NaN)) ? "" : s0;
			out[1][i] = (s1 == null || s1.equals(Double.NaN)) ? "" : s1;
			i++;
		}
		return out;
	}
	
	public Object[][] getScoreTable() {
		Map<String, Map<String,Double>> scores = model.getScores();
		Object[][] scoreArray = mapToArray(scores);
		return scoreArray;
	}
	
	public Object[][] getRatioMatchRanges() {
		Map<String, Map<String,Integer>> indices = model.getRatingIndices();
		Object[][] indexArray = mapToArray(indices);
		// mapToArray always returns at least one row, so reading indexArray[0] does not fail on an
		// empty map.
		int n = indexArray.length;
		int m = indexArray[0].length;
		Object[][] out = new Object[n][m];
		Map<String, FactorQuantitative> factors = model.getQuantitativeFactors();
		int i = 0;
		// Factors are paired with rows of indexArray by iteration position: the i-th factor reads
		// row i.
		for (FactorQuantitative factor : factors.values()) {
			List<Double> grid = factor.getGrid();
			String fmt = factor.getFormat();
			for (int j=0; j<m; j++) {
				// A null cell, including the padding row and column left by mapToArray, produces
				// an empty string.
				int index = (indexArray[i][j] == null) ? -1 : ((Number) indexArray[i][j]).intValue();
				if (index >= 0) {
					// Index k maps to the interval between grid values k-1 and k, open at either
					// end: with a three-value grid, index 0 gives "[---, g0]", index 1 gives "[g0,
					// g1]" and index 2 gives "[g1, ---]".
					String vLeft = (index==0) ? "---" : format(grid.get(index-1), fmt);
					String vRight = (index==grid.size()-1) ? "---" : format(grid.get(index), fmt);
					out[i][j] = new StringBuilder("[").append(vLeft).append(", ").append(vRight).append("]").toString();
				}
				else {
					out[i][j] = "";
				}
			}
			i++;
		}
		return out;
	}
	
	public Object[][] getModelGrid() {
		Map<String, FactorQuantitative> factors = model.getQuantitativeFactors();
		String[] ratingList = model.getRatingList();
		int n = factors.size();
		int m = ratingList.length;
		// Row 0 is a header; each later row is one factor with its comparison sign, its format
		// code and its grid values from column 2 onward, one per rating.
		Object[][] out = new Object[n+1][m+2]; // compare, format, grid...
		// first row
		out[0][0] = "compare";
		out[0][1] = "format";
		for (int i=0; i<m; i++) {
			out[0][2+i] = ratingList[i];
		}
		// subsequent rows
		int i = 1;
		for (FactorQuantitative factor : factors.values()) {
			out[i][0] = factor.isMatchGEQ() ? ">=" : "<=";
			out[i][1] = factor.getFormat();
			int j = 2;
			for (Double xi : factor.getGrid()) {
				// NaN grid entries, such as cells the parser could not read, appear blank.
				out[i][j] = (xi==null || xi.equals(Double.NaN)) ? "" : xi;
				j++;
			}
			i++;
		}
		return out;
	}
	
	public Object[][] getRatios(boolean yearSpecific) {
		Map<String, FactorQuantitative> factors = model.getQuantitativeFactors();
		int n = factors.size();
		// Columns are the model's dates for year-specific values and its periods otherwise; this
		// width is used only for factors without a ratio.
		int m = yearSpecific ? model.getDates().size() : model.getPeriods().size();
		Object[][] out = new Object[n][m];
		int i = 0;
		for (FactorQuantitative factor : factors.values()) {
			IRatio ratio = factor.getRatio();
			if (ratio != null) {
				Collection<Double> values = yearSpecific ? ratio.getValues() : ratio.getValuesPeriodAvg().values();
				// The row is replaced by one sized to the ratio's own value count, so rows can
				// differ in length from m and from each other.
				out[i] = new Object[values.size()];
				int j = 0;
				for (Double v : values) {
					out[i][j] = (v==null || v.equals(Double.NaN)) ? "" : v;
					j++;
				}				
			}
			else {
				for (int j=0; j<m; j++) {
					out[i][j] = "";
				}
			}
			i++;
		}
		return out;
	}
	
	/**
	 * Builds one column per outer key and one row per position in the inner map, so inner entries
	 * are aligned by iteration order, not by matching keys. Example: {a:{x:1,y:2}, b:{x:3}} gives
	 * a 3x3 array whose column a is 1, 2, null and column b is 3, null, null; the extra last row
	 * and column stay null.
	 */
	private <X> Object[][] mapToArray(Map<String, Map<String,X>> map) {
		int m = map.size();
		int n = 0;
		for (Map<String,X> values : map.values()) {
			n = Math.max(n, values.size());
		}
		Object[][] array = new Object[n+1][m+1];
		// one column per outer key, one row per inner key
		int j = 0;
		for (String key : map.keySet()) {
			int i = 0; // reset row
			Map<String, X> values = map.get(key);
			for (String id : values.keySet()) {
				X x = values.get(id);
				// Only Double NaN is blanked; an Integer never equals Double.NaN and is kept as it
				// is.
				array[i][j] = x==null || (x instanceof Number && ((Number) x).equals(Double.NaN)) ? "" : x;
				i++;
			}
			j++;
		}
		return array;
	}
	
	private String format(Double value, String fmt) {
		return fmt.equals(FMT_NUMBER) ? numFmt.format(value) : pctFmt.format(value);
	}
	
}
