/*
 * Function from a Double list to a Double, built from expression text together with an input
 * dimension. getNewInstance returns another ISymbolicFunctionRn, and addFunctionToDictionary
 * registers named helpers.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface ISymbolicFunctionRn extends IFunctionX<List<Double>, Double> {

	void setStrFunctionRn(final String f,  int _dim);
	
	String getStrFunctionRn();
	
	ISymbolicFunctionRn getNewInstance();
	
	String convertToString();

	void addFunctionToDictionary(final String _name, final IFunctionX<List<Double>, Double> f);
	
	public String toString();

}
