package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnmRkl;

/**
 * Class for symbolic functions Rn+k -> R of n-dimensional and k-dimensional double[] input vectors. <br><br>
 * 
 * includes:<br>
 * 1. setting/getting symbolic function between double[] vectors <br>
 * 2. parsing string using regular expression <br>
 * 3. calculating value: R(n+k) -> R  <br>
 * 
 * example: string function representation<br>
 * x[0,0]^2 + log(y[2,0]) + x[2,0]<br>
 * Symbolic meaning:<br>
 * likeliness on input vectors is the sum of squared zeroith input,<br>
 * logarithm of second output value and second input value <br><br>
 * 
 * !Note: function receives apriori known X and Y parameters and returns function/likelihood 
 * value. Y values are calculated based on function X values 
 */

public class SymbolicFunctionRnmRkl implements ISymbolicFunctionRnmRkl{
	
	private String strFunctionRnm, strFunctionRnmRkl;
	private List<Integer> xdim,ydim, xydim;
	private SymbolicFunctionRnm symbolicFunctionRnm;
	private Pattern pattern, pattern1;
	private Matcher matcher, matcher1;
	
	/**
	 * creates empty symbolic function object
	 */
	public SymbolicFunctionRnmRkl(){
	}
	
	/**
	 * creates symbolic function object from string representation of function. 
	 * Extracts argument dimensions 
	 * @param strFunctionRnmRkl String representation of symbolic function.
	 * Note, the symbolic function argument is "y[i,j]"
	 */
	public SymbolicFunctionRnmRkl(String strFunctionRnmRkl){
		// The constructor does not strip whitespace, so an index written with spaces is not
		// matched by setDim or by the y-to-x rewrite.
		this.strFunctionRnmRkl=strFunctionRnmRkl; 
		xdim = setDim(this.strFunctionRnmRkl, "x");
		// ydim holds the column count for each y row; with no y[i,j] in the text it is [0], which
		// still adds one row to the combined argument.
		ydim = setDim(this.strFunctionRnmRkl, "y");
		compile();
	}
	
	/**
	 * creates symbolic function object from string representation of function
	 * @param strFunctionRnmRkl String representation of symbolic function.
	 * Note, the symbolic function argument is "y[i,j]"
	 * @param xdim Integer array of expected argument dimension for X vector
	 * @param ydim Integer array of expected argument dimension for Y vector
	 */
	public SymbolicFunctionRnmRkl(String strFunctionRnmRkl, List<Integer> xdim, List<Integer> ydim){
		this.strFunctionRnmRkl=strFunctionRnmRkl; 
		this.xdim=xdim;
		this.ydim=ydim;
		// The given xdim must have the row count of X passed to value(), because y rows are
		// shifted by xdim.size() when compiled.
		compile();
	}
	
	/**
	 * returns string representation of symbolic function
	 * @return String representation of symbolic function
	 */
	@Override
	public String getStrFunctionRnmRkl(){
		return strFunctionRnmRkl;
	}
	
	/**
	 * sets symbolic function from string expression
	 * @param strFunctionRnmRkl String representation of symbolic function
	 */
	@Override
	public void setStrFunctionRnmRkl(String strFunctionRnmRkl){
		this.strFunctionRnmRkl=strFunctionRnmRkl;
		xdim = setDim(this.strFunctionRnmRkl, "x");
		ydim = setDim(this.strFunctionRnmRkl, "y");
		compile();
	}
	
	/**
	 * sets symbolic function from string expression
	 * @param strFunctionRnmRkl String representation of symbolic function
	 * @param xdim Integer array of expected argument dimension for X vector
	 * @param ydim Integer array of expected argument dimension for Y vector
	 */	
	@Override
	public void setStrFunctionRnmRkl(String strFunctionRnmRkl, List<Integer> xdim, List<Integer> ydim){
		this.strFunctionRnmRkl=strFunctionRnmRkl; 
		this.xdim=xdim;
		this.ydim=ydim;
		compile();
	}
	
	/**
	 * returns function value of X and Y parameters 
	 * @param X List<List<Double>> of function argument object
	 * @param Y List<List<Double>> of function argument object
	 * @return function value f(X,Y)
	 */		
	@Override
	public Double value(List<List<Double>> X, List<List<Double>> Y){
		// Y rows are appended after X rows, so this only matches the compiled text when X has
		// exactly xdim.size() rows.
		return symbolicFunctionRnm.value(convertArg(X, Y));
	}
	
	/**
	 * parameters are not settable; the call is ignored 
	 * @param key String name of parameter 
	 * @param value New parameter object to set
	 */	
	@Override
	public void setParameter(String key, Object value) throws ClassCastException{
	}
	
	/**
	 * no parameters are exposed  
	 * @param name String name of parameter
	 * @return always null 
	 */	
	@Override
	public Object getParameter(String name) throws ClassCastException{
		return null;
	}
	
	/**
	 * returns string representation of symbolic function
	 * @return String representation of symbolic function
	 */		
	@Override
	public String convertToString(){
		// Also refreshes the stored text from the compiled form, converting shifted x indices back
		// to y.
		strFunctionRnm = symbolicFunctionRnm.convertToString();
		strFunctionRnmRkl = convertToArgsRnmRkl(strFunctionRnm); 
		// Returns the y form computed on the line above.
		return strFunctionRnmRkl;
	}
	
	/**
	 * returns string representation of symbolic function node structure 
	 * @return String representation of symbolic function structure
	 */		
	@Override
	public String toString(){
		return convertToArgsRnmRkl(symbolicFunctionRnm.toString());
	}
	
	/**
	 * compiles the function as fi=R(n+k)->R by mapping y[i,j] arguments to x[n+i,j]
	 */
	private void compile(){
		strFunctionRnm = convertToArgsRnm(strFunctionRnmRkl); 
		// The combined dimension list is xdim followed by ydim, matching the row order built by
		// convertArg.
		symbolicFunctionRnm = new SymbolicFunctionRnm(strFunctionRnm, setXYDim(xdim, ydim));
	}
	
	private String convertToArgsRnm(String strFunctionRnmRkl){
		pattern = Pattern.compile("(y\\[[\\d]++,[\\d]++\\])");
		matcher = pattern.matcher(strFunctionRnmRkl);

		String strFunctionRnm="";
		int iprev=0;
		while(matcher.find()){
			String val =matcher.group();			
			int ifirst = matcher.start();			
			int ilast = matcher.end();
			List<Integer> indices=extractIndices(val);
			strFunctionRnm += strFunctionRnmRkl.substring(iprev, ifirst)+
					"x["+(xdim.size()+indices.get(0))+","+indices.get(1)+"]";
			iprev=ilast;
		}
		strFunctionRnm += strFunctionRnmRkl.substring(iprev);
		return strFunctionRnm;
	}
	
	private String convertToArgsRnmRkl(String strFunctionRnm){
		pattern = Pattern.compile("(x\\[[\\d]++,[\\d]++\\])");
		matcher = pattern.matcher(strFunctionRnm);
		String strFunctionRnmRkl="";
		int iprev=0;

		while(matcher.find()){
			String val =matcher.group();
			
			int ifirst = matcher.start();
			
			int ilast = matcher.end();
			List<Integer> indices=extractIndices(val);
			// Rows at or past xdim.size() came from Y; smaller rows are left as x and copied with
			// the following text.
			int yind1=((indices.get(0)-xdim.size()));
			if(yind1>=0){
				strFunctionRnmRkl += strFunctionRnm.substring(iprev, ifirst)+
					"y["+(yind1)+","+indices.get(1)+"]";
				iprev=ilast;
			}
		}

		strFunctionRnmRkl += strFunctionRnm.substring(iprev);
		return strFunctionRnmRkl;
	}
	
	/**
	 * Row lists are added by reference, not copied.
	 */
	private List<List<Double>> convertArg(List<List<Double>> X, List<List<Double>> Y){
		List<List<Double>> XY = new ArrayList<List<Double>>();
		for(List<Double> Xi: X)
			XY.add(Xi);
		for(List<Double> Yi: Y)
			XY.add(Yi);
		
		return XY;
	}	
	
	// column counts per first index of the given argument variable
	private List<Integer> setDim(String strFxy, String var){
		List<Integer> dim = new ArrayList<Integer>();
		// The pattern is built from var, so var must be a plain variable name with no regex
		// metacharacters.
		for(int i=0; i<=getMaxFirstIndex(strFxy,var);i++)
			dim.add(0);
		
		pattern = Pattern.compile("("+var+"\\[[\\d]++,[\\d]++\\])");
		matcher = pattern.matcher(strFxy);
		
		while(matcher.find()){
			String xij = matcher.group();
			List<Integer> indices=extractIndices(xij);
			if(indices.size()==2){
				// Column count for a row is the largest second index plus one, e.g. y[2,0] and
				// y[2,4] give dim[2]=5.
				dim.set(indices.get(0), Math.max(dim.get(indices.get(0)), indices.get(1)+1));
			}			
		}
		return dim;
	}
	
	private List<Integer> setXYDim(List<Integer> xdim, List<Integer> ydim){
		xydim = new ArrayList<Integer>();
		// A new list is built on every compile; the xdim and ydim arguments are not modified.
		for(Integer ni: xdim)
			xydim.add(ni);
		for(Integer nj: ydim)
			xydim.add(nj);
		return xydim;
	}
	
	private int getMaxFirstIndex(String strFxy, String var){
		// Starts at 0, so text with no match still yields one row of size 0.
		int ni=0;
		pattern = Pattern.compile("("+var+"\\[[\\d]++,[\\d]++\\])");
		matcher = pattern.matcher(strFxy);
	
		while(matcher.find()){
			String xij = matcher.group();
			List<Integer> indices=extractIndices(xij);
			if(indices.size()==2){
				ni=Math.max(ni, indices.get(0));
			}						
		}	
		return ni;
	}	
	
	private List<Integer> extractIndices(String Xij){
		List<Integer> indices = new ArrayList<Integer>();
		
		String regexp="[\\d]++";
		pattern1 = Pattern.compile(regexp);
		matcher1 = pattern1.matcher(Xij);
		
		while(matcher1.find()){
			String val = matcher1.group();
			indices.add(Integer.parseInt(val));
		}
		return indices;
	}	

}
