/*
 * Represents a scalar function whose argument is a list of vectors, written with two-index names
 * x[i,j] for element j of block i. compile flattens every x[i,j] into one index xk using running
 * totals of the block sizes. It then compiles the result as a SymbolicFunctionRn over the total
 * size. value concatenates the blocks in order so the flat positions line up, and convertToString
 * and toString map flat indices back to x[i,j]. Block sizes come from the caller or from the
 * largest indices in the text, and xdimCumSum must be rebuilt before compile because the
 * flattening reads it.
 */
package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRnm;

public class SymbolicFunctionRnm implements ISymbolicFunctionRnm{

	private String strFunctionRnm, strFunctionRn;
	/**
	 * xdim lists the size of each block and xdimCumSum holds the running totals, so sizes [2,3]
	 * give [2,5].
	 */
	private List<Integer> xdim, xdimCumSum;
	private SymbolicFunctionRn symbolicFunctionRn;
	
	private Pattern pattern, extractPattern;
	private Matcher matcher, extractMatcher;
	
	public SymbolicFunctionRnm() {
		
	}
	
	public SymbolicFunctionRnm(String strFunctionRnm) {
		// Whitespace is removed because the x[i,j] pattern allows none, so "x[0, 1]" would
		// otherwise stay untranslated.
		this.strFunctionRnm = strFunctionRnm.replaceAll("[\\s\\n\\t]", "");
		this.setXDim(this.strFunctionRnm);
		this.compile();
	}

	public SymbolicFunctionRnm(String strFunctionRnm, List<Integer> xdim) {
		this.strFunctionRnm = strFunctionRnm.replaceAll("[\\s\\n\\t]", "");
		// The caller's list is stored without copying, but xdimCumSum is computed once here, so
		// later changes to that list do not reach the running totals.
		this.xdim = xdim;
		this.setXDimCumSum();
		this.compile();
	}
	
	@Override
	public String getStrFunctionRnm() {
		return strFunctionRnm;
	}
	@Override
	public void setStrFunctionRnm(String strFunctionRnm) {
		this.strFunctionRnm = strFunctionRnm.replaceAll("[\\s\\n\\t]", "");
		this.setXDim(this.strFunctionRnm);
		this.compile();
	}
	@Override
	public void setStrFunctionRnm(String strFunctionRnm, List<Integer> xdim) {
		this.strFunctionRnm = strFunctionRnm.replaceAll("[\\s\\n\\t]", "");
		this.xdim = xdim;
		this.setXDimCumSum();
		this.compile();
	}
	@Override
	public ISymbolicFunctionRn getSymbolicFunctionRn() {
		return symbolicFunctionRn;
	}
	@Override
	public List<Integer> getXdim() {
		return xdim;
	}
	@Override
	public Double value(List<List<Double>> X) {
		// Each inner list must hold exactly its block's size, or later blocks shift against the
		// flat indices.
		return this.symbolicFunctionRn.value(this.convertArg(X));
	}
	@Override
	public void setParameter(String key, Object value) {
		
	}
	@Override
	public Object getParameter(String name) {
		return name.equals("xdim") ? this.xdim : null;
	}
	@Override
	public String convertToString() {
		// Regenerates the two-index text from the compiled function and overwrites both stored
		// strings, so getStrFunctionRnm then returns this form.
		strFunctionRn = symbolicFunctionRn.convertToString();
		strFunctionRnm = this.convertToArgsRnm(strFunctionRn);
		return strFunctionRnm;
	}
	@Override
	public String toString() {
		return this.convertToArgsRnm(symbolicFunctionRn.toString());
	}
	
	
	
	private void compile() {
		this.strFunctionRn = this.convertToArgsRn(strFunctionRnm);
		// The flat dimension is taken from sumDim(xdim), the total of the block sizes; sizes
		// [2,3] give 5.
		symbolicFunctionRn = new SymbolicFunctionRn(strFunctionRn, this.sumDim(xdim));
	}
	
	
	// x[i,j] becomes a flat xk, offset by the cumulative size of the blocks before i
	private String convertToArgsRn(String strFunctionRnm) {
        pattern = Pattern.compile("(x\\[[\\d]++,[\\d]++\\])");
        matcher = pattern.matcher(strFunctionRnm);
        String strFunctionRn = "";
        
        int iprev =0, ifirst=0, ilast=0;
        while(matcher.find()) {
        	String val = matcher.group();
        	ifirst = matcher.start();
        	ilast = matcher.end();
        	
        	List<Integer> indices = this.extractIndices(val);
        	// Block 0 has no offset; any other block adds the total of the blocks before it. With
        	// sizes [2,3], x[1,0] gives 0 + 2 = x2 and x[0,1] gives x1.
        	int index = indices.get(1) + (indices.get(0) == 0 ? 0 : xdimCumSum.get(indices.get(0)-1));
        	strFunctionRn += strFunctionRnm.substring(iprev, ifirst) + "x" + index;
        	iprev = ilast;
        }
        strFunctionRn += strFunctionRnm.substring(iprev);
        
        return strFunctionRn;
	}

	// flat xk back to x[i,j] using the cumulative block sizes
	private String convertToArgsRnm(String strFunctionRn) {
        // Every x followed by digits is read as a flat index.
        pattern = Pattern.compile("(x[\\d]++)");
        matcher = pattern.matcher(strFunctionRn);
        String strFunctionRnm = "";
        
        int iprev =0, ifirst=0, ilast=0;
        while(matcher.find()) {
        	String val = matcher.group();
        	ifirst = matcher.start();
        	ilast = matcher.end();
        	
        	int index = Integer.parseInt(val.substring(1));
        	int ind1 =0, ind2 =0;
        	int jsum = 0, jsumprev=0;
        	int j=0;
        	// Walks the running totals to find the first block whose end exceeds the index, using
        	// the previous total as that block's start. With totals [2,5], x3 is not below 2 but
        	// is below 5, so it becomes x[1,3-2] = x[1,1].
        	for (int jsumi : xdimCumSum ) {
        		jsum = jsumi;
        		if(index < jsum) {
        			ind1 = j;
        			ind2 = index - jsumprev;
        			break;
        		}
        		jsumprev=jsum;
        		++j;
        	}
        	
        	strFunctionRnm += strFunctionRn.substring(iprev, ifirst) + "x[" + ind1 + "," + ind2 + "]";
        	iprev = ilast;
        }
        strFunctionRnm += strFunctionRn.substring(iprev);
        
        return strFunctionRnm;
	}
	
	
	private List<Double> convertArg(List<List<Double>> X){
		List<Double> x = new ArrayList<Double>();
		for(List<Double> Xi : X) {
			// Blocks are appended in list order.
			x.addAll(Xi);
		}
		return x;
	}
	
	private void setXDimCumSum() {
		this.xdimCumSum = new ArrayList<Integer>();
		int prev=0;
		for(Integer xdimi : this.xdim) {
			// Each entry is the sum of this block and all earlier ones, so [2,3] gives [2,5].
			prev += xdimi;
			this.xdimCumSum.add(prev);
		}
	}
	
	private void setXDim(String strFx) {
		this.xdim = new ArrayList<Integer>();
		
		// Creates one slot per block up to the largest first index. With no x[i,j] at all,
		// getMaxFirstIndex returns 0, so a single block of size 0 is created.
		for(int i=0; i<= getMaxFirstIndex(strFx); ++i) {
			this.xdim.add(0);
		}
		
        pattern = Pattern.compile("(x\\[[\\d]++,[\\d]++\\])");
        matcher = pattern.matcher(strFx);
        
        while(matcher.find()) {
        	String xij = matcher.group();
        	List<Integer> indices = this.extractIndices(xij);
        	if(indices.size() == 2) {
        		// A block's size is one more than its largest second index, and blocks never
        		// mentioned keep size 0. "x[0,1]*x[2,0]" gives sizes [2,0,1].
        		this.xdim.set(indices.get(0), Math.max(this.xdim.get(indices.get(0)), indices.get(1)+1));
        	}
        }
        
        setXDimCumSum();
	}
	
	private int getMaxFirstIndex(String strFx) {
		int ni = 0;
        pattern = Pattern.compile("(x\\[[\\d]++,[\\d]++\\])");
        matcher = pattern.matcher(strFx);
        while(matcher.find()) {
        	List<Integer> indices = this.extractIndices(matcher.group());
        	if(indices.size() == 2) {
        		ni = Math.max(ni, indices.get(0));
        	}
        }
        return ni;
	}
	
	private int sumDim(List<Integer> dim) {
		int sum=0;
		for(Integer dimi : dim) {
			sum += dimi;
		}
		return sum;
	}
	
	/**
	 * Collects every digit run in order, so "x[3,12]" yields [3,12]. The two-index pattern the
	 * callers match always gives exactly two.
	 */
	private List<Integer> extractIndices(String Xij) {
		List<Integer> indices = new ArrayList<Integer>();
		String regexp = "[\\d]++";
		extractPattern = Pattern.compile(regexp);
		extractMatcher = extractPattern.matcher(Xij);
		while(extractMatcher.find()) {
			String val = extractMatcher.group();
			indices.add( Integer.parseInt(val) );
		}
		return indices;
	}
}
