/*
 * Function from one Double to a Double, defined by expression text passed to setStrFunctionR1.
 * addFunctionToDictionary registers a named IFunctionX under the given name.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface ISymbolicFunctionR1 extends IFunctionX<Double, Double> {

	void setStrFunctionR1(final String f);
	
	String getStrFunctionR1();
	
	public String convertToString();

	public void addFunctionToDictionary(final String _name, final IFunctionX<Double, Double> f);
	
}
