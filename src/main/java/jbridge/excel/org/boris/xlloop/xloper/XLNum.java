/*
 * Immutable double, typed xlTypeNum, printed with Double.toString, so 2 prints as "2.0".
 */
package jbridge.excel.org.boris.xlloop.xloper;

public final class XLNum extends XLoper {
	public final double num;

	public XLNum(double num) {
		super(xlTypeNum);
		this.num = num;
	}

	public String toString() {
		return Double.toString(num);
	}
}
