package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnm;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnmList;

/**
 * Class for symbolic functions R(n) -> R(m) of n-dimensional double[] input vector. <br><br>
 * 
 * includes:<br>
 * 1. setting/getting symbolic function: m functions R(n) -> R <br>
 * 2. parsing string using regular expression <br>
 * 3. calculating value: R(n)*R(m) -> R(n)*R(m) <br>
 * 
 * example 1: string function representation<br>
 * x[0,0]^2 + log(x[2,0]); exp(x[0,0]*x[0,0])<br>
 * Symbolic meaning:<br>
 * likeliness on first input vector is the sum of squared zeroith input value<br>
 * and logarithm of second input value <br>
 * likeliness on second input vector is the exponent of<br>
 * squared first input value<br><br>
 * 
 * example 2: string function representation<br>
 * y0 = x[0,0]^2 *exp(x[1,0]); y1= log2(x[0,0])<br><br>
 * 
 * !Note: value function receives X parameter located by rows and columns. Symbolic model is 
 * row-based and y[i]=f(x[i]). 
 */

public class SymbolicFunctionRnmList extends ArrayList<ISymbolicFunctionRnm> implements ISymbolicFunctionRnmList{

	private static final long serialVersionUID = 1L;
	
	private String strFunctionRnmList;
	private String[] strFunctionArray;
	private List<Integer> xdim;
	private int fdim;
	private Pattern pattern, pattern1;
	private Matcher matcher, matcher1;
	
	/**
	 * creates empty symbolic function object
	 */
	public SymbolicFunctionRnmList(){
	}
	
	/**
	 * creates symbolic function object from string representation of function set
	 * @param strFunctionRnmList String representation of symbolic function list
	 */
	public SymbolicFunctionRnmList(String strFunctionRnmList){
		// Whitespace is stripped before parsing, so "x[0, 0]" becomes "x[0,0]" and is matched by
		// the index pattern.
		this.strFunctionRnmList=strFunctionRnmList.replaceAll("[\\s\\n\\t]", ""); 
		// Dimensions are derived from the text only when none are given; the derived list is
		// shared by every element function.
		setXDim(this.strFunctionRnmList);
		compile();
	}	
	
	/**
	 * creates symbolic function object from string representation of function set and set dimension of 
	 * argument row and column space  
	 * @param strFunctionRnmList String representation of symbolic function list
	 * @param xdim Integer array of argument dimension 
	 */
	public SymbolicFunctionRnmList(String strFunctionRnmList, List<Integer> xdim){
		// The given xdim is stored and passed to each element function as is, with no check
		// against the indices used in the text.
		this.strFunctionRnmList=strFunctionRnmList.replaceAll("[\\s\\n\\t]", ""); 
		this.xdim=xdim;
		compile();
	}
	
	/**
	 * returns string representation of symbolic function
	 * @return String representation of symbolic function
	 */	
	@Override
	public String getStrFunctionRnmList(){
		return strFunctionRnmList;
	}
	
	/**
	 * sets symbolic function from string expression
	 * @param strFunctionRnmList String representation of symbolic function
	 */
	@Override
	public void setStrFunctionRnmList(String strFunctionRnmList){
		// Whitespace is stripped as in the constructors, so an index written with spaces is
		// counted by setXDim.
		this.strFunctionRnmList=strFunctionRnmList.replaceAll("[\\s\\n\\t]", "");
		setXDim(this.strFunctionRnmList);
		compile();
	}
	
	/**
	 * sets symbolic function from string expression
	 * @param strFunctionRnmList String representation of symbolic function
	 * @param xdim Integer array of expected argument dimension 
	 */	
	@Override
	public void setStrFunctionRnmList(String strFunctionRnmList, List<Integer> xdim){
		this.strFunctionRnmList=strFunctionRnmList;
		this.xdim=xdim;
		compile();
	}
	
	/**
	 * returns function value 
	 * @param X List<List<Double>> of function argument object
	 * @return vector of function values f(X)
	 */		
	@Override
	public List<Double> value(List<List<Double>> X){
		List<Double> v = new ArrayList<Double>();
		// One value per element function in list order; an empty list yields an empty result.
		for(ISymbolicFunctionRnm fi: this)
			v.add(fi.value(X));
		return v;
	}
	
	/**
	 * parameters are not settable; the call is ignored 
	 * @param key String name of parameter 
	 * @param value New parameter object to set
	 */	
	@Override
	public void setParameter(String key, Object value) {}
	
	/**
	 * returns function parameter value  
	 * @param name String name of parameter
	 * @return For "xdim" the argument dimension object of List<Integer>, otherwise null 
	 */	
	@Override
	public Object getParameter(String name) {
		// Throws NullPointerException when name is null.
		return name.equals("xdim")?this.xdim:null;
	}
	
	/**
	 * returns string representation of symbolic function
	 * @return String representation of symbolic function
	 */		
	@Override
	public String convertToString(){
		String str="[";
		int i=0;
		for(ISymbolicFunctionRnm fi: this){
			str+=(i==0?"":"; ")+"y"+i+"="+fi.convertToString();
			i++;
		}
		str+="]";
		
		return str;
	}
	
	/**
	 * returns string representation of symbolic function node structure 
	 * @return String representation of symbolic function structure
	 */		
	@Override
	public String toString(){
		String str="";
		int i=0;
		for(ISymbolicFunctionRnm fi: this){
			str+="y"+i+" node structure: \n"+fi.toString()+"\n";
			i++;
		}
		return str;
	}
	
	/**
	 * compiles element functions fi=R(n)->R, one per ";"-separated expression; 
	 * an optional "name=" prefix is dropped
	 */
	private void compile(){
		// A trailing ";" adds no element, since String.split drops trailing empty strings; an
		// empty input gives one empty expression. Earlier element functions are dropped.
		clear();
		strFunctionArray = strFunctionRnmList.split(";");
		fdim = strFunctionArray.length;

		for(int i=0; i<fdim; i++){
			// "y0=expr" keeps only "expr"; more than one "=" makes the element the constant "0".
			String[] fxi=strFunctionArray[i].split("=");
			if(fxi.length==1)
				strFunctionArray[i]=fxi[0];
			else if(fxi.length==2)
				strFunctionArray[i]=fxi[1];
			else
				strFunctionArray[i]="0";
			add(new SymbolicFunctionRnm(strFunctionArray[i], xdim));
		}
		

	}
	
	private void setXDim(String strFx){
		xdim=new ArrayList<Integer>();
		// Sized to the largest first index plus one, so every row index seen can be set below;
		// with no x[i,j] at all xdim is [0].
		for(int i=0; i<=getMaxFirstIndex(strFx);i++)
			xdim.add(0);
		
		pattern = Pattern.compile("(x\\[[\\d]++,[\\d]++\\])");
		matcher = pattern.matcher(strFx);
	
		while(matcher.find()){
			String xij = matcher.group();
			List<Integer> indices=extractIndices(xij);

			if(indices.size()==2){
				// Column count for a row is the largest second index plus one, e.g. x[1,0] and
				// x[1,3] give xdim[1]=4.
				xdim.set(indices.get(0), Math.max(xdim.get(indices.get(0)), indices.get(1)+1));
			}
		}		
	}
	private int getMaxFirstIndex(String strFx){
		int ni=0;
		pattern = Pattern.compile("(x\\[[\\d]++,[\\d]++\\])");
		matcher = pattern.matcher(strFx);
	
		while(matcher.find()){
			String xij = matcher.group();
			List<Integer> indices=extractIndices(xij);

			if(indices.size()==2){
				ni=Math.max(ni, indices.get(0));
			}
		}		
		return ni;
	}	
	
	/**
	 * Returns every digit run in the token in order; for a matched "x[i,j]" this is exactly [i,
	 * j].
	 */
	private List<Integer> extractIndices(String Xij){
		List<Integer> indices = new ArrayList<Integer>();		
		String regexp="[\\d]++";
		pattern1 = Pattern.compile(regexp);
		matcher1 = pattern1.matcher(Xij);
		while(matcher1.find()){
			String val = matcher1.group();
			// Throws NumberFormatException when an index does not fit in an int.
			indices.add(Integer.parseInt(val));
		}
		return indices;
	}	

}
