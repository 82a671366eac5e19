/*
 * Holds a single mutable value behind a setter and a getter.
 */
package jkr.parser.iLib.math.formula.objects.general;

public interface IWrapperObject {
	public void setValue(Object value);
	public Object getValue();
}
