/*
 * Exposes results by numeric type or by name, with a limit on fraction digits.
 */
package jkr.parser.iLib.math.formula.objects;

public interface IOutputObject {
	public void setMaxFractionDigits(int max);
	public Object getOutputObject(int type);
	public Object getOutputObject(String name);
}
