/*
 * Holds one error code and prints it as its spreadsheet text by switching on that code. Any code
 * outside the seven constants falls to the default branch, so new XLError(5) prints "#ERR5".
 */
package jbridge.excel.org.boris.xlloop.xloper;

/**
 * Spreadsheet error value (#NULL!, #DIV/0!, #VALUE!, #REF!, #NAME?, #NUM!, #N/A), held as its
 * numeric code.
 */
public final class XLError extends XLoper {
	public static final int errNull = 0;
	public static final int errDiv0 = 7;
	public static final int errValue = 15;
	public static final int errRef = 23;
	public static final int errName = 29;
	public static final int errNum = 36;
	public static final int errNA = 42;

	/**
	 * Shared instances for the seven known codes. A new XLError with the same code is a separate
	 * object, so compare the err field rather than references.
	 */
	public static final XLError NULL = new XLError(errNull);
	public static final XLError DIV0 = new XLError(errDiv0);
	public static final XLError VALUE = new XLError(errValue);
	public static final XLError REF = new XLError(errRef);
	public static final XLError NAME = new XLError(errName);
	public static final XLError NUM = new XLError(errNum);
	public static final XLError NA = new XLError(errNA);

	public final int err;

	public XLError(int err) {
		super(xlTypeErr);
		this.err = err;
	}

	public String toString() {
		switch (err) {
		case errNull:
			return "#NULL!";
		case errDiv0:
			return "#DIV/0!";
		case errValue:
			return "#VALUE!";
		case errRef:
			return "#REF!";
		case errName:
			return "#NAME?";
		case errNum:
			return "#NUM!";
		case errNA:
			return "#N/A";
		default:
			return "#ERR" + err;
		}
	}
}
