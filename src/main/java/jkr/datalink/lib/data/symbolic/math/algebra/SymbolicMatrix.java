/*
 * Converts a matrix between a text form and a list of rows, passing each row to SymbolicVector in
 * both directions.
 */
package jkr.datalink.lib.data.symbolic.math.algebra;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicMatrix;

public class SymbolicMatrix implements ISymbolicMatrix
{
	public SymbolicMatrix()
	{
		
	}
	
	@Override
	public List<List<Double>> convertToMatrix(String str)
	{
		SymbolicVector vSymb = new SymbolicVector();
		List<List<Double>> vM = new ArrayList<List<Double>>();
		
		str = str.replaceAll("[\\s\\n\\t]",""); //remove spaces, new line, tabulation char
		// For "[1,2;3,4]" this gives "[1,2" and "3,4]", and the vector parser strips the brackets,
		// giving [[1.0,2.0],[3.0,4.0]].
		String[] arrStr = str.split(";"); // split vector as string
		
		for(int i = 0; i < arrStr.length; i++)
		{
			vM.add(vSymb.convertToVector(arrStr[i]));
		}

		return vM;
	}
	
	@Override
	public String convertToString(List<List<Double>> M)
	{
		SymbolicVector vSymb = new SymbolicVector();
		String strM = "[";
		
		int i = 0;
		for(List<Double> Mi : M)
		{
			// A semicolon goes only between rows, so the example becomes "[[1.0, 2.0];[3.0,
			// 4.0]]", which convertToMatrix reads back.
			strM = strM + (i == 0 ? "" : ";") + vSymb.convertToString(Mi);
			i++;
		}
		
		strM = strM + "]";
		
		return strM;
	}
}
