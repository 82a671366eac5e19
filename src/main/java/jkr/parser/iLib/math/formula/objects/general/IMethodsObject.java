/*
 * Evaluates a method call described by a map keyed with the method and args constants.
 */
package jkr.parser.iLib.math.formula.objects.general;

import java.util.Map;

public interface IMethodsObject {
	public static final String KEY_METHOD = "method"; 
	public static final String KEY_ARGS = "args";
	
	public Object evaluate(Map<String, Object> methodArgs);
}
