/*
 * Changeable holder for one value of any type, which formula code can read and replace in place;
 * its text form is $(value).
 */
package jkr.parser.lib.jmc.formula.objects.general;

import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;

public class WrapperObject implements IWrapperObject {

	private Object value;

	public WrapperObject(Object value) {
		this.value = value;
	}

	@Override
	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "$(" + value + ")";
	}

}
