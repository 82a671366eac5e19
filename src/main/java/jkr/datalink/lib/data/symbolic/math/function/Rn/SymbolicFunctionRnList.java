/*
 * Turns a semicolon-separated text of expressions into an ordered list of compiled
 * SymbolicFunctionRn objects that share one input dimension, and evaluates them together as a
 * vector-valued function. A constructor or setter first strips square brackets. It then sets xdim,
 * either from the caller or from the highest x index in the text. Last, compile rebuilds the list,
 * and this order matters because compile passes the current xdim to every element. convertToString
 * goes the other way, joining each element's own text back into bracketed form.
 */
package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnList;

public class SymbolicFunctionRnList extends ArrayList<ISymbolicFunctionRn> implements ISymbolicFunctionRnList{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Source text with every '[' and ']' removed; compile reads it.
	 */
	private String strFunctionRnList;
	private String[] strFunctionArray;
	
	/**
	 * Input dimension handed to each compiled function; fdim is the number of pieces compile split
	 * the text into.
	 */
	private int xdim;
	private int fdim;
	
	private Pattern pattern;
	private Matcher matcher;
	
	public SymbolicFunctionRnList() {
		
	}
	
	public SymbolicFunctionRnList(String fx_str) {
		this.strFunctionRnList = fx_str.replaceAll("[\\[\\]]", "");
		this.setXDim(strFunctionRnList);
		this.compile();
	}
	
	public SymbolicFunctionRnList(String fx_str, int xdim) {
		this.strFunctionRnList = fx_str.replaceAll("[\\[\\]]", "");
		this.xdim = xdim;
		this.compile();
	}
	
	@Override
	public String convertToString() {
		return this.convertToString("");
	}
	
	public String convertToString(String f, int i) {
		// The element is cast to SymbolicFunctionRn, so an element of another ISymbolicFunctionRn
		// type added through the list methods throws ClassCastException here. The prefix f is
		// joined with no separator.
		return f + ((SymbolicFunctionRn) this.get(i)).convertToString();
	}
	
	@Override
	public String toString() {
		
		String str = "";
		int i=0;
		for(ISymbolicFunctionRn fi : this) {
			str += "y" + i + " node structure: \n" + fi.toString() + "\n";
			++i;
		}
		
		return str;
	}
	
	@Override
	public List<Double> value(List<Double> x) {
		// Every function receives the same x, and the results come back in list order, one per
		// function.
		List<Double> v = new ArrayList<Double>();
		for(ISymbolicFunctionRn fi : this) {
			v.add(fi.value(x));
		}
		return v;
	}
	
	@Override
	public void setParameter(String name, Object value) throws ClassCastException{
		
	}
	
	@Override
	public Object getParameter(String name) {
		return name.equals("xdim") ? this.xdim : null;
	}
	
	@Override
	public void setStrFunctionRnList(String strFunctionRnList) {
		this.strFunctionRnList = strFunctionRnList.replaceAll("[\\[\\]]", "");
		this.setXDim(strFunctionRnList);
		this.compile();
	}
	
	@Override
	public void setStrFunctionRnList(String strFunctionRnList, int xdim) {
		this.strFunctionRnList = strFunctionRnList.replaceAll("[\\[\\]]", "");
		this.xdim = xdim;
		this.compile();
	}
	
	@Override
	public String getStrFunctionRnList() {
		return this.strFunctionRnList;
	}
	
	private void compile(){
		// Earlier entries are dropped, so the list holds only the functions of the current string.
		this.clear();
		// String.split drops trailing empty pieces, so "a;b;" yields two functions, while an empty
		// text yields one empty piece.
		strFunctionArray = strFunctionRnList.split(";");
		fdim = strFunctionArray.length;
		
		for(int i=0; i<fdim; ++i) {
			// keep only the right-hand side of "name = expression"
			String[] fxi = strFunctionArray[i].split("=");
			if(fxi.length == 1) {
				strFunctionArray[i] = fxi[0];
			}
			else if(fxi.length == 2) {
				strFunctionArray[i] = fxi[1];
			}
			else {
				// A piece with more than one '=' becomes the constant "0".
				strFunctionArray[i] = "0";
			}
			
			this.add(new SymbolicFunctionRn(strFunctionArray[i], xdim));
		}
	}
	
	private void setXDim(String fx) {
		// A text with no x index gives -1 + 1 = 0; "x0*x3" gives 3 + 1 = 4.
		this.xdim = this.maxIndex(fx, "x") + 1;
	}
	
	private String convertToString(String f) {
		
		String str="";
		if(f.length() > 0) {
			str += "[" + f + 0 + " = ";
		}
		else {
			str += "[";
		}
		
		// Loops to fdim rather than size(). With f "y" and two functions the result is "[y0 = a;
		// y1 = b]".
		for(int i=0; i<fdim; ++i) {
			if(i==0) { str += ((SymbolicFunctionRn) this.get(i)).convertToString();}
			else {
				if(f.length() > 0){
					str += ";  " + f + i + " = " + ((SymbolicFunctionRn) this.get(i)).convertToString();
				}
				else {
					str += ";  " + ((SymbolicFunctionRn) this.get(i)).convertToString();
				}
			}
		}
		
		
		return str + "]";
	}
	
	private int maxIndex(String str, String val) {
		int index =-1;
		
        // Matches x followed by digits anywhere, even inside a longer name. The possessive ++
        // takes the whole digit run, so "x12" reads as 12, not 1.
        pattern = Pattern.compile("("+val+ "[\\d]++)");
        matcher = pattern.matcher(str);
        while(matcher.find()) {
        	// A digit run beyond int range makes parseInt throw NumberFormatException.
        	String sindex = matcher.group().substring(1);
        	index = Math.max(index, Integer.parseInt(sindex));
        }
        
        return index;
	}
}
