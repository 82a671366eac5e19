package jbridge.excel.org.boris.xlloop.xloper;

/**
 * Logical value; prints as "TRUE" or "FALSE" like a spreadsheet cell.
 */
public final class XLBool extends XLoper {
	/**
	 * Shared instances; bool is final, so these can be reused by any caller.
	 */
	public static final XLBool TRUE = new XLBool(true);
	public static final XLBool FALSE = new XLBool(false);

	public final boolean bool;

	public XLBool(boolean bool) {
		super(xlTypeBool);
		this.bool = bool;
	}

	public String toString() {
		return bool ? "TRUE" : "FALSE";
	}
}
