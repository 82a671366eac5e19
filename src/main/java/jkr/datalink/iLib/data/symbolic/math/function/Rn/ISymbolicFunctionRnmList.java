/*
 * List of ISymbolicFunctionRnm that also works as a function from a list of Double lists to a
 * Double list. It is configured from expression text, optionally with an xdim integer list.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface ISymbolicFunctionRnmList extends List<ISymbolicFunctionRnm>,
						IFunctionX<List<List<Double>>, List<Double>> {

	public String getStrFunctionRnmList();
	
	void setStrFunctionRnmList(final String str);
	
	void setStrFunctionRnmList(final String str, final List<Integer> xdim);
	
	String convertToString();

}
