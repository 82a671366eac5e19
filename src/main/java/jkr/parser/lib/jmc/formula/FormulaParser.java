/*
 * Builds a tree of INode objects from a formula's code-block string, using operator and function
 * libraries registered beforehand. parseFormula(IFormula) upper-cases the text and swaps each
 * quoted string for a key such as K0. It then repeatedly cuts out the leftmost bracket group,
 * parses its inside recursively and replaces it with a '#' placeholder. Each bracket-free text is
 * split on commas and reduced in fixed passes: strings, functions, references and numbers,
 * functions again, and last operators. A ParsedObject pairs each such text with a map from every
 * '#' position to its node. The formula, leaf list and string map are instance fields reset on
 * each call, so one parser handles one parse at a time.
 */
package jkr.parser.lib.jmc.formula;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.DateUtils;
import jkr.parser.iLib.math.calculator.IConsole;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.IFormulaParser;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.FormulaParserException;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.function.ILibraryFunction;
import jkr.parser.iLib.math.formula.operator.IOperatorClass;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPair;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.iLib.math.formula.operator.pair.library.ILibraryOperatorPair;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingle;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.iLib.math.formula.operator.single.library.ILibraryOperatorSingle;

public class FormulaParser implements IFormulaParser {

	//==========================================================
	// private fields

	private Map<String, IOperatorSingleClass> opSingleMap = new HashMap<String, IOperatorSingleClass>();
	/**
	 * Pair operators, like the single ones above, are keyed by their symbol upper-cased at
	 * registration, which matches the upper-cased formula text in parseOperations.
	 */
	private Map<String, IOperatorPairClass> opPairMap = new HashMap<String, IOperatorPairClass>();
	/**
	 * Function names keep the case the library gives, so parseFunctions tries the name as written,
	 * then lower-cased, then upper-cased.
	 */
	private Map<String, IFunction> funMap = new HashMap<String, IFunction>();

	private IFormula formula;
	/**
	 * Collects the number, string, date, reference and empty-argument nodes of one parse;
	 * function, operator and comma-list nodes are not added.
	 */
	private List<INode> leafNodes;
	private INode root;
	/**
	 * Maps K0, K1 and so on to the original, case-preserved quoted text; filled by
	 * preprocessFormula and read back by parseStrings.
	 */
	private Map<String, String> keyToStringMap = new HashMap<String, String>();
	/**
	 * Must be set before any parse error can occur, because getFormulaParserException writes every
	 * error message to it.
	 */
	private IConsole console;

	//==========================================================
	// implementation of IFormulaParser

	@Override
	public void setConsole(IConsole console) {
		this.console = console;
	}

	@Override
	public void clearLibraries() {
		this.opSingleMap.clear();
		this.opPairMap.clear();
		this.funMap.clear();
	}

	@Override
	public void registerOperatorSingleLibrary(ILibraryOperatorSingle lib) {
		// A symbol seen before keeps its existing class object; the new library's per-type
		// operators are added into it, so later libraries extend rather than replace.
		for (IOperatorSingleClass opcls : lib.getOperatorLibrary().values()) {
			String symbol = opcls.getSymbol().toUpperCase();
			if (!this.opSingleMap.containsKey(symbol)) {
				this.opSingleMap.put(symbol, opcls);
			} else {
				IOperatorSingleClass _opcls = this.opSingleMap.get(symbol);
				Map<Class<?>, IOperatorSingle<?, ?>> ops = opcls.getOperators();
				for (Class<?> ci : ops.keySet()) {
					IOperatorSingle<?, ?> opsi = ops.get(ci);
					_opcls.addOperator(ci, opsi);
				}
			}
		}
	}

	@Override
	public void registerOperatorPairLibrary(ILibraryOperatorPair lib) {
		for (IOperatorPairClass opcls : lib.getOperatorLibrary().values()) {
			String symbol = opcls.getSymbol().toUpperCase();
			if (!this.opPairMap.containsKey(symbol)) {
				this.opPairMap.put(symbol, opcls);
			} else {
				IOperatorPairClass _opcls = this.opPairMap.get(symbol);
				// Pair operators are stored by left operand class and then right operand class,
				// and each pair is merged into the existing class.
				Map<Class<?>, Map<Class<?>, IOperatorPair<?, ?, ?>>> ops = opcls.getOperators();
				for (Class<?> ci : ops.keySet()) {
					Map<Class<?>, IOperatorPair<?, ?, ?>> opsi = ops.get(ci);
					for (Class<?> cj : opsi.keySet()) {
						IOperatorPair<?, ?, ?> opsij = opsi.get(cj);
						_opcls.addOperator(ci, cj, opsij);
					}
				}
			}
		}
	}

	@Override
	public void registerFunctionLibrary(ILibraryFunction lib) {
		Map<String, IFunction> flib = lib.getLibrary();
		for (String fname : flib.keySet()) {
			// A name already present is overwritten, so the last library registered wins.
			this.funMap.put(fname, flib.get(fname));
		}
	}

	@Override
	public void parseFormula(IFormula formula) throws FormulaParserException {
		this.formula = formula;
		// A fresh list for each call; it is handed to the formula once the tree is built.
		this.leafNodes = new ArrayList<INode>();
		String formulaString = preprocessFormula(formula.getCodeBlockString());
		// The top-level text starts with an empty placeholder map, because preprocessing removed
		// every '#' from it.
		this.root = parseFormula(new ParsedObject(formulaString, new HashMap<Integer, INode>()), formula);
		this.root.setFormula(formula);
		formula.setRootNode(this.root);
		formula.setLeafNodes(this.leafNodes);
	}

	@Override
	public IConsole getConsole() {
		return this.console;
	}

	@Override
	public Map<String, IOperatorSingleClass> getLibraryOperatorSingle() {
		return this.opSingleMap;
	}

	@Override
	public Map<String, IOperatorPairClass> getLibraryOperatorPair() {
		return this.opPairMap;
	}

	@Override
	public Map<String, IFunction> getLibraryFunction() {
		return this.funMap;
	}

	//==========================================================

	/**
	 * Preprocessing of input formula.
	 * <p><ul>
	 * <li> removes empty characters {@code ' '} and {@code '#'}
	 * <li> converts all lowercase characters to uppercase, except of characters from Strings enclosed in {@code " "}
	 * <li> replaces all String characters enclosed in {@code " "} with the new index {@code K<i>}
	 *
	 * <p>for example: <code>"abc"+"xyz" ==> "K0"+"K1"</code>
	 */
	private String preprocessFormula(String expr) {
		String key = "K0";
		StringBuilder value = new StringBuilder();
		boolean isString = false;
		this.keyToStringMap.clear();
		int keyCount = 0;

		// A single pass collects the content of each quoted pair: a quote opens a string, and the
		// next quote closes it and advances the key. For example, "ab"+"cd" maps K0 to ab and K1
		// to cd.
		for (char c : expr.toCharArray()) {

			if (c == '"') {
				//c is "
				if (isString) {
					//c is the ending char
					this.keyToStringMap.put(key, value.toString());
					key = "K" + (++keyCount);
					value.delete(0, value.length());
					isString = false;
				} else {
					//c is the starting char
					isString = true;
				}

			} else {
				//c is another char
				if (isString) {
					value.append(c);
				}
			}
		}
		for (String skey : this.keyToStringMap.keySet()) {
			String svalue = this.keyToStringMap.get(skey);
			// Replaces each quoted text literally, not as a regex, with its quoted key, so the
			// later passes see "K0" instead of arbitrary characters.
			expr = replaceAll(expr, "\"" + svalue + "\"", "\"" + skey + "\"");
		}
		// '#' is stripped because the parser reserves it as the node placeholder. Spaces go and
		// the rest is upper-cased, while the string contents survive in keyToStringMap.
		expr = expr.replaceAll("#", "");
		expr = expr.replaceAll(" ", "").toUpperCase();
		return expr;
	}

	/*
	 * Parses the innermost bracketed sub-expressions first, replacing each
	 * of them with a '#' placeholder that refers to the resulting node.
	 */
	private INode parseFormula(ParsedObject source, IFormula formula) throws FormulaParserException {

		// Takes the leftmost '(' each time. For example, SIN(X)+1 gives iLeft 3, iRight 6 and
		// inner text X, and the next call sees SIN#+1 with position 3 mapped to the node for X.
		int iLeft = source.expr.indexOf("(");

		if (iLeft >= 0) {

			// iRight is one past the matching ')', hence the iRight - 1 in the substring.
			int iRight = getClosingBracketPosition(source.expr, iLeft);
			INode node = parseFormula(new ParsedObject(
					source.expr.substring(iLeft + 1, iRight - 1),
					new HashMap<Integer, INode>()), formula);
			node.setEnclosed(true);
			ParsedObject transformed = transformParsedObject(source, iLeft, iRight, node);
			return parseFormula(transformed, formula);

		} else {
			//source has no brackets in the expression
			return parseExpression(source, formula);
		}
	}

	private INode parseExpression(ParsedObject source, IFormula formula) throws FormulaParserException {

		// Bracket groups are already placeholders here, so the split only sees commas at this
		// level. String.split drops trailing empty parts, while an empty leading or middle part
		// becomes an empty node.
		String[] sParts = source.expr.split(",");

		if (sParts.length > 1) {
			int iLeft = 0;
			INode argNode = new Node();
			// Type 5 holds the comma-separated parts as children, in order, and is not added to
			// leafNodes.
			argNode.setType(5);
			for (int i = 0; i < sParts.length; i++) {
				// Part i spans [iLeft, iRight); iLeft = iRight + 1 skips the comma, and the
				// three-argument transform rebases placeholder positions to the part. For example,
				// #,2 gives parts [0,1) and [2,3).
				int iRight = iLeft + sParts[i].length();
				ParsedObject part = transformParsedObject(source, iLeft, iRight);
				INode paramNode = parseExpresionSingle(part, formula);
				argNode.addChild(paramNode);
				paramNode.setParent(argNode);
				iLeft = iRight + 1;
			}
			return argNode;
		}
		return parseExpresionSingle(source, formula);
	}

	private INode parseExpresionSingle(ParsedObject source, IFormula formula) throws FormulaParserException {
		
		// The passes run in this order because each one replaces what it recognises with '#' and
		// later passes rely on that: function calls need their bracket placeholder, and
		// parseOperations expects only placeholders and operator symbols.
		if (source.expr.equals("")) { return parseEmptyExpresson(); }
		
		// parse STRINGS
		ParsedObject afterStrings = parseStrings(source);

		// parse FUNCTIONS
		ParsedObject afterFunctions = parseFunctions(afterStrings,formula);

		// parse CODE BLOCKS (References)
		ParsedObject afterReferences = parseReferences(afterFunctions, formula);

		// parse EXTRA FUNCTIONS (created as side effects of reference parsing)
		ParsedObject afterFunctions2 = parseFunctions(afterReferences,formula);

		// parse OPERATIONS
		INode node = parseOperations(afterFunctions2);
		return node;
	}

	private INode parseEmptyExpresson() {
		INode node = new Node();
		node.setType(5);
		// An empty part, such as the first one in ,1, yields a childless type 5 node that is also
		// recorded as a leaf.
		this.leafNodes.add(node);
		return node;
	}

	private ParsedObject parseStrings(ParsedObject source) throws FormulaParserException {

		int iLeft = source.expr.indexOf("\"");

		if (iLeft < 0) {
			//source has no " in the expression
			return source;
		}

		// A quote with no partner raises an error naming its position; otherwise the quoted
		// content is used as a key into keyToStringMap to recover the original text.
		int iRight = source.expr.indexOf("\"", iLeft + 1);

		if (iRight < 0) {
			throw getFormulaParserException(new StringBuilder("#PARSE:String input:")
			.append(iLeft).append("? (expr=").append(source.expr)
			.append(")").toString());
		}

		String skey = source.expr.substring(iLeft + 1, iRight);
		String svalue = keyToStringMap.get(skey);

		// Text that the date converter turns into a Date becomes a type 3 date node; anything else
		// becomes a type 2 string node holding the original text.
		Date date = DateUtils.convertDateCsvToJava(svalue, null);

		INode node = new Node();
		node.setType((date == null) ? 2 : 3);
		node.setValue((date == null) ? svalue : date);
		this.leafNodes.add(node);
		ParsedObject transformed = transformParsedObject(source, iLeft, iRight + 1, node);
		// Recursion continues until no quote remains, and each quoted key shrinks to one '#'.
		return parseStrings(transformed);
	}

	private ParsedObject parseFunctions(ParsedObject source, IFormula formula) { return parseFunctions(source, 0, formula); }

	private ParsedObject parseFunctions(ParsedObject source, int iStart, IFormula formula) {

		String expr = source.expr;
		// A function call is a name written directly before a placeholder, such as SIN# from
		// SIN(X).
		int index = expr.indexOf('#', iStart);

		if (index < 0) {
			//source has no # in the expression
			return source;
		}
		
		// A placeholder at position 0 has no room for a name, so the search moves on.
		if (index == 0) {
			return parseFunctions(source, index + 1, formula);
		}
		
		char c = expr.charAt(index - 1);
		String fname = "";
		int i = index - 1;
		
		// Walks left over letters, digits and underscores to collect the name. c ends as the
		// character that stopped the walk, or as the first character if the name reaches the
		// start.
		for (; i >= 0; i--) {
			c = expr.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '_') {
				fname = c + fname;
			} else {
				break;
			}
		}
		int nameLength = fname.length();
		
		// A missing name, or a name directly after another placeholder, a ')' or a quote, is not
		// taken as a call, and scanning resumes after this '#'.
		if (nameLength == 0 || c == '#' || (c == ')') || (c == '\'')) {
			return parseFunctions(source, index + 1, formula);
		}

		INode node = new Node();
		node.setFunctionName(fname);
		node.setType(6);
		IFunction f = this.funMap.get(fname);
		
		// The text was upper-cased, so these fallbacks also find library names registered in lower
		// case. A name found nowhere leaves the function null, with no error raised here.
		if (f == null) { f = this.funMap.get(fname.toLowerCase()); }
		if (f == null) { f = this.funMap.get(fname.toUpperCase()); }
		node.setFunction(f);
		
		if (f != null) {
			// The formula's priority becomes the highest level among the functions it uses.
			formula.setPriority(Math.max(formula.getPriority(), f.getLevel()));
		}
		
		// The argument is the node behind this placeholder, often a type 5 list when the brackets
		// held commas. Its entry is removed before the transform so that it is not carried over as
		// a shifted entry.
		INode arg = source.indexNodeMap.get(index);
		node.addChild(arg);
		arg.setParent(node);
		source.indexNodeMap.remove(index);
		// The name and its '#' collapse into one '#' for the call node. For example, SIN# with
		// position 3 becomes # at position 0.
		ParsedObject transformed = transformParsedObject(source, index - nameLength, index + 1, node);
		return parseFunctions(transformed, transformed.expr.startsWith("-") ? 0 : (index - nameLength + 1), formula);

	}

	private ParsedObject parseReferences(ParsedObject source, IFormula formula) throws FormulaParserException {
		return parseReferences(source, 0, formula);
	}

	private ParsedObject parseReferences(ParsedObject source, int iStart, IFormula formula) throws FormulaParserException {
		/*
		 * Finds the next quoted reference or numeric literal from iStart on
		 * and replaces it with a node; numeric literals become double nodes.
		 */
		int cur = iStart;
		// isRef switches on at a quote or at the start of a number, and in the second loop
		// switches off at the end of the token. isNumber is -1 for a quoted reference, 0 for a
		// number before its dot and 1 after it.
		boolean isRef = false;
		int isNumber = -1;
		String expr = source.expr;

		while (cur < expr.length()) {
			if (isRef) { break; }
			char c = expr.charAt(cur);
			if (c == '\'') {
				isRef = true;
			} else if (Character.isDigit(c)) {
				// A digit starts a number only at the start of the text or after a
				// non-alphanumeric character, so the 1 in X1 stays part of a name.
				if ((cur == 0) || !(Character.isLetterOrDigit(expr.charAt(cur - 1)))) {
					isRef = true;
					isNumber = 0;
				} else {
					cur++;
				}
			} else {
				cur++;
			}
		}

		if (!isRef) { return source; }

		// The first loop stops on the start character without moving past it, so iLeft is the
		// quote or the first digit.
		int iLeft = cur;
		cur++;

		while (cur < expr.length()) {
			if (!isRef) { break; }
			char c = expr.charAt(cur);
			if (isNumber == -1) {
				// A quoted reference runs through its closing quote, so the token keeps both
				// quotes; without a closing quote it runs to the end of the text.
				if (c == '\'') { isRef = false; }
				cur++;
			} else {
				// A number takes digits, commas and at most one dot. For example, 12.5*3 yields
				// 12.5, and in 1.2.3 the second dot ends the token at 1.2.
				if (!Character.isDigit(c) && (c != '.') && (c != ',')) {
					isRef = false;
					continue;
				}
				if (c == '.') {
					if (isNumber == 1) {
						isRef = false;
					} else {
						isNumber = 1;
						cur++;
					}
				} else {
					cur++;
				}
			}
		}

		int iRight = cur;

		// iRight is exclusive, one past the token's last character.
		INode node = parseReference(expr.substring(iLeft, iRight), source, formula);
		this.leafNodes.add(node);
		ParsedObject transformed = transformParsedObject(source, iLeft, iRight, node);
		// Resuming at iLeft + 1 skips the new placeholder. For example, 12.5*3 becomes #*3, and
		// the next scan finds 3 at position 2 because '#' is not alphanumeric.
		return parseReferences(transformed, iLeft + 1, formula);
	}

	private INode parseReference(String ref, ParsedObject source, IFormula formula)
			throws FormulaParserException {
		INode node = new Node();
		try {
			// A token that parses as a double becomes a type 1 number. Anything else, including a
			// quoted reference with its quotes, is looked up as a code block key and becomes a
			// type 4 node.
			Double v = Double.parseDouble(ref);
			node.setType(1);
			node.setValue(v);
		} catch (NumberFormatException e) {
			node.setType(4);
			ICodeBlock codeBlock = formula.getCodeBlockByKey(ref);
			node.setCodeBlock(codeBlock);
		}
		return node;
	}

	private INode parseOperations(ParsedObject source) throws FormulaParserException {
		List<INode> nodeList = new LinkedList<INode>();
		int cur = 0;
		String opSymb = "";
		String expr = source.expr;
		List<IOperatorClass> opList = new ArrayList<IOperatorClass>();
		Map<IOperatorClass, INode> op2NodeMap = new HashMap<IOperatorClass, INode>();
		// After the earlier passes the text holds only '#' placeholders and operator symbols; the
		// first and last placeholders bound the operands.
		int iArgStart = expr.indexOf("#");
		int iArgEnd = expr.lastIndexOf("#");
		char c;

		while (cur < expr.length()) {
			// A symbol that starts after the first placeholder and no later than the last one sits
			// between operands and is looked up as a pair operator. A symbol before the first
			// placeholder or after the last one is a single operator.
			boolean isOpPair = (cur > iArgStart && cur <= iArgEnd);
			c = expr.charAt(cur);
			if (c == '#') {
				nodeList.add(source.indexNodeMap.get(cur));
				cur++;
				continue;
			} else {
				INode opNode = new Node();
				opNode.setType(7);
				opSymb = "";
				// Consecutive non-'#' characters form one symbol, so in #*-# the run *- must
				// itself be a registered pair symbol.
				for (int n = expr.length(); (c != '#') && (cur < n); ) {
					opSymb = opSymb + c;
					if (++cur < n) { c = expr.charAt(cur); }
				}

				if (isOpPair && !this.opPairMap.containsKey(opSymb)) {
					throw getFormulaParserException(new StringBuilder("#PARSE:OP: ")
							.append(opSymb).append(" ").append(cur).append("? (expr=")
							.append(expr).append(")").toString());
				}
				if (!isOpPair && !this.opSingleMap.containsKey(opSymb)) {
					throw getFormulaParserException(new StringBuilder("#PARSE:OP: ")
							.append(opSymb).append(" ").append(cur).append("? (expr=")
							.append(expr).append(")").toString());
				}
				IOperatorClass opTemplate = isOpPair ? this.opPairMap.get(opSymb) : this.opSingleMap.get(opSymb);
				// Each occurrence gets its own instance from the registered template, and
				// op2NodeMap links that instance back to its node.
				IOperatorClass op = opTemplate.newInstance();
				// cur now points just past the symbol, so this is true only for a prefix operator
				// that ends at the first placeholder.
				if (!isOpPair) { ((IOperatorSingleClass) op).setLeft(cur <= iArgStart); }
				opNode.setOperator(op);
				nodeList.add(opNode);
				op2NodeMap.put(op, opNode);
				opList.add(op);
			}
		}

		// Operators are applied in their compareTo order, so the first ones bind tightest.
		// Collections.sort is stable, so equal operators keep left-to-right order; for example,
		// #-#-# builds (a-b)-c.
		Collections.sort(opList);
		int n = nodeList.size();

		for (IOperatorClass op : opList) {
			INode opNode = op2NodeMap.get(op);
			// An operator already taken as another operator's child is no longer in the list, so
			// indexOf gives -1 and an error is raised.
			int index = nodeList.indexOf(opNode);
			if ((index < 0) || (index > n - 1)) {
				throw getFormulaParserException(new StringBuilder("#PARSE:EXPR:")
				.append(op.toString()).append("? (expr=").append(expr)
				.append(")").toString());
			}
			n = nodeList.size();
			// Each operator takes its current neighbours, whether operands or operator nodes
			// already built. A prefix operator can only be at index 0 and a postfix one only at
			// the end, so a single operator gets at most one child.
			INode xLeft = (index > 0)	? nodeList.get(index - 1) : null;
			INode xRight = (index < (n - 1)) ? nodeList.get(index + 1) : null;
			if (xLeft != null) {
				opNode.addChild(xLeft);
				xLeft.setParent(opNode);
				nodeList.remove(xLeft);
			}
			if (xRight != null) {
				opNode.addChild(xRight);
				xRight.setParent(opNode);
				nodeList.remove(xRight);
			}
		}
		// The reduction must leave exactly one node, the subtree root; operands left side by side
		// with no operator between them raise an error.
		if ((nodeList.size() == 0) || (nodeList.size() > 1)) {
			throw getFormulaParserException("#PARSE:EXPR?" + expr);
		}
		return nodeList.get(0);
	}

	/**
	 * Given the specified {@code source} parsed object, the goal is to replace
	 * the expression defined by indices {@code iStart} and {@code iEnd} 
	 * (i.e. substring of original expression from {@code iStart} to {@code iEnd - 1})
	 * with {@code #} character, which then refers to the given {@code node}.
	 * For any other index an index change is performed.
	 */
	private ParsedObject transformParsedObject(ParsedObject source, int iStart, int iEnd, INode node) {
		// For example, SIN(X)+1 with iStart 3 and iEnd 6 gives SIN#+1: entries before 3 keep their
		// position and later ones move left by iLength - 1 = 2. Entries inside the span are
		// shifted rather than dropped, which is why parseFunctions removes its argument's entry
		// first.
		int iLength = iEnd - iStart;
		String newExpr = source.expr.substring(0, iStart) + "#" + source.expr.substring(iEnd);
		Map<Integer, INode> newIndexNodeMap = new HashMap<Integer, INode>();
		newIndexNodeMap.put(iStart, node);

		for (Integer i : source.indexNodeMap.keySet()) {
			newIndexNodeMap.put((i < iStart) ? i : i - iLength + 1, source.indexNodeMap.get(i));
		}

		ParsedObject transformed = new ParsedObject(newExpr, newIndexNodeMap);
		return transformed;
		}

	/**
	 * Extracts a string part of original parsed object from {@code iStart} inclusive
	 * to {@code iEnd} exclusive. Indices of all nodes enclosed within specified
	 * range are transformed into relative form i.e. {@code (range 10-15) -> (0-4)}.
	 */
	private ParsedObject transformParsedObject(ParsedObject source, int iStart, int iEnd) {
		String newExpr = source.expr.substring(iStart, iEnd);
		Map<Integer, INode> newIndexNodeMap = new HashMap<Integer, INode>();

		for (Integer i : source.indexNodeMap.keySet()) {
			// Entries outside [iStart, iEnd) are dropped, since they belong to other comma parts.
			if ((i >= iStart) && (i < iEnd)) {
				newIndexNodeMap.put(i - iStart, source.indexNodeMap.get(i));
			}
		}

		ParsedObject transformed = new ParsedObject(newExpr, newIndexNodeMap);
		return transformed;
	}

	private int getClosingBracketPosition(String expr, int iLeft) throws FormulaParserException {

		// i is the bracket depth, starting at 1 for the '(' at iLeft.
		int i = 1;
		int cur = iLeft + 1;

		for (; cur < expr.length(); ) {
			char c = expr.charAt(cur++);
			i += (c == '(') ? 1 : ((c == ')') ? -1 : 0);
			// cur was already advanced, so the return value is one past the matching ')'. Running
			// off the end means the brackets are unbalanced and raises an error.
			if (i == 0) { return cur; }
		}
		throw getFormulaParserException("#PARSE:BRACKETS:" + cur + "? (expr=" + expr + ")");
	}

	private String replaceAll(String expr, String sFrom, String sTo) {

		int nFrom = sFrom.length();
		int nTo = sTo.length();

		// Literal replacement that resumes after the inserted text, so a replacement containing
		// sFrom is not matched again. For example, replacing ab with K0 in ab+ab gives K0+K0.
		for (int index = expr.indexOf(sFrom); index >= 0; index = expr.indexOf(sFrom, index + nTo)) {
			expr = expr.substring(0, index) + sTo + expr.substring(index + nFrom);
		}

		return expr;
	}

	private FormulaParserException getFormulaParserException(String message) {
		// Besides building the exception, marks the formula being parsed as failed by storing the
		// exception as its value with the ERROR type, and writes the message to the console.
		FormulaParserException parseEx = new FormulaParserException(message, this.formula);
		this.formula.setValue(parseEx);
		this.formula.setValueType(ICodeBlock.ERROR);
		this.console.setText("Formula Parser Exception>> " + parseEx.getMessage(), true);
		return parseEx;
	}

	/**
	 * Text at one parse stage together with the nodes its '#' placeholders stand for; the
	 * transforms keep the position of each '#' keyed in indexNodeMap.
	 */
	private class ParsedObject {

		private String expr;

		private Map<Integer, INode> indexNodeMap;

		ParsedObject(String exprOutput, Map<Integer, INode> indexNodeMap) {
			this.expr = exprOutput;
			this.indexNodeMap = indexNodeMap;
		}
	}

}
