/*
 * Acts both as a List of ISymbolicFunctionRn and as a function that maps a Double list to a Double
 * list. Its expression text can be set with or without an explicit dimension.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface ISymbolicFunctionRnList extends List<ISymbolicFunctionRn>, IFunctionX<List<Double>, List<Double>> {

	void setStrFunctionRnList(final String f);
	
	public void setStrFunctionRnList(final String f, final int _dim);
	
	public String getStrFunctionRnList();

	public String convertToString();

	public String toString();

}
