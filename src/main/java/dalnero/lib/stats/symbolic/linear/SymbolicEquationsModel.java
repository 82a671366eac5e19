/*
 * Parses a text system of discrete-time equations into one list of expression nodes per equation,
 * then simulates the y series from those lists. The constructor strips whitespace and compiles the
 * text. For each ";"-separated equation, the left side becomes a target node. The right side is
 * rewritten pass by pass: each recognised piece is replaced by "#k", where k is the position of a
 * new Node in that equation's list, so operands point to earlier nodes and the last node is the
 * whole expression. generate(xSample, T) draws Gaussian noise, fills y with NaN and, for each t,
 * evaluates the equations in listed order, keeping non-NaN results. convertToString rebuilds
 * readable text from the lists and overwrites the system field.
 */
package dalnero.lib.stats.symbolic.linear;

import java.util.LinkedList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class containing symbolic representation of simultaneous equations model.
 * 
 */
public class SymbolicEquationsModel {

	/**
	 * Exogenous sample, one row per x index and one column per t in 0..T; read by x(...) and
	 * ma(x..., ...) terms.
	 */
	public double[][] xt;
	/**
	 * Rows sized by ny; a cell stays NaN until some equation stores into it, so a term that reads
	 * an unwritten cell turns its equation's result into NaN.
	 */
	public double[][] yt;
	/**
	 * One row per noise series (ne of them), refilled by every call to generate.
	 */
	public double[][] et;
	int neq = 0;//number of equations (the same as y)
	int nx = 0;//number of exogenous variables x
	int ny = 0;//number of modeled variables y
	int ne = 0;//number of error series
	/**
	 * TYPE_CONSTANT means operation holds a fixed time, as 0 for y0(0); TYPE_T means operation
	 * holds the shift added to t, as -1 for y0(t-1).
	 */
	Node[] LH_SIDE;//left hand sides of the model, i.e. y(t) or y(t-1) or y(0) if initial values
	/**
	 * Per equation, nodes in creation order; index_x and index_y give positions of earlier nodes
	 * in the same list, and the last node is the full right side.
	 */
	LinkedList<Node>[] RH_SIDE;
	/**
	 * Holds the whitespace-free input until convertToString replaces it with the rebuilt text.
	 */
	public String system = "";
	/**
	 * Position the next node will take in the current equation's list; it becomes the k written as
	 * "#k", so it must stay equal to RH_SIDE[i].size().
	 */
	public int num_oper = 0;	
	
	/**
	 * Scratch regex objects reassigned on every call. processString keeps iterating its matcher
	 * while it calls the extractIndex methods, which is why those use the numbered fields.
	 */
	Pattern pattern;
	Pattern pattern1;
	Pattern pattern2;
	Pattern pattern3;
	
	Matcher matcher;
	Matcher matcher1;
	Matcher matcher2;
	Matcher matcher3;
	
	int NUM_RECURSIONS = 0;
	int MAX_NUM_RECURSIONS = 20;
	
	/**
	 *
	 * @param system_ equations separated by semicolon ";", whitespace is removed
	 *
	 */		
	public SymbolicEquationsModel(String system_) {
		// Removing spaces, tabs and newlines means no parsing regex has to allow whitespace, e.g.
		// "y0(t) = y0(t-1)" becomes "y0(t)=y0(t-1)".
		system = system_.replaceAll("[\\s\\n\\t]","");
		compile(system);
	}

	
	public void generateSample(int noise_type) {
		
		
	}
	
	
	public void estimate() {
		
	}
	
	
	
	public static void main(String[] arg) {
		
		// Two fixed-time equations set y0 and y1 at t = 0; y0 then follows its previous value plus
		// noise, and y1 adds sin(t) and its own noise to the current y0.
		SymbolicEquationsModel fx = new SymbolicEquationsModel("y0(0) = 0; y1(0) = 0; y0(t) = y0(t-1) + e0(t); y1(t) = y0(t) + sin(t) + e1(t) ");
		System.out.println( fx.convertToString() );
		int T = 10;
		// All-zero x sample with T+1 columns; no x term appears in these equations.
		fx.generate( new double[2][T+1], T);
		
	}
	
	
	/**
	 * Generates the y series for t = 0..T from the given x sample and fresh Gaussian noise.
	 */
	public void generate(double[][] xSample, int T) {
		// The array is kept by reference and must have T+1 columns for every x index the equations
		// use.
		xt = xSample;
		generateNoise(T);
		// NaN marks a value not yet computed; a y term reading it yields NaN, and the store step
		// below ignores NaN results.
		yt = new double[ny][T+1];
		for (int i = 0; i < ny; i++) {
			for (int t = 0; t <= T; t++) {
				yt[i][t] = Double.NaN;
			}
		}
		
		// Time is the outer loop and equations the inner one, in listed order, so an equation at
		// time t sees y values stored by earlier equations at the same t, as y1(t) = y0(t) + ...
		// does in main.
		for (int t = 0; t <= T; t++) {
			for (int i = 0; i < neq; i++) {
				
				int index = LH_SIDE[i].var_index;
				int type = LH_SIDE[i].node_type;
				int shift = LH_SIDE[i].operation;
				// Fixed-time equations run only at the step equal to their time; shifted ones run
				// at every t. In main at t = 0: y0(0)=0 stores 0, then y0(t)=y0(t-1)+e0(t) reads
				// time -1, gets NaN and leaves that 0 in place.
				if (type == Node.TYPE_T || (type == Node.TYPE_CONSTANT && shift == t) ) {
					double yit = generate(i, t, T);
					if (!Double.isNaN(yit)) {
						switch ( LH_SIDE[i].node_type ) {
							case Node.TYPE_CONSTANT:
								if (LH_SIDE[i].operation <= T && LH_SIDE[i].operation >= 0) {
									yt[index][shift] = yit;
								}
								break;
							case Node.TYPE_T:
								// A target such as y0(t+1) lands at t+shift; at t = T that is T+1,
								// outside the array, so the result is dropped.
								if (t + LH_SIDE[i].operation <= T && t + LH_SIDE[i].operation >= 0) {
									yt[index][t + shift] = yit;
								}
								break;
							default:
								break;
						}
					}
				}
			}
		}
		
	}
	
	
	
	
	/**
	 * One standard normal draw per noise series and time from a new unseeded Random, so repeated
	 * calls give different noise.
	 */
	void generateNoise(int T) {
		et = new double[ne][T+1];
		Random rnd = new Random();
		for (int i = 0; i < ne; i++) {
			for (int t = 0; t <= T; t++) {
				et[i][t] = rnd.nextGaussian();
			}
		}
	}
	
	
	
	
	
	/**
	 * Walks equation i's node list front to back, storing each node's value in varray at the
	 * node's own position, so operands are read from varray at index_x and index_y. T bounds every
	 * time lookup to the 0..T columns.
	 */
	public double generate(int i, int t, int T) {
		
		int n = RH_SIDE[i].size();
		double[] varray = new double[n];
		for (int j = 0; j < n; j++) {
			Node node = RH_SIDE[i].get(j);
			int xprev = node.index_x;
			int yprev = node.index_y;
			int operation = node.operation;
			// Operands must sit at earlier positions, or the whole equation gives NaN; constants
			// and t nodes carry -1 in both indices and pass.
			if (Math.max(xprev, yprev) >= j) {
				return Double.NaN;
			}
			switch ( node.node_type ) {
				case Node.TYPE_CONSTANT:
					varray[j] = node.value;
					break;
				case Node.TYPE_T:
					varray[j] = t;
					break;
				case Node.TYPE_FX:
				{
					double x = varray[xprev];
					switch (operation) {
						case Node.TYPE_X:
							// The operand is a time: below 0 or above T+0.5 gives NaN, and a
							// fraction is truncated by the cast, e.g. with T = 10, 10.4 reads
							// column 10 while 10.6 gives NaN.
							if (x < 0 || x > T+0.5) {
								varray[j] = Double.NaN;
							}
							else {
								varray[j] = xt[node.var_index][(int) x];
							}
							break;
						case Node.TYPE_Y:
							if (x < 0 || x > T+0.5) {
								varray[j] = Double.NaN;
							}
							else {
								varray[j] = yt[node.var_index][(int) x];
							}
							break;
						case Node.TYPE_E:
							if (x < 0 || x > T+0.5) {
								varray[j] = Double.NaN;
							}
							else {
								varray[j] = et[node.var_index][(int) x];
							}
							break;
						case Node.TYPE_NEG:
							varray[j] = -x;
							break;
						case Node.TYPE_EXP:
							varray[j] = Math.exp(x);
							break;
						case Node.TYPE_LOG:
							varray[j] = Math.log(x);
							break;
						case Node.TYPE_SIN:
							varray[j] = Math.sin(x);
							break;
						case Node.TYPE_COS:
							varray[j] = Math.cos(x);
							break;
						case Node.TYPE_EMA:
							// Here the operand is a window length, so zero is rejected as well.
							if (x <= 0 || x > T+0.5) {
								varray[j] = Double.NaN;
							}
							else {
								// The window ends at the current t passed in, not at a time taken
								// from the operand.
								varray[j] = ma(et, node.var_index, (int) x, t);
							}
							break;
						case Node.TYPE_XMA:
							if (x <= 0 || x > T+0.5) {
								varray[j] = Double.NaN;
							}
							else {
								varray[j] = ma(xt, node.var_index, (int) x, t);
							}
							break;
					}
				}
				break;
				case Node.TYPE_FXY:
				{
					double x = varray[xprev];
					double y = varray[yprev];
					switch (operation) {
						case Node.TYPE_PLUS:
							varray[j] = x + y;
							break;
						case Node.TYPE_MINUS:
							varray[j] = x - y;
							break;
						case Node.TYPE_TIMES:
							varray[j] = x*y;
							break;
						case Node.TYPE_DIV:
							varray[j] = x / y;
							break;
						// Comparisons with NaN are false in Java, so each indicator gives 0 when
						// either side is NaN.
						case Node.TYPE_INDeq:
							if (x == y) {//ind_eq is indicator equal
								varray[j] = 1;
							}
							else {
								varray[j] = 0;
							}
							break;
						case Node.TYPE_INDgt:
							if (x > y) {//ind_gt is indicator greater than
								varray[j] = 1;
							}
							else {
								varray[j] = 0;
							}
							break;
						case Node.TYPE_INDlt:
							if (x < y) {//ind_lt is indicator less than
								varray[j] = 1;
							}
							else {
								varray[j] = 0;
							}
							break;
						case Node.TYPE_POW:
							varray[j] = Math.pow(x, y);
							break;
					}
				}
				break;
			}
			
		}
		
		// Root of the expression: the last node built while compiling this equation.
		return varray[ n - 1 ];
		
	}
	
	
	/**
	 * Averages series[index] over the last min(q, t) times ending at t, so time 0 is never
	 * included. For q = 3, t = 5 it averages times 5, 4 and 3; for q = 3, t = 2 only times 2 and
	 * 1. At t = 0 the divisor is 0, giving 0/0 = NaN.
	 */
	double ma(double[][] series, int index, int q, int t) {
		double xma = 0;
		for (int i = 0; i < Math.min(q, t); i++) {
			xma += series[index][t - i];
		}
		return xma / Math.min(q, t);
	}
	
	
	
	
	
	
	/**
	 * Joins "left = right" for each equation with "; " plus a newline and stores the text in
	 * system, replacing the compiled input.
	 */
	public String convertToString() {
		
		system = "";
		for (int i = 0; i < neq; i++) {
			String syi = "y" + LH_SIDE[i].var_index + "(";
			if ( LH_SIDE[i].node_type == Node.TYPE_CONSTANT) {
				syi += LH_SIDE[i].operation + ")";
			}
			else if ( LH_SIDE[i].operation == 0 ) {
				syi += "t)";
			}
			else if ( LH_SIDE[i].operation > 0 ) {
				syi += "t+" + LH_SIDE[i].operation + ")";
			}
			else { // LH_SIDE[] < 0
				// A negative shift already carries its minus sign, so -1 prints as "t-1".
				syi += "t" + LH_SIDE[i].operation + ")";
			}
			String eqi = convertToString(i);
			if (i == 0) {
				system += syi + " = " + eqi;
			}
			else {
				system += "; \n" + syi + " = " + eqi;
			}
		}
		
		return system;
	}
	
	
	
	
	public String convertToString(int i) {
		return convertToString(i, RH_SIDE[i].size() - 1);
	}
	
	
	
	/**
	 * Renders node j by recursing into its operands. j < 0 yields the empty string, which is what
	 * an absent index_y or a leaf's -1 indices produce. Constants print in double form, e.g. 1 as
	 * "1.0".
	 */
	public String convertToString(int i, int j) {
		
		if (j < 0) {
			return "";
		}
		int n = RH_SIDE[i].size() - 1;
		String fx = "";
		Node node = RH_SIDE[i].get(j);
		int xprev = node.index_x;
		int yprev = node.index_y;
		int node_type = node.node_type;
		int operation = node.operation;
		// A forward or self reference prints "?" instead of recursing, which also prevents endless
		// recursion.
		if (Math.max(xprev, yprev) >= j) {
			fx = "?";
		}
		else {
			String sx = convertToString(i, xprev);
			String sy = convertToString(i, yprev);
			switch ( node_type ) {
				case Node.TYPE_CONSTANT:
					return node.value + "";
				case Node.TYPE_T:
					return "t";
				case Node.TYPE_FX:
					switch (operation) {
						case Node.TYPE_X:
							fx = "x" + node.var_index + "(" + sx + ")";
							break;
						case Node.TYPE_Y:
							fx = "y" + node.var_index + "(" + sx + ")";
							break;
						case Node.TYPE_E:
							fx = "e" + node.var_index + "(" + sx + ")";
							break;
						case Node.TYPE_NEG:
							fx = "-" + sx;
							break;
						case Node.TYPE_EXP:
							fx = "exp(" + sx + ")";
							break;
						case Node.TYPE_LOG:
							fx = "log(" + sx + ")";
							break;
						case Node.TYPE_SIN:
							fx = "sin(" + sx + ")";
							break;
						case Node.TYPE_COS:
							fx = "cos(" + sx + ")";
							break;
						case Node.TYPE_EMA:
							fx = "ma(e" + node.var_index + ", " + sx + ")";
							break;
						case Node.TYPE_XMA:
							fx = "ma(x" + node.var_index + ", " + sx + ")";
							break;
					}
					break;
				case Node.TYPE_FXY:
					switch (operation) {
						case Node.TYPE_PLUS:
							// Only the root sum or difference is left bare; inner ones get
							// parentheses. This keeps them grouped under *, / and unary minus,
							// which add no parentheses of their own.
							if (j == n) {
								fx = sx + "+" + sy;
							}
							else {
								fx = "(" + sx + "+" + sy + ")";
							}
							break;
						case Node.TYPE_MINUS:
							if (j == n) {
								fx = sx + "-" + sy;
							}
							else {
								fx = "(" + sx + "-" + sy + ")";
							}
							break;
						case Node.TYPE_TIMES:
							fx = sx + "*" + sy;
							break;
						case Node.TYPE_DIV:
							fx = sx + "/" + sy;
							break;
						case Node.TYPE_INDeq:
							fx = "ind_eq(" + sx + "," + sy + ")";
							break;
						case Node.TYPE_INDgt:
							fx = "ind_gt(" + sx + "," + sy + ")";
							break;
						case Node.TYPE_INDlt:
							fx = "ind_lt(" + sx + "," + sy + ")";
							break;
						case Node.TYPE_POW:
							fx = "pow(" + sx + "," + sy + ")";
							break;
					}
					break;
			}
		}
		
		return fx;

	}
	
	
	
	/**
	 * Debug dump of equation i's node list, one line per position with its raw fields.
	 */
	public String toString(int i) {
		
		String fx = "";
		for (int j = 0; j < RH_SIDE[i].size(); j++) {
			Node node = RH_SIDE[i].get(j);
			fx += "j: " + j + "  node type: " + node.node_type + ";  index x: " + node.index_x + ";  index y: " + node.index_y + ";  operation: " + node.operation + ";  value: " + node.value + "\n";
		}
		
		return fx;
	}
	
	
	
	
	void compile(String text) {
		
		// A trailing ";" adds no equation, since String.split drops trailing empty parts; an
		// equation without "=" throws ArrayIndexOutOfBoundsException at vstr_i[1].
		String[] vstr = text.split(";");
		neq = vstr.length;
		LH_SIDE = new Node[neq];
		RH_SIDE = new LinkedList[neq];
		for (int i = 0; i < neq; i++) { // i is the number of the equation
			LH_SIDE[i] = new Node(); 
			RH_SIDE[i] = new LinkedList<Node>();
			String[] vstr_i = vstr[i].split("=");
			compileLHS(vstr_i[0], i);
			vstr_i[1] = compilePreliminary(vstr_i[1], i);
			compileFinal(vstr_i[1], i);
			// Restarts at 0 because the "#k" references of the next equation index that equation's
			// own new list.
			num_oper = 0;
			NUM_RECURSIONS = 0;
		}
		
	}

	
	
	
	
	
	/**
	 * Reads the first "(" group of the left side: digits only, as in y1(0), give a fixed time; "t"
	 * alone gives shift 0; "t-1" or "t+2" give the signed number after t, which Integer.parseInt
	 * accepts with a leading + or -. A left side with no such group makes matcher.group() throw
	 * IllegalStateException.
	 */
	void compileLHS(String lhs, int i) {
		
		String val;
		int index;
		
		pattern = Pattern.compile("([(][t+\\-\\d]++)");
		matcher = pattern.matcher(lhs);
		matcher.find();
		val = matcher.group();
		val = val.substring(1);
		if ( val.matches("[\\d]++") ) { // fixed time
			LH_SIDE[i].setNodeType(Node.TYPE_CONSTANT);
			LH_SIDE[i].setOperation( Integer.parseInt(val) );
		}
		else if ( val.length() == 1 ) { // t
			LH_SIDE[i].setNodeType(Node.TYPE_T);
			LH_SIDE[i].setOperation(0); ;
		}
		else { // operation on t
			LH_SIDE[i].setNodeType(Node.TYPE_T);
			LH_SIDE[i].setOperation( Integer.parseInt( val.substring(1) ) );
		}
		index = extractIndex1(lhs);
		LH_SIDE[i].setVarIndex(index);
		ny = Math.max(ny, index+1);
		
	}

	
	
	
	
	/**
	 * Turns leaves into nodes: a bare t first, then decimals, then whole numbers. Decimals go
	 * before integers so "2.5" becomes one constant, not 2 and 5. The lookahead keeps the t of
	 * "ind_gt(" and "ind_lt(" from being read as time. Trace for y0(t-1): "y0(#0-1)", then
	 * "y0(#0-#1)", with a t node at 0 and the constant 1 at 1.
	 */
	String compilePreliminary(String rhs, int i) {
		
		String str = rhs;
		String result;
		result = processString(str, "(t(?![(]))", Node.TYPE_T, -1, "", i);
		result = processString(result, "([\\d]++[\\.][\\d]++)", Node.TYPE_CONSTANT, -1, "", i);
		result = processString(result, "([\\d]++)", Node.TYPE_CONSTANT, -1, "", i);
		return result;

	}
	
	
	
	
	/**
	 * Each pass reduces operators whose operands are already single "#k" references. It repeats
	 * while the text keeps shrinking, up to MAX_NUM_RECURSIONS, which is counted per equation.
	 * When a pass changes nothing, "(#k)" groups are unwrapped and the passes run
	 * again. This works nested expressions from the inside out.
	 */
	void compileFinal(String expr, int i) {
		
		String result;
		// Products and quotients are reduced before sums and differences in every pass, which
		// gives them precedence. Trace from "y0(#0-#1)+e0(#2)": minus makes node 3, y makes node
		// 4, e makes node 5, leaving "#4+#5", and the next pass builds root node 6.
		result = processStringMultiple(expr, "(#[\\d]++\\*#[\\d]++)", Node.TYPE_FXY, Node.TYPE_TIMES, "\\*", i); // with asterisk
		result = processStringMultiple(result, "(#[\\d]++[/]#[\\d]++)", Node.TYPE_FXY, Node.TYPE_DIV, "/", i); // with slash
		result = processStringMultiple(result, "(#[\\d]++\\+#[\\d]++)", Node.TYPE_FXY, Node.TYPE_PLUS, "\\+", i); // plus
		result = processStringMultiple(result, "(#[\\d]++[-]#[\\d]++)", Node.TYPE_FXY, Node.TYPE_MINUS, "-", i); // minus
		result = processStringMultiple(result, "(ind_eq[(]#[\\d]++[,]#[\\d]++[)])", Node.TYPE_FXY, Node.TYPE_INDeq, ",", i);
		result = processStringMultiple(result, "(ind_gt[(]#[\\d]++[,]#[\\d]++[)])", Node.TYPE_FXY, Node.TYPE_INDgt, ",", i);
		result = processStringMultiple(result, "(ind_lt[(]#[\\d]++[,]#[\\d]++[)])", Node.TYPE_FXY, Node.TYPE_INDlt, ",", i);
		result = processStringMultiple(result, "(pow[(]#[\\d]++[,]#[\\d]++[)])", Node.TYPE_FXY, Node.TYPE_POW, ",", i);
		result = processStringMultiple(result, "(x[\\d]++[(]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_X, "", i);
		result = processStringMultiple(result, "(y[\\d]++[(]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_Y, "", i);
		result = processStringMultiple(result, "(e[\\d]++[(]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_E, "", i);
		result = processStringMultiple(result, "(-#[\\d]++)", Node.TYPE_FX, Node.TYPE_NEG, "", i);
		result = processStringMultiple(result, "(log[(]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_LOG, "", i);
		result = processStringMultiple(result, "(exp[(]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_EXP, "", i);
		result = processStringMultiple(result, "(sin[(]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_SIN, "", i);
		result = processStringMultiple(result, "(cos[(]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_COS, "", i);
		result = processStringMultiple(result, "(ma[(]e[\\d]++[,]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_EMA, "", i);
		result = processStringMultiple(result, "(ma[(]x[\\d]++[,]#[\\d]++[)])", Node.TYPE_FX, Node.TYPE_XMA, "", i);
		// Reductions such as "#0*#1" to "#2" shorten the text, while skipped matches are copied
		// unchanged, so an unchanged length means this pass made no progress.
		if (result.length() < expr.length() && NUM_RECURSIONS < MAX_NUM_RECURSIONS) {
			compileFinal(result, i);
		}
		else { // process parentheses if everything else done
			// Only when the operator patterns stall are single references unwrapped, e.g.
			// "(#3)*#4" to "#3*#4", so the times pattern can match on the next call.
			String reduced = processString(result, "([(]#[\\d]++[)])", -1, -1, "", i);
			if (reduced.length() < result.length()) {
				compileFinal(reduced, i);
			}
		}
		NUM_RECURSIONS++;
		
	}

	
	
	
	
	/**
	 * Needed because find() resumes after each match: in "#0+#1+#2" one call reduces only "#0+#1",
	 * and the resulting "#3+#2" needs another call.
	 */
	String processStringMultiple(String source, String regexp, int node_type, int op_type, String separator, int i) {
		String result = processString(source, regexp, node_type, op_type, separator, i);
		if (result.length() < source.length()) {
			return processStringMultiple(result, regexp, node_type, op_type, separator, i);
		}
		else {
			return result;
		}
	}
	
	
	
	
	/**
	 * Each accepted match adds a node to RH_SIDE[i] and is replaced by "#k" with k = num_oper.
	 * Skipped matches, and every match when node_type is -1, are copied with parentheses removed.
	 * Text between matches is copied unchanged.
	 */
	String processString(String source, String regexp, int node_type, int op_type, String separator, int i) {
		
		pattern = Pattern.compile(regexp);
		matcher = pattern.matcher(source);
		int skip;
		String val;
		int ifirst;
		int ilast;
		String result = "";
		int iprev = 0;
		while ( matcher.find() ) {
			val = matcher.group();
			ifirst = matcher.start();
			ilast = matcher.end();
			skip = 0;
			switch (node_type) {
				case Node.TYPE_CONSTANT: {
					// Digits right after x, y, e or # belong to a name or a reference, not a
					// number, e.g. the 0 of y0 or of #0.
					if (ifirst != 0 && (source.charAt(Math.max(0, ifirst-1))+"").matches("[xye#]")) {
						skip = 1;
						break;
					}
					double parsed = Double.parseDouble(val);
					Node node = new Node(Node.TYPE_CONSTANT, -1);
					node.setValue(parsed);
					RH_SIDE[i].add(node);
					break;
				}
				case Node.TYPE_T: {
					Node node = new Node(Node.TYPE_T);
					RH_SIDE[i].add(node);
					break;
				}
				case Node.TYPE_FX: {
					// A "-" is unary only at the start or right after "(", ",", "*" or "/"; after
					// anything else it is a binary minus, as in "#2-#3", and is left for the minus
					// pattern.
					if (op_type == Node.TYPE_NEG && ifirst != 0 && (source.charAt(Math.max(0, ifirst-1))+"").matches("[^(,\\*/]")) {
						skip = 1;
						break;
					}
					Node node;
					int[] index;
					// Series lookups and moving averages carry two numbers from extractIndex3: the
					// series index, stored as var_index, and the operand reference, stored as
					// index_x. Other functions carry only the operand, found by extractIndex1.
					if (op_type == Node.TYPE_X || op_type == Node.TYPE_Y || op_type == Node.TYPE_E || op_type == Node.TYPE_EMA || op_type == Node.TYPE_XMA) {
						index = extractIndex3(val);
						node = new Node(Node.TYPE_FX, index[1]);
						node.setVarIndex(index[0]);
						switch (op_type) {
							case Node.TYPE_X:{
								nx = Math.max(nx, index[0]+1);
								break;
							}
							case Node.TYPE_Y:{
								ny = Math.max(ny, index[0]+1);
								break;
							}
							case Node.TYPE_E:
							case Node.TYPE_EMA:{
								ne = Math.max(ne, index[0]+1);
								break;
							}
						}
					}
					else {
						int index1 = extractIndex1(val);
						node = new Node(Node.TYPE_FX, index1);
					}
					node.setOperation(op_type);
					RH_SIDE[i].add(node);
					break;
				}
				case Node.TYPE_FXY: {
					if ( (separator.compareTo("\\+") == 0 || separator.compareTo("-") == 0)) {
						// check if need to skip + or - signs because of multiplication or division
						String lbound = (source.charAt(Math.max(0, ifirst-1)))+"";
						String rbound = (source.charAt(Math.min(ilast, source.length()-1)))+"";
						// A * or / neighbour means the operand belongs to a pending product, and a
						// left "-" makes chains bind left to right: in "#0-#1+#2" the plus waits
						// until "#0-#1" is reduced. At either end of source, charAt falls on the
						// match's own first or last character, which never matches.
						if (lbound.matches("[\\*/-]") || rbound.matches("[\\*/]")) {
							skip = 1;
						}
					}					
					// A "*" just right of "/" waits for the quotient, so they bind left to right.
					if (separator.compareTo("\\*") == 0 && ifirst != 0 && source.charAt(ifirst-1) == '/') {
						skip = 1;
					}
					if (skip != 1) {
						int[] index2 = extractIndex2(val, separator);
						Node node = new Node(Node.TYPE_FXY, index2[0], index2[1]);
						node.setOperation(op_type);
						RH_SIDE[i].add(node);
						break;
					}
					break;
				}

			}
			// Parentheses and skipped matches create no node, so num_oper must not advance for
			// them, or "#k" would stop matching list positions.
			if (node_type >= 0 && skip != 1) { // all but parentheses or skipped
				result += source.substring(iprev, ifirst) + "#" + num_oper;
				iprev = ilast;
				num_oper++;				
			}
			else {
				result += source.substring(iprev, ifirst) + val.replaceAll("[()]", "");
				iprev = ilast;
			}
			
		}
		
		result += source.substring(iprev);
		return result;
		
	}
	
	
	
	/**
	 * Returns the first digits after #, x, y or e, or -1 if there are none; for "exp(#5)" it
	 * returns 5, because the e and x of exp are followed by letters, not digits.
	 */
	int extractIndex1(String text) {
		
		String regexp = "([#xye][\\d]++)";
		pattern1 = Pattern.compile(regexp);
		matcher1 = pattern1.matcher(text);
		if ( matcher1.find() ) {
			String val = matcher1.group().substring(1);
			return Integer.parseInt( val );
		}
		else {
			return -1;
		}
	}
	
	
	
	
	/**
	 * The separator is used in a character class and then as a split regex, so it must work in
	 * both. For example, "ind_gt(#2,#7)" with "," gives {2, 7}; no match gives {-1, -1}.
	 */
	int[] extractIndex2(String str, String separator) {

		int[] index = new int[2];
		String regexp = "(#[\\d]++[" + separator + "]#[\\d]++)";
		pattern2 = Pattern.compile(regexp);
		matcher2 = pattern2.matcher(str);
		if ( matcher2.find() ) {
			String[] istr = matcher2.group().split( separator );
			index[0] = Integer.parseInt( istr[0].substring(1));
			index[1] = Integer.parseInt( istr[1].substring(1));
		}
		else {
			index[0] = -1;
			index[1] = -1;
		}
		return index;

	}
	
	
	
	
	/**
	 * Matches a series name followed by "(" or "," and then a reference, so "y0(#3)" gives {0, 3}
	 * and "ma(e1,#4)" gives {1, 4}.
	 */
	int[] extractIndex3(String str) {

		int[] index = new int[2];
		String regexp = "([xye][\\d]++[(,]#[\\d]++)";
		pattern3 = Pattern.compile(regexp);
		matcher3 = pattern3.matcher(str);
		if ( matcher3.find() ) {
			String[] istr = matcher3.group().split( "[(,]" );
			index[0] = Integer.parseInt( istr[0].substring(1));
			index[1] = Integer.parseInt( istr[1].substring(1));
		}
		else {
			index[0] = -1;
			index[1] = -1;
		}
		return index;

	}

	
	
	
	
	/**
	 * node_type decides how operation is read: for TYPE_FX it is a unary code, for TYPE_FXY a
	 * binary code, and for a left side a time or shift. The two code sets reuse the same numbers
	 * (TYPE_X and TYPE_PLUS are both 0), so a code means nothing without node_type.
	 */
	class Node {
		
		public static final int TYPE_CONSTANT = 0;
		public static final int TYPE_T = 1;
		public static final int TYPE_FX = 2;		
		public static final int TYPE_FXY = 3;
		
		public static final int TYPE_X = 0;
		public static final int TYPE_Y = 1;
		public static final int TYPE_E = 2;
		public static final int TYPE_NEG = 3;
		public static final int TYPE_EXP = 4;
		public static final int TYPE_LOG = 5;
		public static final int TYPE_SIN = 6;
		public static final int TYPE_COS = 7;
		public static final int TYPE_EMA = 8;
		public static final int TYPE_XMA = 9;
		
		
		public static final int TYPE_PLUS = 0;
		public static final int TYPE_MINUS = 1;
		public static final int TYPE_TIMES = 2;
		public static final int TYPE_DIV = 3;
		public static final int TYPE_INDeq = 4;
		public static final int TYPE_INDgt = 5;
		public static final int TYPE_INDlt = 6;
		public static final int TYPE_POW = 7;

		public int node_type = -1;
		/**
		 * Operand positions in the same equation's list; -1 when absent.
		 */
		public int index_x = -1;
		public int index_y = -1;
		public int operation = -1;
		public int var_index = -1; // index of the variable (where above operation is applied)
		public double value = Double.NaN; // number if constant
		
		/**
		 * Constructors
		 */
		public Node() {
		}
		
		public Node(int nodeType) {
			node_type = nodeType;
		}
		
		public Node(int nodeType, int indexX) {
			node_type = nodeType;
			index_x = indexX;
		}
		
		public Node(int nodeType, int indexX, int indexY) {
			node_type = nodeType;
			index_x = indexX;
			index_y = indexY;
		}

		/**
		 * Set various parameters
		 */
		public void setOperation( int op ) {
			operation = op;
		}
		
		public void setVarIndex( int varIndex ) {
			var_index = varIndex;
		}
		
		public void setValue( double v ) {
			value = v;
		}
		
		public void setNodeType( int nodeType ) {
			node_type = nodeType;
		}
		
		public String toString() {
			return "node type: " + node_type + ";  node operation: " + operation + ";  var index: " + var_index + ";  value: " + value;
		}
		
	}
	
}
