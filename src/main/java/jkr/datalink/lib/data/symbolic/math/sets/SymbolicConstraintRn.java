/*
 * Parses a text constraint over a real vector, such as "{x0-1>0}&&!{x1<0}", into a list of nodes
 * and evaluates it as a membership test. Compilation first replaces each braced comparison with a
 * "#k" token and a leaf node holding a function built from the factory class. It then keeps
 * rewriting negations, conjunctions and disjunctions of tokens into new tokens, each with a node
 * that points at its operands by list position. Evaluation walks the list in order, turns each
 * leaf into 1 or 0, and combines these with arithmetic forms of NOT, AND and OR; the last node's
 * value is the result. The token counter, node list and regex scratch fields are shared by all
 * these steps, so compile resets them before every parse.
 */
package jkr.datalink.lib.data.symbolic.math.sets;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.iLib.data.symbolic.math.sets.ISymbolicConstraintRn;

public class SymbolicConstraintRn
	implements ISymbolicConstraintRn {
	
	/**
	 * Nodes in evaluation order; operand indices point to earlier positions, and the last node
	 * stands for the whole constraint.
	 */
	private List<Node> OPERATION_SEQUENCE = new LinkedList<Node>();
	/**
	 * Names the "#k" tokens; the number k is later read back as a position in OPERATION_SEQUENCE.
	 */
	private int num_oper = 0;
	private String strConstraint;
	private Pattern pattern, pattern1, pattern2;
	private Matcher matcher, matcher1, matcher2;
	private int NUM_RECURSIONS = 0;
	private int MAX_NUM_RECURSIONS = 20;
	
	private Class<ISymbolicFunctionRn> symbFunRnFactory;
	
	private boolean isCompiled = false;
	
	public SymbolicConstraintRn() {

	}

	public SymbolicConstraintRn(final String s, final Class<ISymbolicFunctionRn> symbFunRnFactory) {
		this.strConstraint = adjustStringConstraint(s);
		this.symbFunRnFactory = symbFunRnFactory;
		compile();
	}
	
	@Override
	public void setStrConstraintRn(final String strConstraint) {
		// This recompiles only when a factory is already known; otherwise setSymbolicFunctionRn
		// and then compile() must be called.
		this.strConstraint = adjustStringConstraint(strConstraint);
		if(this.symbFunRnFactory != null)
			compile();
	}

	@Override
	public String getStrConstraintRn() {
		return this.strConstraint;
	}
	
	@Override
	public void setSymbolicFunctionRn(final ISymbolicFunctionRn symbFunRn) {
		// Only the runtime class is kept; each compile creates fresh instances with newInstance,
		// so the object passed in is never evaluated itself.
		this.symbFunRnFactory = (Class<ISymbolicFunctionRn>)symbFunRn.getClass();
	}

	@Override
	public void compile() {
		// Clearing first makes token numbers restart at #0 so they line up with list positions
		// again.
		this.OPERATION_SEQUENCE.clear();
		this.num_oper = 0;
		this.NUM_RECURSIONS = 0;
		String strConstrPrelim = compilePreliminary(this.strConstraint);
		compileFinal(strConstrPrelim);
		this.isCompiled = true;
	}

	@Override
	public boolean isCompiled() {
		return this.isCompiled;
	}
	
	@Override
	public boolean belongToSet(List<Double> x) {
		// Leaf tests give only 0 or 1, so 0.5 separates them; a NaN result compares false here and
		// yields false.
		if(value(x) > 0.5)
			return true;
		return false;
	}
	
	@Override
	public Double value(List<Double> args) {
		int n = this.OPERATION_SEQUENCE.size();
		double[] varray = new double[n];
		for(int i=0; i<n; i++) {
			Node node = this.OPERATION_SEQUENCE.get(i);
			int xprev = node.index_x, yprev = node.index_y, operation = node.operation;
			double x, y;
			// Leaves carry -1 as their operands and pass this check; an operand at or after i
			// yields NaN.
			if(Math.max(xprev, yprev) >= i)
				return Double.NaN;
			switch (node.type) {
				case Node.TYPE_S:
					double v = node.fx.value(args);
					// The test is non-strict: eq 1 accepts v >= 0 and eq -1 accepts v <= 0, so v
					// exactly 0 satisfies both the '>' and '<' forms.
					if((v >= 0.0 && node.eq == 1) || (v <= 0.0 && node.eq != 1))
						varray[i] = 1.0;
					else
						varray[i] = 0.0;
					break;
				case Node.TYPE_TS:
					x = varray[xprev];
					switch (operation) {
						case Node.TYPE_NEG:
							varray[i] = 1.0-x;
							break;
						default:
							break;
					}
					break;
				case Node.TYPE_TS1S2:
					x = varray[xprev];
					y = varray[yprev];
					switch (operation) {
						case Node.TYPE_CAP:
							// With 0/1 inputs the product acts as AND and x+y-xy acts as OR, e.g.
							// 1+0-0=1 and 1+1-1=1.
							varray[i] = x*y;
							break;
						case Node.TYPE_CUP:
							varray[i] = x + y - x*y;
							break;
						default:
							break;
					}
					break;
			}
		}
		// If no nodes were compiled, n is 0, and index -1 throws ArrayIndexOutOfBoundsException.
		return varray[n-1];
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {
		
	}

	@Override
	public Object getParameter(String name) {
		return (name.equals("xdim")) ? (Integer)0 : null;
	}
	
	@Override
	public String convertToString() {
		return convertToString(this.OPERATION_SEQUENCE.size()-1);
	}
	
	/**
	 * Rebuilds infix text from node i down through its operands; leaves pass -1 and get "". Inner
	 * binary nodes are parenthesised but the last node is not, e.g. leaves 0 and 1 under "0 && 1"
	 * print as "{f > 0} && {g < 0}".
	 */
	private String convertToString(int i) {
		if(i < 0)
			return "";
		int n = this.OPERATION_SEQUENCE.size()-1;
		String fx = "", sx = "", sy = "";
		Node node = this.OPERATION_SEQUENCE.get(i);
		int xprev = node.index_x, yprev = node.index_y, operation = node.operation;
		if(Math.max(xprev, yprev) >= i)
			fx = "?";
		else {
			sx = convertToString(xprev);
			sy = convertToString(yprev);
			switch (node.type) {
				case Node.TYPE_S:
					String eq = "<";
					if(node.eq == 1)
						eq = ">";
					fx = "{" + node.fx.convertToString() + " " + eq + " 0}";
					break;
				case Node.TYPE_TS:
					switch (operation) {
						case Node.TYPE_NEG:
							fx = "!" + sx;
							break;
						default:
							break;
					}
					break;
				case Node.TYPE_TS1S2:
					switch (operation) {
						case Node.TYPE_CAP:
							if(i ==  n)
								fx = sx + " && " + sy;
							else
								fx = "(" + sx + " && " + sy + ")";
							break;
						case Node.TYPE_CUP:
							if(i ==  n)
								fx = sx + " || " + sy;
							else
								fx = "(" + sx + " || " + sy + ")";
							break;
						default:
							break;
					}
					break;
			}
		}
		return fx;
	}
	
	@Override
	public String toString() {
		String fx = "";
		int i = 0;
		for(Node node : this.OPERATION_SEQUENCE) {
			fx += i + ":\t" + node.toString() + "\n";
			i++;
		}
		return fx;
	}
	
	private String adjustStringConstraint(String strConstraint) {
		// Removes all whitespace and decodes &lt;/&gt;, so the later regexes only see compact
		// operator text.
		strConstraint = strConstraint.replaceAll("[\\s\\n\\t]", "");
		strConstraint = strConstraint.replaceAll("&lt;", "<");
		strConstraint = strConstraint.replaceAll("&gt;", ">");
		strConstraint = strConstraint.replaceAll("AND", "&&");
		strConstraint = strConstraint.replaceAll("OR", "||");
		strConstraint = strConstraint.replaceAll("NOT", "!");
		return strConstraint;
	}
	
	private String compilePreliminary(final String str) {
		String str_;
		// Each braced block becomes one leaf and one "#k" token; "[^}]+" stops at the first
		// closing brace, so blocks cannot nest.
		str_ = processString(str, "([{][^}]+[}])", Node.TYPE_S, -1, "");
		return str_;
	}
	
	/**
	 * Reduces the token string, e.g. "#0&&#1||!#2" becomes "#0&&#1||#3", then "#4||#3"... until
	 * nothing shrinks; "(#k)" is then unwrapped and the loop retried. ! is tried before && and &&
	 * before ||, which sets their precedence; an || next to an && waits until that && is reduced.
	 */
	private void compileFinal(final String str) {
		String str_, str__;
		// "[\\d]++" is possessive, so a number is never split. In "#1||#12&&(#3)", the || pattern
		// cannot back off to "#1||#1" and so slip past (?!&&) while "2&&" follows.
		str_ = processStringMultiple(str, "(!#[\\d]++)", Node.TYPE_TS, Node.TYPE_NEG, "");
		str_ = processStringMultiple(str_, "(#[\\d]++&&#[\\d]++)", Node.TYPE_TS1S2, Node.TYPE_CAP, "&&");
		str_ = processStringMultiple(str_, "((?<!&&)#[\\d]++[|][|]#[\\d]++(?!&&))", Node.TYPE_TS1S2, Node.TYPE_CUP, "[|][|]");
		if(str_.length() < str.length() && this.NUM_RECURSIONS < this.MAX_NUM_RECURSIONS)
			compileFinal(str_);
		else {
			// When nothing reduces, parentheses around a single token are removed, e.g. "(#3)&&#0"
			// becomes "#3&&#0", and compilation retries; if none are removed, the text is final.
			str__ = processString(str_, "([(]#[\\d]++[)])", -1, -1, "");
			if(str__.length() < str_.length())
				compileFinal(str__);
		}
		this.NUM_RECURSIONS++;
	}
	
	private String processStringMultiple(final String str, final String regexp, int node_type, int op_type, final String separator) {
		String str_;
		str_ = processString(str, regexp, node_type, op_type, separator);
		// Repeats the rewrite until the text stops shrinking, so "#3&&#4&&#5" reduces left to
		// right to "#6&&#5" and then "#7".
		if(str_.length() < str.length())
			return processStringMultiple(str_, regexp, node_type, op_type, separator);
		else
			return str_;
	}
	
	/**
	 * Copies the text between matches; for a node type it appends a node and writes "#" plus
	 * num_oper in place of the match, and for a negative type it adds no node and copies the match
	 * without parentheses.
	 */
	private String processString(String str, String regexp, int node_type, int op_type, final String separator) {
		this.pattern = Pattern.compile(regexp);
		this.matcher = this.pattern.matcher(str);
		String str_ = "", val, val2[];
		int iprev = 0, ifirst, ilast, index, index2[];
		boolean skip;
		while(this.matcher.find()) {
			skip = false;
			val = this.matcher.group();
			ifirst = this.matcher.start();
			ilast = this.matcher.end();
			switch (node_type) {
				case Node.TYPE_S:
					// The text is split on ">" first, and if that does not give two parts it is
					// split on "<" with eq -1. Only the left part becomes the function, so
					// "{x0-1>0}" compares "x0-1" with zero.
					val = val.replaceAll("[{}]", "");
					val2 = val.split(">");
					int eq = 1;
					if(val2.length != 2) {
						eq = -1;
						val2 = val.split("<");
					}
					if(val2.length == 2) {
						Node node = new Node(Node.TYPE_S, -1);
						// If instantiation fails, the message is printed and no node is added for
						// this block.
						try {
							ISymbolicFunctionRn symbFun = this.symbFunRnFactory.newInstance();
							symbFun.setStrFunctionRn(val2[0], -1);
							node.setFunction(symbFun, eq);
							OPERATION_SEQUENCE.add(node);
						} catch (IllegalAccessException e) {
							System.out.println(e.getMessage());
						} catch (InstantiationException e) {
							System.out.println(e.getMessage());
						}
					}
					break;
				case Node.TYPE_TS:
					index = extractIndex1(val);
					Node node_ts = new Node(Node.TYPE_TS, index);
					node_ts.setOperation(op_type);
					this.OPERATION_SEQUENCE.add(node_ts);
					break;
				case Node.TYPE_TS1S2:
					index2 = extractIndex2(val, separator);
					Node node_ts1s2 = new Node(Node.TYPE_TS1S2, index2[0], index2[1]);
					node_ts1s2.setOperation(op_type);
					this.OPERATION_SEQUENCE.add(node_ts1s2);
					break;
				default:
					break;
			}
			
			if(node_type < 0 || skip == true) {
				str_ += str.substring(iprev, ifirst) + val.replaceAll("[()]", "");
				iprev = ilast;
			}
			else {
				str_ += str.substring(iprev, ifirst) + "#" + this.num_oper;
				iprev = ilast;
				this.num_oper++;
			}
		}
		str_ += str.substring(iprev);
		return str_;
	}
	
	/**
	 * Returns the number of the first "#k" in str, or -1.
	 */
	private int extractIndex1(String str) {
		int index = -1;
		String regexp = "(#[\\d]++)";
		this.pattern1 = Pattern.compile(regexp);
		this.matcher1 = this.pattern1.matcher(str);
		if(this.matcher1.find()) {
			String val = this.matcher1.group().substring(1);
			index = Integer.parseInt(val);
		}
		return index;
	}
	
	/**
	 * The separator is a regex ("&&" or "[|][|]") used both to match and to split; it returns
	 * -1,-1 when no pair matches.
	 */
	private int[] extractIndex2(String str, final String separator) {
		int[] index = new int[2];
		String regexp = "(#[\\d]++" + separator + "#[\\d]++)";
		this.pattern2 = Pattern.compile(regexp);
		this.matcher2 = this.pattern2.matcher(str);
		if(this.matcher2.find()) {
			String[] istr = this.matcher2.group().split(separator);
			index[0] = Integer.parseInt(istr[0].substring(1));
			index[1] = Integer.parseInt(istr[1].substring(1));
		}
		else {
			index[0] = -1;
			index[1] = -1;
		}
		return index;
	}
	
	/**
	 * One evaluation step, where type selects leaf, unary or binary. Operation codes overlap (NEG
	 * and CAP are both 0), so an operation is only meaningful together with its type.
	 */
	private static class Node {
		private static final int TYPE_S = 0;
		private static final int TYPE_TS = 1;
		private static final int TYPE_TS1S2 = 2;
		
		private static final int TYPE_NEG = 0;
		private static final int TYPE_CAP = 0;
		private static final int TYPE_CUP = 1;
		
		private int type = -1;
		private int index_x = -1, index_y = -1;
		private int operation = -1;
		private ISymbolicFunctionRn fx;
		/**
		 * 1 means the '>' form and -1 the '<' form.
		 */
		private int eq = 1;
		
		public Node(int type, int indx) {
			this.type = type;
			this.index_x = indx;
		}
		
		public Node(int type, int indx, int indy) {
			this.type = type;
			this.index_x = indx;
			this.index_y = indy;
		}
		
		private void setOperation(int op_) {
			this.operation = op_;
		}
		
		private void setFunction(ISymbolicFunctionRn fx, final int eq) {
			this.fx = fx;
			this.eq = eq;
		}
		
		@Override
		public String toString() {
			switch (this.type) {
				case TYPE_S:
					return "{" + fx.convertToString() + " " + (eq == 1 ? ">" : "<") + " 0}";
				case TYPE_TS:
					switch (this.operation) {
						case TYPE_NEG:
							return "!" + this.index_x;
						default:
							break;
					}
					break;
				case TYPE_TS1S2:
					switch (this.operation) {
						case TYPE_CAP:
							return this.index_x + " && " + this.index_y;
						case TYPE_CUP:
							return this.index_x + " || " + this.index_y;
						default:
							break;
					}
				default:
					break;
			}
			return "";
		}
		
	}
	
}
