/*
 * Formats complex numbers as text in a+bi style, singly, as a list, or as a list of lists, keeping
 * the input order.
 */
package dalnero.lib.utils;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;

public class Converter {

	public static String complexToString(ICz z, int ndigits, boolean eFormat){
		double x = z.getX();
		double y = z.getY();
		// Both parts zero give "0". A zero real part is omitted, and a plus sign appears only when
		// both parts are nonzero and y is positive. A y of 1 or -1 prints as "i" or "-i", so x=0,
		// y=-1 gives "-i".
		if(x == 0.0 && y == 0.0){
			return "0";
		}
		String sz = "";
		sz += (x == 0.0 ? "" : jkr.core.utils.converter.Converter.dblToString(x, ndigits, eFormat));
		sz += (y > 0.0 && x != 0.0 ? "+" : "");
		sz += (y == 0.0 ? "" : (y == 1.0 ? "" : (y == -1.0 ? "-" : jkr.core.utils.converter.Converter.dblToString(y, ndigits, eFormat)
												))+"i" );
		return sz;
	}
	
	public static List<String> complexToString(List<ICz> z, int ndigits, boolean eFormat){
		List<String> sz = new ArrayList<>();
		for(ICz zi : z){
			sz.add(complexToString(zi, ndigits, eFormat));
		}
		return sz;
	}
	
	public static List<List<String>> complexToString2(List<List<ICz>> Z, int ndigits, boolean eFormat){

		List<List<String>> sZ = new ArrayList<>();
		
		for(List<ICz> Zi : Z){
			List<String> sZi = complexToString(Zi, ndigits, eFormat);
			sZ.add(sZi);
		}
		
		return sZ;
		
	}
	
}
