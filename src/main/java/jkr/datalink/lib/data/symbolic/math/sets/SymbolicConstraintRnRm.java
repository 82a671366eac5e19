/*
 * Evaluates a constraint written over two vectors, x and y, by rewriting it as a constraint over
 * one vector and delegating to SymbolicConstraintRn. compile sets dimx to one more than the
 * largest x index in the text, renames each yk to x(dimx+k), and builds the inner constraint.
 * Evaluation joins x and y into one list in that order. convertToString takes the inner
 * constraint's text and renames the variables back. The constructor does not compile, so compile,
 * or setStrConstraintRnRm with a factory set, must run before anything evaluates or prints.
 */
package jkr.datalink.lib.data.symbolic.math.sets;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.iLib.data.symbolic.math.sets.ISymbolicConstraintRnRm;

public class SymbolicConstraintRnRm
	implements ISymbolicConstraintRnRm {
	private String strConstraintRn;
	private String strConstraintRnRm;
	private SymbolicConstraintRn symbConstraintRn;
	private int dimx;
	private Pattern pattern, pattern1;
	private Matcher matcher, matcher1;
	
	private Class<ISymbolicFunctionRn> symbFunRnFactory;
	
	public SymbolicConstraintRnRm() {
		
	}
	
	public SymbolicConstraintRnRm(final String sxy, final Class<ISymbolicFunctionRn> symbFunRnFactory) {
		this.strConstraintRnRm = adjustStringConstraint(sxy);
		this.symbFunRnFactory = symbFunRnFactory;
	}
	
	@Override
	public boolean belongToSet(List<Double> x, List<Double> y) {
		List<Double> xy = convertArgsToXY(x, y);
		return this.symbConstraintRn.belongToSet(xy);
	}

	@Override
	public Double value(List<Double> x, List<Double> y) {
		List<Double> xy = convertArgsToXY(x, y);
		return this.symbConstraintRn.value(xy);
	}

	@Override
	public void setParameter(String name, Object value)
			throws ClassCastException {
		
	}

	@Override
	public Object getParameter(String name) throws ClassCastException {
		return null;
	}
	
	@Override
	public void setStrConstraintRnRm(final String strConstraintXY) {
		this.strConstraintRnRm = adjustStringConstraint(strConstraintXY);
		if(this.symbFunRnFactory != null)
			compile();
	}

	@Override
	public String getStrConstraintRnRm() {
		return this.strConstraintRnRm;
	}

	@Override
	public void setSymbolicFunctionRn(final ISymbolicFunctionRn symbFunRn) {
		this.symbFunRnFactory = (Class<ISymbolicFunctionRn>)symbFunRn.getClass();
	}
	
	@Override
	public void compile() {
		// In "x0+y1>0", the largest x index 0 gives dimx 1 and y1 becomes x2; with no x in the
		// text, maxIndex returns -1, dimx is 0 and y0 becomes x0.
		this.dimx = 1 + maxIndex(this.strConstraintRnRm, "x");
		convertSxyToSx();
		this.symbConstraintRn = new SymbolicConstraintRn(this.strConstraintRn, this.symbFunRnFactory);
	}

	@Override
	public String convertToString() {
		// This overwrites both string fields, so getStrConstraintRnRm afterwards returns the
		// regenerated text rather than the input.
		this.strConstraintRn = this.symbConstraintRn.convertToString();
		convertSxToSxy();
		return this.strConstraintRnRm;
	}
	
	@Override
	public String toString() {
		return this.symbConstraintRn.toString();
	}
	
	public int getXDim() {
		return 0;
	}
	
	public int getYDim() {
		return 0;
	}

	private String adjustStringConstraint(String strConstraint) {
		strConstraint = strConstraint.replaceAll("[\\s\\n\\t]", "");
		strConstraint = strConstraint.replaceAll("&lt;", "<");
		strConstraint = strConstraint.replaceAll("&gt;", ">");
		strConstraint = strConstraint.replaceAll("AND", "&&");
		strConstraint = strConstraint.replaceAll("OR", "||");
		strConstraint = strConstraint.replaceAll("NOT", "!");
		return strConstraint;
	}
	
	/**
	 * Joined order must match the renaming: the first dimx x entries, then y; x entries at or above
	 * dimx are not referenced and are left out.
	 */
	private List<Double> convertArgsToXY(List<Double> x, List<Double> y) {
		List<Double> xy = new ArrayList<Double>();
		// x must hold at least dimx entries for the y values to land at their renamed positions.
		for(Double xi : x.subList(0, Math.min(x.size(), this.dimx)))
			xy.add(xi);
		for(Double yi : y)
			xy.add(yi);
		return xy;
	}
	
	private void convertSxyToSx() {
		this.pattern = Pattern.compile("(y[\\d]++)");
		this.matcher = this.pattern.matcher(this.strConstraintRnRm);
		String val;
		this.strConstraintRn = "";
		int iprev = 0, index, ifirst, ilast;
		while(this.matcher.find()) {
			val = this.matcher.group();
			ifirst = this.matcher.start();
			ilast = this.matcher.end();
			index = extractIndex1(val, "y");
			// Text between y tokens is copied unchanged; only y tokens are renamed.
			this.strConstraintRn += this.strConstraintRnRm.substring(iprev, ifirst) + "x" + (this.dimx+index);
			iprev = ilast;
		}
		this.strConstraintRn += this.strConstraintRnRm.substring(iprev);
	}
	
	private void convertSxToSxy() {
		this.pattern = Pattern.compile("(x[\\d]++)");
		this.matcher = this.pattern.matcher(this.strConstraintRn);
		String val;
		this.strConstraintRnRm = "";
		int iprev = 0, index, ifirst, ilast;
		while(this.matcher.find()) {
			val = this.matcher.group();
			ifirst = this.matcher.start();
			ilast = this.matcher.end();
			index = extractIndex1(val, "x");
			// Indices below dimx stay as x; iprev is not advanced for them, so they are copied
			// with the next stretch of text. With dimx 1, "x0+x2" becomes "x0+y1".
			if(index >= this.dimx) {
				this.strConstraintRnRm += this.strConstraintRn.substring(iprev, ifirst) + "y" + (index-this.dimx);
				iprev = ilast;
			}
		}
		this.strConstraintRnRm += this.strConstraintRn.substring(iprev);
	}
	
	/**
	 * Returns the number after the first var token in str, or -1; substring(1) relies on var being
	 * one character.
	 */
	private int extractIndex1(final String str, final String var) {
		int index = -1;
		String regexp = "(" + var + "[\\d]++)";
		this.pattern1 = Pattern.compile(regexp);
		this.matcher1 = this.pattern1.matcher(str);
		if(this.matcher1.find()) {
			String val = this.matcher1.group().substring(1);
			index = Integer.parseInt(val);
		}
		return index;
	}
	
	/**
	 * Scans every token of the one-letter name val and keeps the largest number, or -1 if there is
	 * none.
	 */
	private int maxIndex(final String str, final String val) {
		int index = -1;
		this.pattern = Pattern.compile("(" + val + "[\\d]++)");
		this.matcher = this.pattern.matcher(str);
		while(this.matcher.find()) {
			String sindex = this.matcher.group().substring(1);
			index = Math.max(index, Integer.parseInt(sindex));
		}
		return index;
	}
	
}
