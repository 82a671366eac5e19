/*
 * Two-argument code function backed by a nested map, first keyed by x, then by y, to V.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface ICodeFunctionMapXYV<X extends Comparable<X>, Y extends Comparable<Y>, V> extends ICodeFunction<V>, IFunctionXY<X, Y, V> {
	
	public void setMappingParameters(Map<X, Map<Y, V>> map);

}
