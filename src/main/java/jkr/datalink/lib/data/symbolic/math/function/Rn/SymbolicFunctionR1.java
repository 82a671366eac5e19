/*
 * Evaluates a one-variable function given as a string by handing all work to a SymbolicFunctionRn
 * set to dimension 1. A scalar argument is wrapped in a one-element list. Scalar dictionary
 * functions are wrapped so they accept lists.
 */
package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.Arrays;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;

public class SymbolicFunctionR1 implements ISymbolicFunctionR1
{
	/**
	 * Adapts a scalar function to a list argument and reports an input dimension of 1.
	 */
	static class FunctionR1ToRnWrap implements IFunctionX<List<Double>, Double>
	{
		private IFunctionX<Double, Double> f;
		
		public FunctionR1ToRnWrap(IFunctionX<Double, Double> f)
		{
			this.f = f;
		}
		
		@Override
		public Double value(List<Double> x) 
		{
			// Only the first element is read, and an empty list throws an
			// IndexOutOfBoundsException.
			return f.value(x.get(0));
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException 
		{
		}
		
		@Override
		public Object getParameter(String name) 
		{
			// Any other name gives null, and a null name throws a NullPointerException.
			if(name.equals("xdim")) return 1;
			
			return null;
		}
		
	}
	
	private SymbolicFunctionRn symbolicFunctionRn = new SymbolicFunctionRn();
	
	public SymbolicFunctionR1() {	}

	@Override
	public Double value(Double x) 
	{
		List<Double> vx = Arrays.asList(x);
		
		return symbolicFunctionRn.value(vx);
	}

	@Override
	public void setStrFunctionR1(String strFunction) 
	{
		// The dimension is fixed at 1 here.
		symbolicFunctionRn.setStrFunctionRn(strFunction, 1);
		
	}

	@Override
	public String getStrFunctionR1() 
	{
		return symbolicFunctionRn.getStrFunctionRn();
	}
	
	@Override
	public String convertToString() 
	{
		return symbolicFunctionRn.convertToString();
	}

	@Override
	public void addFunctionToDictionary(String name, IFunctionX<Double, Double> f) 
	{
		symbolicFunctionRn.addFunctionToDictionary(name, new FunctionR1ToRnWrap(f));
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException 
	{
		
	}

	@Override
	public Object getParameter(String name) 
	{
		if(name.equals("xdim"))
		{
			return this.symbolicFunctionRn.xdim;
		}
		
		return null;
	}

}
