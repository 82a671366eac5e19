package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnmRkl;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnmRklList;

/**
 * Class for symbolic functions Rn+k -> R(m) of n-dimensional and k-dimensional double[] input vectors. <br><br>
 * 
 * includes:<br>
 * 1. setting/getting symbolic function between double[] vectors <br>
 * 2. parsing string using regular expression <br>
 * 3. calculating value: R(n+k) -> R(m)  <br>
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

public class SymbolicFunctionRnmRklList extends ArrayList<ISymbolicFunctionRnmRkl> implements ISymbolicFunctionRnmRklList{
	
	private static final long serialVersionUID = 1L;
	
	private String strFunctionRnmRklList;
	private String[] strFunctionArray;
	private List<Integer> xdim, ydim;
	private int fdim;
	private Pattern pattern, pattern1;
	private Matcher matcher, matcher1;
	
	public SymbolicFunctionRnmRklList(){
	}
	
	public SymbolicFunctionRnmRklList(String strFunctionRnmList){
		// Whitespace is stripped before parsing so that indices written with spaces still match
		// the x and y patterns.
		this.strFunctionRnmRklList=strFunctionRnmList.replaceAll("[\\s\\n\\t]", ""); 
		xdim = setDim(this.strFunctionRnmRklList, "x");
		// Dimensions come from the whole list, so every element function shifts y rows by the same
		// xdim.size().
		ydim = setDim(this.strFunctionRnmRklList, "y");
		compile();
	}	
	
	public SymbolicFunctionRnmRklList(String strFunctionRnmList, List<Integer> xdim,  List<Integer> ydim){
		this.strFunctionRnmRklList=strFunctionRnmList.replaceAll("[\\s\\n\\t]", ""); 
		this.xdim=xdim;
		this.ydim=ydim;
		compile();
	}
	
	@Override
	public String getStrFunctionRnmRklList(){
		return strFunctionRnmRklList;
	}
	
	@Override
	public void setStrFunctionRnmRklList(String strFunctionRnmRklList){
		// Whitespace is stripped as in the constructors, so indices written with spaces still match.
		this.strFunctionRnmRklList=strFunctionRnmRklList.replaceAll("[\\s\\n\\t]", "");
		xdim = setDim(this.strFunctionRnmRklList, "x");
		ydim = setDim(this.strFunctionRnmRklList, "y");
		compile();
	}
	
	@Override
	public void setStrFunctionRnmRklList(String strFunctionRnmRklList, List<Integer> xdim, List<Integer> ydim){
		this.strFunctionRnmRklList=strFunctionRnmRklList;
		this.xdim=xdim;
		this.ydim=ydim;
		compile();
	}
	
	@Override
	public List<Double> value(List<List<Double>> X, List<List<Double>> Y){
		List<Double> v = new ArrayList<Double>();
		for(ISymbolicFunctionRnmRkl fi: this)
			v.add(fi.value(X,Y));
		return v;
	}
	
	@Override
	public void setParameter(String key, Object value) throws ClassCastException{
	}
	
	@Override
	public Object getParameter(String name) throws ClassCastException{
		return null;
	}
	
	@Override
	public String convertToString(){
		String str="[";
		int i=0;
		for(ISymbolicFunctionRnmRkl fi: this){
			// Elements are relabelled y0, y1, ... by position, whatever names the input text used.
			str+=(i==0?"":"; ")+"y"+i+"="+fi.convertToString();
			i++;
		}
		str+="]";
		
		return str;
	}
	
	@Override
	public String toString(){
		String str="";
		int i=0;
		for(ISymbolicFunctionRnmRkl fi: this){
			str+="y"+i+" node structure: \n"+fi.toString()+"\n";
			i++;
		}
		return str;
	}
	
	/**
	 * compiles element functions fi=R(n+k)->R, one per ";"-separated expression; 
	 * an optional "name=" prefix is dropped
	 */
	private void compile(){
		// A trailing ";" adds no element, since String.split drops trailing empty strings. Earlier
		// element functions are dropped.
		clear();
		strFunctionArray = strFunctionRnmRklList.split(";");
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

			// The shared xdim and ydim are passed on, so each element keeps the same row offset
			// even if it uses fewer rows.
			add(new SymbolicFunctionRnmRkl(strFunctionArray[i], this.xdim, this.ydim));
		}
	}
	

	// column counts per first index of the given argument variable
	private List<Integer> setDim(String strFxy, String var){
		List<Integer> dim = new ArrayList<Integer>();
		// Sized to the largest first index plus one; with no match for var the list is [0].
		for(int i=0; i<=getMaxFirstIndex(strFxy,var);i++)
			dim.add(0);
		
		pattern = Pattern.compile("("+var+"\\[[\\d]++,[\\d]++\\])");
		matcher = pattern.matcher(strFxy);
		
		while(matcher.find()){
			String xij = matcher.group();
			List<Integer> indices=extractIndices(xij);
			if(indices.size()==2){
				// Column count for a row is the largest second index plus one, e.g. x[0,0] and
				// x[0,2] give dim[0]=3.
				dim.set(indices.get(0), Math.max(dim.get(indices.get(0)), indices.get(1)+1));
			}			
		}
		return dim;
	}	
	
	private int getMaxFirstIndex(String strFxy, String var){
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
			// Throws NumberFormatException when an index does not fit in an int.
			indices.add(Integer.parseInt(val));
		}
		return indices;
	}	

}
