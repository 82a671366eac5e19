/*
 * List of ISymbolicFunctionRnmRkl that also behaves as a two-argument function over lists of
 * Double lists and returns a Double list. Its text setter can optionally take xdim and ydim
 * integer lists.
 */
package jkr.datalink.iLib.data.symbolic.math.function.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface ISymbolicFunctionRnmRklList extends List<ISymbolicFunctionRnmRkl>,
						IFunctionXY<List<List<Double>>, List<List<Double>>, List<Double>> {
	
	public String getStrFunctionRnmRklList();
	
	public void setStrFunctionRnmRklList(final String str);
	
	public void setStrFunctionRnmRklList(final String str, List<Integer> xdim, List<Integer> ydim);
	
	public String convertToString();
	
}
