/*
 * Represents a scalar function of two argument vectors, x and y, by rewriting it as a
 * SymbolicFunctionRn of one concatenated vector. compile renames every yi to x(xdim+i) and
 * compiles that text, and value appends y after x so the same positions line up. convertToString
 * and toString rename the high x indices back to y. xdim and ydim come either from the caller or
 * from the highest x and y indices in the whitespace-free text, and they must be set before
 * compile because the renaming offset is xdim.
 */
package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnRm;

public class SymbolicFunctionRnRm implements ISymbolicFunctionRnRm{
	private String strFunctionXY;
	private String strFunctionX;
	private SymbolicFunctionRn symbolicFunctionX;
	
	private int xdim, ydim;
	
	private Pattern pattern, extractPattern;
	private Matcher matcher, extractMatcher;
	
	public SymbolicFunctionRnRm() {
		
	}
	
	
	public SymbolicFunctionRnRm(String fxy) {
		this.strFunctionXY = fxy.replaceAll("[\\s\\n\\t]", "");
		this.setXYDim(strFunctionXY);
		this.compile();
	}
	public SymbolicFunctionRnRm(String fxy, int xdim, int ydim) {
		this.strFunctionXY = fxy.replaceAll("[\\s\\n\\t]", "");
		this.setXYDim(xdim, ydim);
		this.compile();
	}
	
	/**
	 * Assumes x holds exactly xdim entries; a longer or shorter x shifts where y0 lands relative
	 * to the renamed index x(xdim).
	 */
	public Double value(List<Double> x, List<Double> y) {
		List<Double> xy = new ArrayList<Double>();
		for(Double xi : x) {
			xy.add(xi);
		}
		for(Double yi : y) {
			xy.add(yi);
		}
		return this.symbolicFunctionX.value(xy);
	}
	
	@Override
	public String convertToString() {
		// Regenerates the text from the compiled function and overwrites both stored strings, so
		// getStrFunctionRnRm afterwards returns this regenerated form.
		strFunctionX = symbolicFunctionX.convertToString();
		strFunctionXY = this.replaceXtoXYargs(strFunctionX);
		return strFunctionXY;
	}
	
	@Override
	public String toString() {
		return this.replaceXtoXYargs(symbolicFunctionX.toString());
	}

	@Override
	public void setParameter(String key, Object value) throws ClassCastException {
		
	}

	@Override
	public Object getParameter(String name) throws ClassCastException {
		return null;
	}
	
	public int getXDim() {
		return this.xdim;
	}
	
	public int getYDim() {
		return this.ydim;
	}
	
	@Override
	public void setStrFunctionRnRm(String strFunctionXY) {
		this.strFunctionXY = strFunctionXY.replaceAll("[\\s\\n\\t]", "");
		this.setXYDim(strFunctionXY);
		this.compile();
	}
	@Override
	public void setStrFunctionRnRm(String strFunctionXY, int xdim, int ydim) {
		this.strFunctionXY = strFunctionXY.replaceAll("[\\s\\n\\t]", "");
		this.setXYDim(xdim, ydim);
		this.compile();
	}
	
	@Override
	public String getStrFunctionRnRm() {
		return this.strFunctionXY;
	}
	
	@Override
	public ISymbolicFunctionRn getSymbolicFunctionRn() {
		return this.symbolicFunctionX;
	}
	
	private void setXYDim(int xdim, int ydim) {
		this.xdim = xdim;
		this.ydim = ydim;
	}
	
	private void setXYDim(String fx) {
		this.xdim = this.maxIndex(fx, "x") + 1;
		// A text with no y gives ydim 0. A text with no x gives xdim 0, so y0 is renamed to x0.
		this.ydim = this.maxIndex(fx, "y") + 1;
	}
	
	private void compile() {
		strFunctionX = this.replaceXYtoXargs(strFunctionXY);
		// Only the rewritten text is passed on; xdim and ydim are not handed to
		// SymbolicFunctionRn.
		symbolicFunctionX = new SymbolicFunctionRn(strFunctionX);
	}
	
	// yi becomes x(xdim+i), so x and y share one argument vector
	private String replaceXYtoXargs(String strXY) {
        pattern = Pattern.compile("(y[\\d]++)");
        // The matcher scans the field strFunctionXY while the output is cut from strXY, so both
        // must hold the same text, as they do when compile calls this.
        matcher = pattern.matcher(strFunctionXY);
        String strX = "";
        int iprev =0, ifirst=0, ilast=0;
        
        while(matcher.find()) {
        	String val = matcher.group();
        	ifirst = matcher.start();
        	ilast = matcher.end();
        	
        	int index = this.extractIndex(val, "y");
        	// With xdim 2, "x0*y1" becomes "x0*x3".
        	strX += strXY.substring(iprev, ifirst) + "x" + (this.xdim + index);
        	iprev = ilast;
        }
        // Appends the text after the last match, so a string with no y comes back unchanged.
        strX += strXY.substring(iprev);
        
        return strX;
	}
	
	// inverse of replaceXYtoXargs: xk with k >= xdim becomes y(k-xdim)
	private String replaceXtoXYargs(String strX) {
        pattern = Pattern.compile("(x[\\d]++)");
        matcher = pattern.matcher(strX);
        String strXY = "";
        
        int iprev =0, ifirst=0, ilast=0;
        while(matcher.find()) {
        	String val = matcher.group();
        	ifirst = matcher.start();
        	ilast = matcher.end();
        	
        	int index = this.extractIndex(val, "x");
        	// Indices below xdim are not consumed: iprev stays put, so that x is copied verbatim
        	// with the next slice. With xdim 2, "x0+x3" becomes "x0+y1".
        	if(index >= this.xdim) {
            	strXY += strX.substring(iprev, ifirst) + "y" + (index - this.xdim);
            	iprev = ilast;
        	}
        }
        strXY += strX.substring(iprev);
        
        return strXY;
	}
	
	/**
	 * Returns the number after the first letter-plus-digits match, or -1 when there is none.
	 */
	private int extractIndex(String str, String var) {
		String regexp = "(" + var + "[\\d]++)";
		extractPattern = Pattern.compile(regexp);
		extractMatcher = extractPattern.matcher(str);
		
		if(extractMatcher.find()) {
			String val = extractMatcher.group().substring(1);
			return Integer.parseInt(val);
		}
		else {
			return -1;
		}
	}
	
	/**
	 * Returns the highest index among the letter-plus-digits matches, or -1 when none occur, which
	 * makes the derived dimension 0.
	 */
	private int maxIndex(String str, String val) {
		int index =-1;
		
        pattern = Pattern.compile("("+val+ "[\\d]++)");
        matcher = pattern.matcher(str);
        while(matcher.find()) {
        	String sindex = matcher.group().substring(1);
        	index = Math.max(index, Integer.parseInt(sindex));
        }
        
        return index;
	}
}
