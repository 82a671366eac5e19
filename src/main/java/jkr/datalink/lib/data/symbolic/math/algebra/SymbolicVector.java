package jkr.datalink.lib.data.symbolic.math.algebra;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicVector;

public class SymbolicVector implements ISymbolicVector
{
	
	public SymbolicVector()
	{
		
	}
	
	@Override
	public String convertToString(List<Double> x)
	{
		String x_str = "[";
		
		int i = 0;
		for(Double xi : x)
		{
			x_str = x_str + (i == 0 ? "" : ", ") + xi;
			i++;
		}
		
		x_str = x_str + "]";
		
		return x_str;
	}
	
	@Override
	public List<Double> convertToVector(String str)
	{
		str = str.replaceAll("[\\s\\n\\t]",""); //remove spaces, new line, tabulation char
		// Brackets are dropped so that "[1,2]", "(1,2)" and "{1,2}" all parse the same way.
		str = str.replaceAll("[\\(\\{\\}\\)\\[\\]]", ""); // remove other char from array
		String[] s1 = str.split(","); // split vector as string
		String[] s2 = str.split(";"); // split vector as string
		
		String[] s = s1;
		// Whichever separator gives more pieces wins, so "1;2;3" splits on ";" and "1,2" on ",".
		// Mixed separators leave one piece unparseable.
		if(s2.length > s1.length) s = s2;
		
		
		List<Double> x = new ArrayList<Double>();
		
		for(String si : s)
		{
			x.add(Double.parseDouble(si.trim()));
		}
		
		return x;
	}

	
}
