/*
 * One-argument code function whose values come from a supplied map of comparable x to V.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface ICodeFunctionMapXV<X extends Comparable<X>, V> extends ICodeFunction<V>, IFunctionX<X, V> {
	
	public void setMappingParameters(Map<X, V> map);

}
