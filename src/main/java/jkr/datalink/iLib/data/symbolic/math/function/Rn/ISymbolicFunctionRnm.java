/*
 * Function from a list of Double lists to a Double, set from expression text and an optional xdim
 * integer list. getXdim reads that list back, and getSymbolicFunctionRn exposes an
 * ISymbolicFunctionRn.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface ISymbolicFunctionRnm extends IFunctionX<List<List<Double>>, Double> {

	String getStrFunctionRnm();
	
	void setStrFunctionRnm(final String str);
	
	void setStrFunctionRnm(final String str, List<Integer> xdim);
	
	ISymbolicFunctionRn getSymbolicFunctionRn();
	
	List<Integer> getXdim();
	
	String convertToString();

}
