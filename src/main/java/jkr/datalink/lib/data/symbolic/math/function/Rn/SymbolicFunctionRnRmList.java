/*
 * Holds an ordered list of SymbolicFunctionRnRm functions parsed from one semicolon-separated
 * text, and evaluates them together on the same x and y vectors. Constructors and setters strip
 * square brackets and fix xdim and ydim for the whole list. Then compile rebuilds every element
 * with those shared dimensions. convertToString joins the elements' own texts back into bracketed
 * form, optionally naming each one with a prefix and its position.
 */
package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnRm;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnRmList;

public class SymbolicFunctionRnRmList extends ArrayList<ISymbolicFunctionRnRm> implements ISymbolicFunctionRnRmList{
	
	private static final long serialVersionUID = 1L;

	private String strFunctionXYList;
	private String[] strFunctionXYArray;
	/**
	 * List-wide dimensions passed to every element; fdim is the number of pieces from the last
	 * compile.
	 */
	private int xdim, ydim, fdim;
	
	private Pattern pattern;
	private Matcher matcher;
	
	
	public SymbolicFunctionRnRmList() {
		
	}
	
	public SymbolicFunctionRnRmList(String fxy_str) {
		strFunctionXYList = fxy_str.replaceAll("[\\[\\]]", "");
		this.setXYDim(strFunctionXYList);
		this.compile();
	}
	
	public SymbolicFunctionRnRmList(String fxy_str, int xdim, int ydim) {
		strFunctionXYList = fxy_str.replaceAll("[\\[\\]]", "");
		this.setXYDim(xdim, ydim);
		this.compile();
	}
	
	@Override
	public void setStrFunctionRnRmList(String strFunctionXYList) {
		this.strFunctionXYList = strFunctionXYList.replaceAll("[\\[\\]]", "");
		this.setXYDim(strFunctionXYList);
		this.compile();
	}
	
	public void setStrFunctionRnRmList(String strFunctionXYList, int xdim, int ydim) {
		this.strFunctionXYList = strFunctionXYList.replaceAll("[\\[\\]]", "");
		this.setXYDim(xdim, ydim);
		this.compile();
	}
	
	@Override
	public String getStrFunctionRnRmList() {
		return this.strFunctionXYList;
	}
	
	/**
	 * Each function receives the same x and y, and the results come back in list order.
	 */
	public List<Double> value(List<Double> x, List<Double> y) {
		List<Double> v = new ArrayList<Double>();
		for(ISymbolicFunctionRnRm fi : this) {
			v.add(fi.value(x, y));
		}
		return v;
	}
	
	@Override
	public void setParameter(String name, Object value) throws ClassCastException{
		
	}
	
	public Object getParameter(String name) throws ClassCastException{
		return null;
	}
	
	public String convertToString() {
		return this.convertToString("");
	}
	
	public String convertToString(String f, int i) {
		// Casts to SymbolicFunctionRnRm, so an element of another ISymbolicFunctionRnRm type
		// throws ClassCastException. The prefix f is joined with no separator.
		return f + ((SymbolicFunctionRnRm) this.get(i)).convertToString();
	}
	
	public String convertToString(String f) {
		String str = "";
		if(f.length() > 0) {
			str += "[" + f + 0 + " = ";
		}
		else {
			str += "[";
		}
		
		// Loops to size(). With f "z" and two elements the result is "[z0 = a;  z1 = b]", and an
		// empty list gives "[]".
		for(int i=0; i<this.size(); ++i) {
			if(i==0) { str += ((SymbolicFunctionRnRm) this.get(i)).convertToString();}
			else {
				if(f.length() > 0){
					str += ";  " + f + i + " = " + ((SymbolicFunctionRnRm) this.get(i)).convertToString();
				}
				else {
					str += ";  " + ((SymbolicFunctionRnRm) this.get(i)).convertToString();
				}
			}
		}
		
		return str + "]";
	}
	
	public String toString() {
		String str = "";
		for(ISymbolicFunctionRnRm fi : this) {
			// Each entry is the element's regenerated text, a colon, then its node tree.
			str += fi.convertToString() + ": \n" + fi.toString() + "\n";
		}
		return str;
	}
	
	public int getXDim() {
		return this.xdim;
	}
	
	public int getYDim() {
		return this.ydim;
	}
	
	private void compile() {
		// Earlier entries are dropped, so the list holds only the functions of the current string.
		this.clear();
		// split drops trailing empty pieces, so "a;b;" gives two elements.
		strFunctionXYArray = strFunctionXYList.split(";");
		fdim = strFunctionXYArray.length;
		
		for(int i=0; i<fdim; ++i) {
			
			// keep only the right-hand side of "name = expression"
			String[] fxyi = strFunctionXYArray[i].split("=");
			if(fxyi.length == 1) {
				strFunctionXYArray[i] = fxyi[0];
			}
			else if(fxyi.length == 2) {
				strFunctionXYArray[i] = fxyi[1];
			}
			else {
				// A piece with more than one '=' becomes the constant "0".
				strFunctionXYArray[i] = "0";
			}
			// Passing the list-wide dimensions keeps the y offset the same for all elements. For
			// "x2+y0; y0", xdim is 3, so y0 becomes x3 in both. The second piece alone would give
			// xdim 0 and map y0 to x0.
			this.add(new SymbolicFunctionRnRm(strFunctionXYArray[i], xdim, ydim));
		}
	}
	
	private void setXYDim(int xdim, int ydim) {
		this.xdim = xdim;
		this.ydim = ydim;
	}
	
	private void setXYDim(String fx) {
		this.xdim = this.maxIndex(fx, "x") + 1;
		// A text with no y gives ydim -1 + 1 = 0; "x0+y4" gives xdim 1 and ydim 5.
		this.ydim = this.maxIndex(fx, "y") + 1;
	}
	
	private int maxIndex(String str, String val) {
		int index =-1;
		
        // Matches the letter followed by its full digit run, even inside a longer name.
        pattern = Pattern.compile("("+val+ "[\\d]++)");
        matcher = pattern.matcher(str);
        while(matcher.find()) {
        	String sindex = matcher.group().substring(1);
        	index = Math.max(index, Integer.parseInt(sindex));
        }
        
        return index;
	}
	
}
