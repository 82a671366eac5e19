package jkr.graphics.iLib.oographix;

/**
 * Kind of chart drawn by a chart element.
 */
public enum ChartType {
	/**
	 * Only two kinds exist, so code that switches on this type must cover both.
	 */
	BAR, PIE
}
