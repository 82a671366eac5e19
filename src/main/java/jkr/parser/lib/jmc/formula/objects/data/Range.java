/*
 * Immutable pair of integer bounds, printed as "[min,max]", so Range(2,5) prints "[2,5]".
 */
package jkr.parser.lib.jmc.formula.objects.data;

public class Range {

	/**
	 * The only constructor always overwrites these defaults and does not check that the bounds are
	 * in order.
	 */
	private int indexMin = 0;
	private int indexMax = -1;

	/**************************************************************/
	public Range(int indexMin, int indexMax) {
		this.indexMin = indexMin;
		this.indexMax = indexMax;

	}

	/****************************************************************/
	public int getIndexMin() {
		return indexMin;
	}

	public int getIndexMax() {
		return indexMax;
	}

	/****************************************************************/
	@Override
	public String toString() {
		return new StringBuilder("[").append(indexMin).append(",").append(indexMax).append("]").toString();
	}

}
