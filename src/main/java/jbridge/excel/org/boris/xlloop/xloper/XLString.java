package jbridge.excel.org.boris.xlloop.xloper;

/**
 * Text value; prints as the text itself.
 */
public final class XLString extends XLoper {
	public final String str;

	public XLString(String str) {
		super(xlTypeStr);
		this.str = str;
	}

	/**
	 * Gives the text unquoted, exactly as held; a null str stays null.
	 */
	public String toString() {
		return str;
	}
}
