/*
 * Base of the value wrappers. Each subclass passes one of these type codes to the package-private
 * constructor, so only classes in this package can extend it.
 */
package jbridge.excel.org.boris.xlloop.xloper;

/**
 * Generic loper request/response wrapper.
 * 
 */

public abstract class XLoper {
	public static final int xlTypeNum = 1;
	public static final int xlTypeStr = 2;
	public static final int xlTypeBool = 3;
	public static final int xlTypeErr = 4;
	public static final int xlTypeMulti = 5;
	public static final int xlTypeMissing = 6;
	public static final int xlTypeNil = 7;
	public static final int xlTypeInt = 8;
	public static final int xlTypeSRef = 9;
	public static final int xlTypeObject = 16;

	public final int type;

	XLoper(int type) {
		this.type = type;
	}
}
