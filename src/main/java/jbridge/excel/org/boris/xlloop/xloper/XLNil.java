/*
 * Marks an empty value, typed xlTypeNil. The private constructor leaves NIL as the only instance.
 */
package jbridge.excel.org.boris.xlloop.xloper;

public class XLNil extends XLoper {
	public static XLNil NIL = new XLNil();

	private XLNil() {
		super(xlTypeNil);
	}

	public String toString() {
		return "";
	}
}
