/*
 * Two-argument code function backed by a map from each comparable x to a one-argument function of
 * y yielding V.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface ICodeFunctionMapXFY<X extends Comparable<X>, Y, V> extends ICodeFunction<V>, IFunctionXY<X, Y, V> {
	
	public void setMappingParameters(Map<X, IFunctionX<Y, V>> map);

}
