/*
 * Marks functions from real vectors, given as lists of doubles, to values V.
 */
package dalnero.iLib.math.calculus.function;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IFunctionRnInterpolation<V> extends IFunctionX<List<Double>,V>{

}
