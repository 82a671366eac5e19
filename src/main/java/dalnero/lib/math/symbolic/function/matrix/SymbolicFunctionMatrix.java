/*
 * Compiles a text formula over matrix variables x0, x1, ... into a flat list of Node steps and
 * evaluates it on matrices held as lists of lists of doubles. setStrFunctionM strips whitespace
 * and calls compile. compilePreliminary swaps variables, literal-argument fc calls and numbers for
 * "#k" markers, each k being the index of a new node. compileFinal then keeps rewriting binary
 * operations, unary minus, fx calls and bracketed markers until the string stops shrinking. value
 * walks the nodes in order, each reading only earlier results, and returns the last.
 * setMatrixCalculator must be called before value reaches any arithmetic or fx step.
 */
package dalnero.lib.math.symbolic.function.matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.function.SymbolicFunctionType;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.iLib.math.symbolic.function.matrix.ISymbolicFunctionMatrix;
import dalnero.iLib.math.symbolic.function.matrix.ITokenF;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

public class SymbolicFunctionMatrix implements ISymbolicFunctionMatrix
{
	private TokenFcLibrary fcLib;
	private TokenFxLibrary fxLib;
	
	/**
	 * Maps FC and FX to name-to-token maps, filled once by the constructor; the compile steps
	 * build one regex per key in these maps.
	 */
	private HashMap<SymbolicFunctionType, HashMap<String, ITokenF>> typeToFunctionListMap;
		
	private IMatrixCalculator matrixCalculator;
	private IMatrixStructureCalculator matrixStructureCalculator;
	
	/**
	 * Compiled program: node k holds the result written as "#k" in the rewritten string, and
	 * num_oper is the next free k.
	 */
	protected List<Node> OPERATION_SEQUENCE = new ArrayList<Node>();
	protected int num_oper = 0;
	
	protected String strFunctionM;
	private Pattern pattern, pattern1, pattern2;
    private Matcher matcher, matcher1, matcher2;
	
	/**
	 * Checked before compileFinal recurses on a shrunken string; it is raised only as each
	 * compileFinal call returns.
	 */
	protected int NUM_RECURSIONS = 0;
	protected int MAX_NUM_RECURSIONS = 20;
	
	/**
	 * Rewritten strings kept after compile; for example "x0+2*x1" ends as the single marker "#4".
	 */
	protected String strFunctionPrelim, strFunctionFinal;
	

	public SymbolicFunctionMatrix()
	{		
		setTypeToFunctionListMap();
		matrixStructureCalculator = new MatrixStructureCalculator();
	}
	
	@Override
	public void setMatrixCalculator(IMatrixCalculator matrixCalculator)
	{
		this.matrixCalculator = matrixCalculator;
		// The same calculator is handed to fxLib, so fx tokens and the arithmetic steps here use
		// one instance.
		fxLib.setMatrixCalculator(this.matrixCalculator);
	}
	
	@Override
	public void setParameter(String name, Object value) throws ClassCastException
	{
	}

	@Override
	public Object getParameter(String name)
	{
		// Reports an xdim of 1 and null for every other name.
		if (name.equals("xdim"))
		{
			return 1;
		} else
		{
			return null;
		}
	}

	@Override
	public List<List<Double>> value(List<List<List<Double>>> args)
	{
		// Slot i of varray receives node i's matrix and args.get(k) supplies variable xk. The
		// result is read from the last slot, so compile must have produced at least one node.
		int n = OPERATION_SEQUENCE.size();
		
		@SuppressWarnings("unchecked")
		List<List<Double>>[] varray = (List<List<Double>>[]) new List<?>[n];
		
		for (int i = 0; i < n; i++)
		{
			Node node = OPERATION_SEQUENCE.get(i);
			
			int xprev = node.index_x;
			int yprev = node.index_y;
			int operation = node.operation;

			// Nodes without operands keep indices of -1, so this rejects only self or forward
			// references; node 3 with operands (2,1) passes, and the whole evaluation then returns
			// null.
			if (Math.max(xprev, yprev) >= i)
			{
				return null;
			} else
			{
				switch (node.type)
				{
				case CONSTANT:
					// The node's stored 1x1 list is placed directly in the slot, which is why
					// binary steps work on copies.
					varray[i] = node.value;
					break;
				case VARIABLE:
					// A variable whose index has no matching argument makes the whole evaluation
					// return null.
					if ((operation >= 0) && (operation < args.size()))
					{
						varray[i] = args.get(operation);
					} else
					{
						return null;
					}
					break;
				case FC:
					// FC nodes are computed from their literal parameters alone, independent of
					// args.
					varray[i] = ((TokenFc) node.f).value(node.param);
					break;
				case FX:
					// Unary nodes read only index_x; index_y stays -1.
					List<List<Double>> x = varray[xprev];
					switch (operation)
					{
					case Node.FX_NEG:
						varray[i] = matrixCalculator.times_cA(-1.0, x);
						break;
					case Node.FX_TOKEN:
						varray[i] = ((TokenFx) node.f).value(x);
						break;
					}
					break;
				case FXY:
					// Copies of the operands are taken, so expanding one leaves a constant node's
					// value and the caller's arguments as they were.
					x = new ArrayList<List<Double>>(varray[xprev]);
					List<List<Double>> y = new ArrayList<List<Double>>(varray[yprev]);
					switch (operation){
					case Node.FXY_PLUS:
						// A 1x1 operand is expanded to match the other operand.
						adjustDimensions(x, y, false);
						varray[i] = matrixCalculator.linsum_AB(1.0, x, 1.0, y);
						break;
					case Node.FXY_MINUS:
						adjustDimensions(x, y, false);
						varray[i] = matrixCalculator.linsum_AB(1.0, x, -1.0, y);
						break;
					case Node.FXY_TIMES:
						// For products a scalar is expanded to a scaled identity rather than all
						// ones, so it acts as a plain factor.
						adjustDimensions(x, y, true);
						varray[i] = matrixCalculator.times_ABc(x, y, 1.0);
						break;
					case Node.FXY_DIV:
						adjustDimensions(x, y, true);
						// Division multiplies by the inverse of the right operand: "#0/#1" is #0
						// times inverse(#1).
						varray[i] = matrixCalculator.times_ABc(x, matrixCalculator.inverse_A(y), 1.0);
						break;
					}
					break;
				}
			}
		}
		return varray[n-1];
	}

	@Override
	public void setStrFunctionM(String strFunction)
	{
		// Whitespace is removed so the regexes can assume adjacent tokens; compiling right away
		// replaces any earlier node list.
		this.strFunctionM = strFunction.replaceAll("[\\s\\n\\t]", "");
		compile();
	}

	@Override
	public String getStrFunctionM()
	{
		return strFunctionM;
	}

	@Override
	public String toString()
	{
		String fx = "";
		int i = 0;
		for (SymbolicFunctionMatrix.Node node : OPERATION_SEQUENCE) {
			// Each line is "k:" plus the node's text, with k matching the "#k" markers used by
			// other nodes.
			fx = fx + i + ":\t" + node.toString() + "\n";
			i++;
		}
		return fx;
	}

	//
	//	======================================================
	//	INTERNAL METHODS
	//	======================================================
	//
	
	/**
	 * initialization
	 */
	protected void setTypeToFunctionListMap()
	{
		fcLib = new TokenFcLibrary();
		fxLib = new TokenFxLibrary();
		typeToFunctionListMap = new HashMap<SymbolicFunctionType, HashMap<String, ITokenF>>();
		HashMap<String, ITokenF> fcMap = new HashMap<String, ITokenF>();
		HashMap<String, ITokenF> fxMap = new HashMap<String, ITokenF>();
		typeToFunctionListMap.put(SymbolicFunctionType.FC, fcMap);
		typeToFunctionListMap.put(SymbolicFunctionType.FX, fxMap);

		// A later token with an already used name replaces the earlier one in its map.
		for (ITokenF fc : fcLib.getFxList())
		{
			fcMap.put(fc.getName(), fc);
		}
		for (ITokenF fx : fxLib.getFxList())
		{
			fxMap.put(fx.getName(), fx);
		}
	}

	/**
	 * compile symbolic function
	 */
	protected void compile()
	{
		// The node list and the "#k" counter are reset together, so "#k" in the string always
		// means OPERATION_SEQUENCE index k; the recursion count starts again for each formula.
		num_oper = 0;
		NUM_RECURSIONS = 0;
		OPERATION_SEQUENCE = new ArrayList<Node>();

		// The preliminary pass must run first, because the final pass recognises only "#k" markers
		// and operators.
		strFunctionPrelim = compilePreliminary(strFunctionM);
		strFunctionFinal = compileFinal(strFunctionPrelim);
	}
	

	/**
	 * preliminary compilation
	 * - works sequentially
	 * 		- fc functions
	 * 		- constants
	 * 		- variables 'x0', 'x1', 'x2', ...
	 * 		- replaces each recognized token by '#0', '#1', '#2', ...
	 * 			and records it in the operation sequence
	 * 		- order of operations: 
	 * 			(0) regex for variables (e.g., 'x2', 'x10', ...)
	 * 			(1) regex for fc functions (e.g., 'zeros(10,5)') <<- only for constant function arguments
	 * 			(2) regex for constants (e.g., '15', '2.67', ...)
	 * 
	 * @param str
	 * @return
	 */
	protected String compilePreliminary(String str)
    {		
		// (0) variables
		str = processString(str, "(x[\\d]++)", "", SymbolicFunctionType.VARIABLE, -1, "");
		
		// (1a) fc-functions (only constant arguments)
		for (String fname : typeToFunctionListMap.get(SymbolicFunctionType.FC).keySet())
		{
			// Only calls whose arguments are literal digits, commas, minus signs and dots match,
			// so "zeros(3,2)" becomes one node, while a call whose arguments hold "#" markers does
			// not match.
			str = processString(str, "(" + fname + "[(][\\d,-\\.]++[)])", fname, SymbolicFunctionType.FC, 1, "");
		}
		
		// (1b) constants
        str = processString(str, "([\\d]++[\\.][\\d]++)", "", SymbolicFunctionType.CONSTANT, -1, "");
        // Decimals are taken first so "2.5" becomes one node rather than two; digits right after
        // "#" are skipped in processString, so existing markers survive.
        str = processString(str, "([\\d]++)", "", SymbolicFunctionType.CONSTANT, -1, "");

		return str;
    }
	
	
	/**
	 * final compilation
	 * - works recursively
	 * 		- no fc functions are left
	 * 		- no variables are left
	 * 		- only basic operations: +, -, *, /
	 * 		- single-argument functions
	 * 		- operations restricted to: #x+#y, #x-#y, #x*#y, #x/#y
	 * 		- order of operations: 
	 * 			(0) basic operations (+, -, *, /)
	 * 			(1) fx functions
	 * 			(2) parentheses
	 * 
	 * 	@param str
	 */
	protected String compileFinal(String str)
	{
		// The starting length is kept so that a shrink, meaning some rewrite happened, can be
		// detected.
		int n = str.length();
		
		// (0a) basic operations (*, /)
		str = processStringMultiple(str, "(#[\\d]++\\*#[\\d]++)", "", SymbolicFunctionType.FXY, Node.FXY_TIMES, "\\*");
		str = processStringMultiple(str, "(#[\\d]++[/]#[\\d]++)", "", SymbolicFunctionType.FXY, Node.FXY_DIV, "/");
		
		// (0b) basic operations (+, -)
		str = processStringMultiple(str, "(#[\\d]++\\+#[\\d]++)", "", SymbolicFunctionType.FXY, Node.FXY_PLUS, "\\+");
		str = processStringMultiple(str, "(#[\\d]++[-]#[\\d]++)", "", SymbolicFunctionType.FXY, Node.FXY_MINUS, "-");

		// (0c) basic operation (-#)
		str = processStringMultiple(str, "(-#[\\d]++)", "", SymbolicFunctionType.FX, Node.FX_NEG, "");
		
		// (1) fx-functions
		for (String fname : typeToFunctionListMap.get(SymbolicFunctionType.FX).keySet())
		{
			// An fx call matches only once its argument has been reduced to a single marker, as in
			// name(#3).
			str = processStringMultiple(str, "(" + fname + "[(]#[\\d]++[)])", fname, SymbolicFunctionType.FX, Node.FX_TOKEN, "");
		}
		
		// (2) parentheses
		if (str.length() < n && NUM_RECURSIONS < MAX_NUM_RECURSIONS){
			str = compileFinal(str);
		} else
		{
			n = str.length();
			
			// stopper
			str = processString(str, "([(]#[\\d]++[)])", "", SymbolicFunctionType.VOID, -1, "");

			if (str.length() < n)
			{
				str = compileFinal(str);
			}
		}
		
		NUM_RECURSIONS++;
		
		return str;

	}
	
	
	/**
	 * executes multiple sequential replaceAll operation
	 * 
	 * @param str
	 * @param regexp
	 * @param fname
	 * @param node_type
	 * @param op_type
	 * @param separator
	 * @return
	 */
	protected String processStringMultiple(String str, String regexp, String fname, SymbolicFunctionType node_type, 
			int op_type, String separator)
	{
		String str_ = processString(str, regexp, fname, node_type, op_type, separator);
		
		// A single pass finds only non-overlapping matches, so "#0+#1+#2" first gives "#3+#2",
		// then "#4". Skipped matches leave the length unchanged, so the loop ends once every
		// remaining match is skipped.
		if (str_.length() < str.length())
		{
			return processStringMultiple(str_, regexp, fname, node_type, op_type, separator);
		} else
		{
			return str_;
		}
	}
	
	
	/**
	 * Executes a single replaceAll operation 
	 * 
	 * @param str
	 * @param regexp
	 * @param fname
	 * @param node_type
	 * @param op_type
	 * @return
	 */
    protected String processString(String str, String regexp, String fname, SymbolicFunctionType node_type, int op_type, String separator)
    {	
    	pattern = Pattern.compile(regexp);
        matcher = pattern.matcher(str);
        String str_ = "";
        int iprev = 0;
        
        // The result is built from the text between matches plus, for each match, either a new
        // "#k" marker or the match text with its brackets removed.
        while (matcher.find()) 
        {
        	String val = matcher.group();
            int ifirst = matcher.start();
            int ilast = matcher.end();
            int skip = 0;
            
            switch (node_type) 
            {
            	case CONSTANT: {
            		// Digits directly after '#' belong to a marker, not to a number.
            		if (ifirst != 0 && str.charAt(Math.max(0, ifirst-1)) == '#')
            		{
            			skip = 1;
            		} else
            		{
            			double val_ = Double.parseDouble(val);
            			Node node = new Node(SymbolicFunctionType.CONSTANT, -1, null, null);
            			node.setValue(val_);
            			OPERATION_SEQUENCE.add(node);
            		}
            		break;
            	}
            	
            	case VARIABLE: {
	        		// The k of "xk" is stored as the node's operation and later used as the index
	        		// into args.
	        		int index = extractIndex1(val);
        			Node node = new Node(SymbolicFunctionType.VARIABLE, -1, null, null);
        			node.setOperation(index);
        			OPERATION_SEQUENCE.add(node);
            		break;
            	}

            	case FC: {
        			int index1 = val.indexOf("(");
        			int index2 = val.indexOf(")");
        			// Literal parameters are split on commas: "ones(3,2)" gives [3.0, 2.0].
        			String[] strParams = val.substring(index1 + 1, index2).split(",");
        			List<Double> param = new ArrayList<Double>();
        			for (String strParam : strParams)
        			{
        				param.add(Double.parseDouble(strParam.trim()));
        			}
        			Node node = new Node(SymbolicFunctionType.FC, -1, typeToFunctionListMap.get(SymbolicFunctionType.FC).get(fname), param);
        			OPERATION_SEQUENCE.add(node);
            		break;
            	}

            	case FX: {
            		// A '-' preceded by any other character is treated as binary and left in
            		// place.
            		if (op_type == Node.FX_NEG && ifirst != 0 && (str.charAt(Math.max(0, ifirst-1)) + "")
            				.matches("[^(,\\*/]"))
            		{
            			skip = 1;
            		} else
            		{
            			int index = extractIndex1(val);
            			Node node = new Node(SymbolicFunctionType.FX, index, typeToFunctionListMap.get(SymbolicFunctionType.FX).get(fname), null);
            			node.setOperation(op_type);
            			OPERATION_SEQUENCE.add(node);
            		}
            		break;
            	}

            	case FXY: {
            		// + and - wait when a neighbour binds tighter: '*', '/' or '-' just left, or
            		// '*' or '/' just right. In "#0-#1+#2" the plus is skipped, so #0-#1 is built
            		// first. At either end of the string the checked character lies inside the
            		// match, so there is no skip.
            		if (separator.compareTo("\\+") == 0 || separator.compareTo("-") == 0)
            		{
	            		String lbound = str.charAt(Math.max(0, ifirst-1)) + "";
	            		String rbound = str.charAt(Math.min(ilast, str.length() - 1)) + "";
	            		
	            		if (lbound.matches("[\\*/-]") || rbound.matches("[\\*/]"))
	            		{
	            			skip = 1;
	            		} 
            		}
            		// A '*' just right of '/' waits for the quotient, so "#0/#1*#2" groups as
            		// (#0/#1)*#2.
            		if (separator.compareTo("\\*") == 0 && ifirst != 0 && str.charAt(ifirst-1) == '/')
            		{
            			skip = 1;
            		}
            		
            		if (skip != 1)
            		{
	        			int[] indexSeparator = extractIndex2(val, separator);
	        			Node node = new Node(SymbolicFunctionType.FXY, indexSeparator[0], indexSeparator[1]);
	        			node.setOperation(op_type);
	        			OPERATION_SEQUENCE.add(node);
            		} 
            		
            		break;
            	}
            }
            
			if (node_type != SymbolicFunctionType.VOID && skip != 1){
	            // Each accepted match takes the next marker number, keeping markers and list
	            // indices in step.
	            str_ = str_ + str.substring(iprev, ifirst) + "#" + num_oper;
		        iprev = ilast;
		        num_oper++;	
			} else
			{
	            // Skipped matches and bracket stripping keep the text, minus brackets, and add no
	            // node.
	            str_ = str_ + str.substring(iprev, ifirst) + val.replaceAll("[()]", "");
		        iprev = ilast;
			}  
        }
        
        str_ = str_ + str.substring(iprev);

        return str_;
    }
    
	/**
	 * Returns the digits after the first '#' or 'x' that is followed by digits, or -1 if there is
	 * none.
	 */
	protected int extractIndex1(String str)
	{
		String regexp = "([#x][\\d]++)";
		pattern1 = Pattern.compile(regexp);
		matcher1 = pattern1.matcher(str);
		
    	if (matcher1.find())
    	{
    		String val = matcher1.group().substring(1);
    		return Integer.parseInt(val);
    	} else
    	{
    		return -1;
    	}
	}
	
	/**
	 * Splits "#a<sep>#b" into {a, b}, so "#2*#1" gives {2, 1}; when nothing matches the result is
	 * {-1, -1}.
	 */
	protected int[] extractIndex2(String str, String separator)
	{
		int[] index = new int[2];
		
		String regexp = "(#[\\d]++[" + separator + "]#[\\d]++)";
		pattern2 = Pattern.compile(regexp);
		matcher2 = pattern2.matcher(str);

    	if (matcher2.find())
    	{
    		String[] istr = matcher2.group().split(separator);
    		index[0] = Integer.parseInt(istr[0].substring(1));
    		index[1] = Integer.parseInt(istr[1].substring(1));
    	} else
    	{
        	index[0] = -1;
        	index[1] = -1;
    	}
		
    	return index;
	}
	

	/**
	 * Expands a 1x1 operand in place into its value times eye or ones, sized from the other
	 * operand. Only x is expanded when both are 1x1, and nothing changes when neither is.
	 */
	private void adjustDimensions(List<List<Double>> x, List<List<Double>> y, boolean isDiagonal)
	{		
		if (x.size() == 1 && x.get(0).size() == 1)
		{
			Double xc = x.get(0).get(0);
			int n = y.size();
			int m = y.get(0).size();
			
			// The list is cleared and refilled rather than reassigned, because the caller keeps
			// the same reference.
			x.clear();
			List<List<Double>> xadj = (isDiagonal) ? matrixCalculator.times_cA(xc, matrixStructureCalculator.eye(n))
					: matrixCalculator.times_cA(xc, matrixStructureCalculator.ones(m, n));
			for (List<Double> xi : xadj)
			{
				x.add(xi);
			}
			return;
		} else if (y.size() == 1 && y.get(0).size() == 1)
		{
			Double yc = y.get(0).get(0);
			int n = x.size();
			int m = x.get(0).size();

			y.clear();
			List<List<Double>> yadj = (isDiagonal) ? matrixCalculator.times_cA(yc, matrixStructureCalculator.eye(m)) 
					: matrixCalculator.times_cA(yc, matrixStructureCalculator.ones(m, n));
			for (List<Double> yi : yadj)
			{
				y.add(yi);
			}

			return;
		} else
		{
			return;
		}
	}
	
	//
	//	======================================================
	//	INNER CLASS
	//	======================================================
	//
	
	/**
	 * Implements the operation history
	 * 
	 *
	 */
	public static class Node
	{
		/**
		 * Unary and binary codes overlap numerically, so an operation code is meaningful only
		 * together with the node type.
		 */
		private static final int FX_NEG = 0;
		private static final int FC_TOKEN = 1;
		private static final int FX_TOKEN = 2;
		
		private static final int FXY_PLUS = 0;
		private static final int FXY_MINUS = 1;
		private static final int FXY_TIMES = 2;
		private static final int FXY_DIV = 3;
		
		private ITokenF f;
		private List<Double> param;
		private SymbolicFunctionType type;
		
		/**
		 * Indexes of operand nodes in the operation sequence, or -1 when unused.
		 */
		private int index_x = -1;
		private int index_y = -1;
		/**
		 * Holds the variable index for VARIABLE nodes and the operation code for FX and FXY nodes.
		 */
		private int operation = -1;
		private List<List<Double>> value;
		
		public Node(SymbolicFunctionType type, int index_x, ITokenF f, List<Double> param)
		{
			this.type = type;
			this.index_x = index_x;
			this.f = f;
			this.param = param;
		}
		
		public Node(SymbolicFunctionType type, int index_x, int index_y)
		{
			this.type = type;
			this.index_x = index_x;
			this.index_y = index_y;
		}
		
		public void setOperation(int operation)
		{
			this.operation = operation;
		}
		
		public void setValue(List<List<Double>> value)
		{
			this.value = value;
		}
		
		/**
		 * Wraps a scalar as a single outer entry holding a one-element list from Arrays.asList,
		 * which has a fixed size.
		 */
		public void setValue(Double v)
		{
			this.value = new ArrayList<List<Double>>();
			value.add(Arrays.asList(v));
		}
		
		@Override
		public String toString()
		{
			String str;
			
			switch (type)
			{
				case CONSTANT: 
					return this.value.get(0).get(0) + "";
				case VARIABLE:
					return "x" + operation;
				case FC:
					str = this.f.getName() + "(";
					int i =0;
					for (Double p : param)
					{
						str = str + ((i == 0) ? "" : ",") + p;
						i++;
					}
					str = str + ")";
					return str;
				case FX:
					switch (operation){
					case Node.FX_NEG:
						return "-#" + index_x;
					case Node.FX_TOKEN:
						return this.f.getName() + "(#" + index_x + ")";
					}
					// other operations are formatted as binary operations
				case FXY:
					switch (operation){
					case Node.FXY_PLUS:
						return "#" + index_x + " + #" + index_y;
					case Node.FXY_MINUS:
						return "#" + index_x + " - #" + index_y;
					case Node.FXY_TIMES:
						return "#" + index_x + " * #" + index_y;
					case Node.FXY_DIV:
						return "#" + index_x + " / #" + index_y;
					default:
						return "";
					}
				default:
					return "";
			}
		}
		
	}
}
