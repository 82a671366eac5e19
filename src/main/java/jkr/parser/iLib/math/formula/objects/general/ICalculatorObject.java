/*
 * Output object that takes keyed parameters and runs an action selected by a key.
 */
package jkr.parser.iLib.math.formula.objects.general;

import jkr.parser.iLib.math.formula.objects.IOutputObject;

public interface ICalculatorObject extends IOutputObject {
	public void setParameter(String key, Object value);
	public void run(String key);
}
