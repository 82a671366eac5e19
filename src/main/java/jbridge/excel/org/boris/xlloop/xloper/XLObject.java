/*
 * Mutable holder for any Java object, typed xlTypeObject. The value stays null until setValue is
 * called.
 */
package jbridge.excel.org.boris.xlloop.xloper;

public class XLObject extends XLoper {
	private Object value;

	public XLObject() {
		super(xlTypeObject);
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
