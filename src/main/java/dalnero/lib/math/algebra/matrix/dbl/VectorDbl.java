/*
 * Double vector with a symbol that defaults to V. equals compares values with any IVectorDbl,
 * toString gives the symbol and the size (for example V(4)), and toString(int) lists the values as
 * formatted by Converter, in the form V[n](v1,...,vn).
 */
package dalnero.lib.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jkr.core.utils.converter.Converter;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class VectorDbl implements IVectorDbl {

	private String symbol = "V";
	private List<Double> vectorDbl;

	public VectorDbl() {
		vectorDbl = new ArrayList<Double>();
	}

	/**
	 * Stores the given list itself, so the caller's later changes are visible here.
	 */
	public VectorDbl(List<Double> vectorDbl) {
		this.vectorDbl = vectorDbl;
	}

	@Override
	public void setVectorDbl(List<Double> vectorDbl) {
		this.vectorDbl = vectorDbl;
	}

	@Override
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public List<Double> getVectorDbl() {
		return vectorDbl;
	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	@Override
	public double get(int index) {
		return vectorDbl.get(index);
	}
	
	@Override
	public boolean equals(Object v) {
		
		// Another IVectorDbl is equal when the sizes match and every position holds equal Double
		// objects under Objects.equals. Nulls therefore compare without error, NaN equals NaN, and
		// 0.0 differs from -0.0. Any other object, including null, is not equal.
		if (v instanceof IVectorDbl)
		{
			List<Double> vx = ((IVectorDbl)v).getVectorDbl();
			if (vx.size() != vectorDbl.size())
			{
				return false;
			}
			
			Iterator<Double> vxIter = vx.iterator();
			Iterator<Double> xIter = vectorDbl.iterator();
			
			while (vxIter.hasNext() && xIter.hasNext())
			{
				if (!Objects.equals(vxIter.next(), xIter.next()))
				{
					return false;
				}
			}
			
			return true;
			
		} else 
		{
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		return -1;
	}

	@Override
	public String toString() {
		String name = symbol + "(" + vectorDbl.size() + ")";
		return name;
	}

	@Override
	public String toString(int ndigits) {

		List<String> svalues = Converter.dblToString(vectorDbl, ndigits, false);
		StringBuilder sVector = new StringBuilder();

		sVector.append(symbol + "[" + vectorDbl.size() + "]" + "(");

		int i = 0;
		for (String svalue : svalues) {

			sVector.append((i == 0 ? "" : ",") + svalue);

			i++;
		}
		sVector.append(")");

		return sVector.toString();

	}

}
