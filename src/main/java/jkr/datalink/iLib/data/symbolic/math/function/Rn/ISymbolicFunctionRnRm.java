/*
 * Two-argument function that takes two Double lists and returns a Double, defined by expression
 * text. The setter can also take _inDim and _outDim, and getSymbolicFunctionRn exposes an
 * ISymbolicFunctionRn.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface ISymbolicFunctionRnRm extends IFunctionXY<List<Double>, List<Double>, Double> {

	void setStrFunctionRnRm(final String f);
	
	void setStrFunctionRnRm(final String f, int _inDim, int _outDim);
	
	String getStrFunctionRnRm();
	
	String convertToString();
	
	String toString();

	ISymbolicFunctionRn getSymbolicFunctionRn();

}
