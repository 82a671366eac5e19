/*
 * Marks an omitted argument, typed xlTypeMissing, and prints as an empty string.
 */
package jbridge.excel.org.boris.xlloop.xloper;

public class XLMissing extends XLoper {
	public static final XLMissing MISSING = new XLMissing();

	XLMissing() {
		super(xlTypeMissing);
	}

	public String toString() {
		return "";
	}
}
