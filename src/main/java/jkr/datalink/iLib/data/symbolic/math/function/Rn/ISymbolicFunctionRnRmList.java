/*
 * List of ISymbolicFunctionRnRm that also serves as a two-argument function returning a Double
 * list. convertToString has three overloads: no argument, a string, or a variable name with a
 * dimension count.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface ISymbolicFunctionRnRmList extends List<ISymbolicFunctionRnRm>, IFunctionXY<List<Double>, List<Double>, List<Double>> {

	void setStrFunctionRnRmList(final String s);

	String getStrFunctionRnRmList();
	
	String convertToString();
	
	String convertToString(String s);
	
	String convertToString(String varName, int nDim);
	
	String toString();

}
