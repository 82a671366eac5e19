/*
 * Two-argument function over two lists of Double lists that returns a Double. It is defined by
 * expression text, optionally with xdim and ydim integer lists for the two arguments.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface ISymbolicFunctionRnmRkl extends IFunctionXY<List<List<Double>>, List<List<Double>>, Double> {
	
	public String getStrFunctionRnmRkl();
	
	public void setStrFunctionRnmRkl(final String str);
	
	public void setStrFunctionRnmRkl(final String str, List<Integer> xdim, List<Integer> ydim);
	
	public String convertToString();
	
}
