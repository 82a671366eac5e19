package jkr.core.iLib;

/**
 * A comparable value that may carry a number, so that nearest matches can be measured.
 */
@SuppressWarnings("rawtypes")
public interface IComparable extends Comparable {

	/**
	 * This extends raw Comparable, so compareTo takes any Object without a compile-time type
	 * check.
	 */
	public boolean isNumericValue();

	public Number getValue();
}
