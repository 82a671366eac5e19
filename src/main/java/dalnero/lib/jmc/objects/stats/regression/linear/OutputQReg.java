package dalnero.lib.jmc.objects.stats.regression.linear;

import java.util.Arrays;
import java.util.List;

/**
 * Class {@link OutputQReg} represents the output
 * returned by the quantile regression model.
 * <ul>
 * <li>key argument allowed </li>
 *   'mapping-fields': {@link Map} of {@link String} keys and
 *     regression field values.
 *   'mapping-tables': {@link Map} of {@link String} keys and
 *     {@link ITableElement} values.
 *   'table-standard': {@link ITableElement} values.
 *   'slopeList': list of {@link Double} slopes for each quantile
 *   'stdevList': list of {@link Double} standard deviation for each quantile
 *   'tstatList': list of {@link Double} t-statistics for each quantile
 *   'yhatList': list of fitted {@link Double} y for each quantile
 * </ul>
 * Key values are same as {@link #KEY_MAPPING_FIELDS},
 * {@link #KEY_TABLE_STANDARD}, and {@link #KEY_MAPPING_TABLES}. 
 * Any other key returns null.
 */
public class OutputQReg extends OutputLReg {

	/**
	 * Per-quantile results; each stays null until its setter is called.
	 */
	private List<List<Double>> slopeList,
	                           stdevList,
	                           tstatList,
	                           yhatList;
	
	/**
	 * Constructor
	 * @param ndigits significant digits for statistics display
	 */
	public OutputQReg(int ndigits) {
		super(ndigits);
		
		// These land at positions 3 to 6 of outputKeys, after the three parent keys, and
		// getOutputObject depends on those positions.
		outputKeys.addAll(
				Arrays.asList(
			    "slopeList",
				"stdevList",
				"tstatList",
				"yhatList"
				));
	}
	
	public void setSlopeList(List<List<Double>> slopeList) {
		this.slopeList = slopeList;
	}
	
	public void setStdevList(List<List<Double>> stdevList) {
		this.stdevList = stdevList;
	}
	
	public void setTstatList(List<List<Double>> tstatList) {
		this.tstatList = tstatList;
	}
	
	public void setYhatList(List<List<Double>> yhatList) {
		this.yhatList = yhatList;
	}
	
	@Override
	public Object getOutputObject(String key) {
		// Parent keys are delegated; the quantile keys share the same outputKeys list, so only
		// the first three positions are treated as parent keys.
		if(outputKeys.indexOf(key) < 3 && super.hasKey(key)) {
			return super.getOutputObject(key);
		}
		else {
			if(key.equals(outputKeys.get(3)))
				return slopeList;
			else if(key.equals(outputKeys.get(4)))
				return stdevList;
			else if(key.equals(outputKeys.get(5)))
				return tstatList;
			else if(key.equals(outputKeys.get(6)))
				return yhatList;
		}
		return null;
	}
	
	@Override
	protected boolean hasKey(String key) {
		return outputKeys.contains(key);
	}
}
