/*
 * Turns source text into a tree of CodeBlock, Formula and Parameter nodes. parseCode cuts the text
 * into top-level brace blocks, peels named sub-blocks out of each one recursively, and splits what
 * remains on ';' into formulas, giving every node a generated key and a name prefixed by its
 * top-level block. Parameters are then attached to the main block, each top-level block is
 * registered in every other one's table, quoted names inside formulas are swapped for keys, and
 * finally each formula is handed to the formula parser. The order matters, because name lookups
 * need every block registered first.
 */
package jkr.parser.lib.jmc.code;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.IConsole;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.code.exception.CodeParserException;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.IFormulaParser;
import jkr.parser.iLib.math.formula.IParameter;
import jkr.parser.iLib.math.formula.exception.FormulaParserException;
import jkr.parser.lib.jmc.CodeBlockTable;
import jkr.parser.lib.jmc.formula.Formula;
import jkr.parser.lib.jmc.formula.Parameter;

public class CodeParser implements ICodeParser {
	/**
	 * Counter behind generated keys; it is reset when the first top-level block is met, so keys
	 * run 'X0', 'X1' and so on across one parseCode call.
	 */
	private int keyIndex;
	
	private IFormulaParser formulaParser;
	private ICodeBlock mainCodeBlock;
	private List<ICodeBlock> functionList;
	private Map<String, Object> parameters;

	private class ParsedObject {
		private String expr;
		
		ParsedObject(String expr) {
			this.expr = expr;
		}
	}
	
	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}
	
	public void setFormulaParser(IFormulaParser formulaParser) {
		this.formulaParser = formulaParser;
	}
	
	public void parseCode(String code) throws CodeParserException {
		functionList = new ArrayList<ICodeBlock>();

		//Top Level Blocks
		//'...' = {...} defines a named block; 'main' selects the main block
		int iLeft = getSymbolPosition(code, -1, null, '{');
		while (iLeft >= 0) {
			// Finds the matching closing brace, counting nesting; an unmatched '{' throws.
			int iRight = getSymbolPosition(code, iLeft, '{', '}');
			String blockCode = code.substring(iLeft+1, iRight);
			
			ICodeBlock codeBlock = new CodeBlock();
			codeBlock.setTopLevel(true);
			codeBlock.setCodeBlockString(blockCode);
			codeBlock.setCodeBlockTable(new CodeBlockTable());
			
			// The first block is main by default; a later block named 'main' replaces it.
			if (functionList.size() == 0) {
				mainCodeBlock = codeBlock;
				keyIndex = 0;
			}
			
			int nameStart = getNameStartIndex(code, iLeft);
			String key = getNewKey();
			String name = key;
			
			if (nameStart >= 0) {
				name = getCodeBlockName(code, nameStart);
				if (name.equals("'main'"))
					mainCodeBlock = codeBlock;
			}
			// registerCodeBlockName does not rename top-level blocks, so the block names itself
			// here; being top-level, its name gets no prefix.
			setCodeBlockName(codeBlock, codeBlock, key, name, -1);
			parseCodeBlock(new ParsedObject(blockCode), codeBlock, codeBlock);
			functionList.add(codeBlock);
			
			iLeft = getSymbolPosition(code, iRight+1, null, '{');
		}
		
		// Runs after the loop because a later block named 'main' may still replace mainCodeBlock.
		parseParameters();
		
		//register the other top level blocks in each top level block's table
		for (ICodeBlock codeBlock : functionList) {
			for (ICodeBlock otherBlock : functionList) {
				if (codeBlock != otherBlock) {
					String otherKey = otherBlock.getKey();
					String otherName = otherBlock.getName();
					// Top-level blocks keep their own key and name here; only the table entry is
					// added.
					registerCodeBlockName(codeBlock, otherBlock, codeBlock, otherKey, otherName, -1);
				}
			}
		}
		
		//Parse other details of blocks
		for (ICodeBlock codeBlock : functionList) {
			// Every name is registered by now, so references are resolved before the formula
			// parser sees key-only text.
			parseReferences(codeBlock, codeBlock);
			parseFormulas(codeBlock);	
		}
	}

	public IFormulaParser getFormulaParser() {
		return formulaParser;
	}
	
	public ICodeBlock getMainCodeBlock() {
		return mainCodeBlock;
	}

	public ICodeParser getNewCodeParser() {
		// The new parser shares the formula parser but not the parameters or any parsed blocks.
		ICodeParser codeParser = new CodeParser();
		codeParser.setFormulaParser(formulaParser);
		return codeParser;
	}
	
	private void parseParameters() throws CodeParserException {
		if (parameters == null)
			return;
		
		for (String paramKey : parameters.keySet()) {
			Object paramValue = parameters.get(paramKey);
			ICodeBlock parameter = new Parameter();
			String name = "'"+paramKey+"'";
			String key = getNewKey();
			
			registerCodeBlockName(mainCodeBlock, parameter, mainCodeBlock, key, name, 4);
			mainCodeBlock.addChild(key, parameter);
			parameter.setParent(mainCodeBlock);
			parameter.setValue(paramValue);
		}
	}

	//Parse all blocks and sub-blocks recursively
	//'...' = {...} defines a named sub-block
	private void parseCodeBlock(ParsedObject parsed, ICodeBlock codeBlock, 
			ICodeBlock topBlock) throws CodeParserException {
		int iLeft = getSymbolPosition(parsed.expr, 0, null, '{');
		// Only the first brace is handled per call; after the child is cut out, the rest is parsed
		// again, so sub-blocks are removed one at a time until only formulas remain.
		if (iLeft >= 0) {
			int iRight = getSymbolPosition(parsed.expr, iLeft, '{', '}');
			String childCode = parsed.expr.substring(iLeft+1, iRight);
			ICodeBlock childBlock = new CodeBlock();
			
			childBlock.setCodeBlockString(childCode);
			
			int nameStart = getNameStartIndex(parsed.expr, iLeft);
			String key = getNewKey();
			String name = key;
			
			if (nameStart >= 0)
				name = getCodeBlockName(parsed.expr, nameStart);
			// Names take the top-level block's name as prefix, not the direct parent's, so a
			// formula 'x' inside sub-block 'a' of main is named "'main'.'x'".
			registerCodeBlockName(codeBlock, childBlock, topBlock, key, name, -1);

			parseCodeBlock(new ParsedObject(childCode), childBlock, topBlock);
			childBlock.setEnclosed(true);
			codeBlock.addChild(key, childBlock);
			childBlock.setParent(codeBlock);

			// Cuts from the name's opening quote, or from the brace if unnamed, through the
			// closing brace, e.g. "'a' = {x;} y;" leaves " y;".
			ParsedObject stripped = 
				transformParsedObject(parsed, nameStart >= 0 ? nameStart : iLeft, iRight);			
			parseCodeBlock(stripped, codeBlock, topBlock);
		} else {
			parseFormulaList(parsed, codeBlock, topBlock);
		}
	}

	private void parseFormulaList(ParsedObject parsed, ICodeBlock codeBlock, 
			ICodeBlock topBlock) throws CodeParserException {
		//';' delimiter is used to separate formulas
		int iLeft = 0;
		// Text after the last ';' is never turned into a formula, so every formula must end with
		// ';'.
		int iRight = getSymbolPosition(parsed.expr, 0, null, ';');
		while (iRight >= 0) {
			ParsedObject piece = new ParsedObject(parsed.expr.substring(iLeft, iRight));
			parseFormulaSingle(piece, codeBlock, topBlock);
			iLeft = iRight + 1;
			iRight = getSymbolPosition(parsed.expr, iLeft, null, ';');
		}
	}

	//Parse formula details of blocks
	private void parseFormulaSingle(ParsedObject parsed, ICodeBlock codeBlock, ICodeBlock topBlock) throws CodeParserException {
		IFormula formula = new Formula();

		// The first '=' splits the name from the expression; a piece with no "'name' =" before it
		// keeps its whole text and gets its generated key as its name.
		int index = parsed.expr.indexOf("=");
		int nameStart = getNameStartIndex(parsed.expr, index+1);
		String key = getNewKey();
		String name = key;
		
		if (nameStart >= 0)
			name = getCodeBlockName(parsed.expr, nameStart);
		name = name.equals("") ? key : name;
		registerCodeBlockName(codeBlock, formula, topBlock, key, name, -1);

		String formulaString = nameStart < 0 ? parsed.expr : parsed.expr.substring(index+1);
		formulaString = formulaString.replaceAll(";", ""); //remove separator
		formulaString = formulaString.replaceAll("\\n", ""); //remove line breaks
		formula.setCodeBlockString(formulaString);
		codeBlock.addChild(key, formula);
		formula.setParent(codeBlock);
	}
	

	private void parseReferences(ICodeBlock codeBlock, ICodeBlock topBlock) throws CodeParserException {
		
		// Containers and parameters are only walked for their children; other formulas have their
		// text rewritten.
		if (!(codeBlock instanceof IFormula) || 
			 (codeBlock instanceof IParameter)) {
			
			Collection<ICodeBlock> children = codeBlock.getChildren().values();
			for (ICodeBlock child : children) {
				parseReferences(child, topBlock);
			}
		} else {
			//Replace quoted variable names inside the formula by their keys
			String expr = codeBlock.getCodeBlockString();
			StringBuilder result = new StringBuilder();

			// Single quotes inside double-quoted strings are skipped when looking for an opening
			// quote, but the closing quote is found by a plain indexOf.
			int iLeft = getSymbolPosition(expr, -1, null, '\'');
			int iRight = 0, index = 0;
			while (iLeft >= 0) {
				result.append(expr.substring(index, iLeft));
				
				iRight = expr.indexOf("'", iLeft + 1);
				
				if (iRight < 0) 
					throw getCodeParserException("#PARSE:VARIABLE REFS: "+
						iLeft+"?", expr);
				String name = expr.substring(iLeft, iRight+1);
				// A name that is not a top-level block name is resolved inside the formula's own
				// top-level block, e.g. "'x'" in main becomes "'main'.'x'"; a top-level name such
				// as "'f'" stays as it is.
				name = getFullName(codeBlock, topBlock, name);

				ICodeBlock childBlock = codeBlock.getCodeBlockByName(name);
				if (childBlock == null) {
					// The error is the formula's value; value type ERROR keeps the run from evaluating it.
					codeBlock.setValue(getCodeParserException("#PARSE:UNKNOWN VARIABLE ("+name+"): "+
						iLeft+"?", expr));
					codeBlock.setValueType(ICodeBlock.ERROR);
					// Returning here leaves the formula text unchanged, with no keys substituted.
					return;
				}
				String key = childBlock.getKey();
				result.append(key);
				// The referenced block also becomes a child of the formula under its key, so
				// repeated references add it only once.
				codeBlock.addChild(key, childBlock);

				index = iRight + 1;
				iLeft = getSymbolPosition(expr, iRight+1, null, '\'');
			}
			result.append(expr.substring(index, expr.length()));
			// e.g. "'x' + 1" becomes "'X2' + 1" when x's key is 'X2'.
			codeBlock.setCodeBlockString(result.toString());
		}
	}

	private void parseFormulas(ICodeBlock codeBlock) {
		
		if (!(codeBlock instanceof IFormula) || 
			(codeBlock instanceof IParameter)) {
			
			//Not a formula: descend into the children
			Map<String, ICodeBlock> childs = codeBlock.getChildren();
			for (ICodeBlock child : childs.values()) {
				parseFormulas(child);
			}
		} else {
			try {
				// Failures are only printed; the other formulas are still parsed and parseCode
				// does not throw for them.
				formulaParser.parseFormula((IFormula) codeBlock);
			} catch (FormulaParserException e) {
				e.printStackTrace();
			}
		}
	}

	
	private ParsedObject transformParsedObject(ParsedObject parsed, int iLeft, int iRight) {
		String expr = parsed.expr.substring(0, iLeft) + parsed.expr.substring(iRight+1);
		ParsedObject stripped = new ParsedObject(expr);
		return stripped;
	}
	
	/**
	 * Scans from iLeft+1, skipping text between double quotes. With symbolStart null it returns
	 * the first symbolEnd. Otherwise it counts symbolStart up and symbolEnd down from a depth of 1
	 * and returns where the depth reaches 0, e.g. from the '{' at 0 in "{a{b}c}" it returns 6. Not
	 * found gives -1, or throws when symbolStart is given.
	 */
	private int getSymbolPosition(String expr, int iLeft, Character symbolStart, 
			Character symbolEnd) throws CodeParserException{
		boolean isString = false;
		int i = 1;
		iLeft++;
		
		while (iLeft < expr.length()) {
			char c = expr.charAt(iLeft);
			if (c == '"')
				isString = !isString;
			else if (!isString) {
				if (symbolStart == null) {
					i += c == symbolEnd ? -1 : 0;
				} else
					i += c == symbolStart ? 1 : c == symbolEnd ? -1 : 0;
				if (i == 0) {
					return iLeft;
				}
			}
			iLeft++;
		}
		
		if (symbolStart != null)
			throw getCodeParserException("#PARSE:BRACKETS:"+
				iLeft+"?", expr);
		return -1;
	}

	/**
	 * Returns the quoted name from the quote at iStart through the next quote, e.g. "'f' = {" with
	 * iStart 0 gives "'f'".
	 */
	private String getCodeBlockName(String expr, int iStart) {
		int iEnd = expr.indexOf("'", iStart+1);
		return expr.substring(iStart, iEnd+1);
	}

	/**
	 * Scans back from iEnd-1 for the pattern "'name' =" and returns the index of the opening
	 * quote, e.g. "'f' = {" with iEnd 6 gives 0. A second '=', any other character between '='
	 * and the quote, or anything but whitespace between iEnd and '=' gives -1.
	 */
	private int getNameStartIndex(String expr, int iEnd) {

		boolean isEq = false, isVar = false;
		int i = iEnd-1;
		while (i >= 0) {
			char c = expr.charAt(i);
			if (c == ' ' && !isVar) {
				i--;
				continue;
			} else if (c == '=') {
				if (isEq)
					return -1;
				else
					isEq = true;
			} else if (!isEq && !Character.isWhitespace(c)) {
				return -1;
			} else if (isEq && !isVar && c == '\'') {
				isVar = true;
			} else if (isEq && !isVar && c != '\'') {
				return -1;
			} else if (isVar && c == '\'') {
				return i;
			}
			i--;
		}
		return -1;
	}

	private String getNewKey() {
		String key = "'X"+keyIndex+"'";
		keyIndex++;
		return key;
	}

	/**
	 * Only non-top-level blocks are renamed, since top-level blocks already carry their own key
	 * and name. In every case the block is added under key to codeBlock's table, where lookups
	 * from codeBlock and its descendants find it by climbing parents.
	 */
	private void registerCodeBlockName(ICodeBlock codeBlock, ICodeBlock childBlock, 
			ICodeBlock topBlock, String key, String name, int varType) {
		if (!childBlock.isTopLevel())
			setCodeBlockName(childBlock, topBlock, key, name, varType);
		ICodeBlockTable variableTable = codeBlock.getCodeBlockTable();
		variableTable.addCodeBlock(key, childBlock);
	}

	private void setCodeBlockName(ICodeBlock codeBlock, ICodeBlock topBlock, String key, 
			String name, int varType) {
		codeBlock.setKey(key);
		String fullName = getFullName(codeBlock, topBlock, name);
		codeBlock.setName(fullName);
		// varType is -1 for blocks and formulas and 4 for parameters.
		codeBlock.setValueType(varType);
	}

	private String getFullName(ICodeBlock codeBlock, ICodeBlock topBlock, String name) {
		String fullName = !codeBlock.isTopLevel() &&
			 !isTopBlockName(name) ? 
			 topBlock.getName()+"."+name : name;
		return fullName;
	}

	private boolean isTopBlockName(String name) {
		// functionList grows during parseCode, so while blocks are first being named only earlier
		// top-level blocks match; by the time references are resolved, all of them do.
		for (ICodeBlock block : functionList) {
			String blockName = block.getName(); 
			if (name.equals(blockName))
				return true;
		}
		return false;
	}

	private CodeParserException getCodeParserException(String message, String expr) {
		CodeParserException parseEx = new CodeParserException(message, expr);
		// Also writes the message to the formula parser's console, so a formula parser must be set
		// before any parse error can be reported; callers either throw the exception or store it
		// as a value.
		IConsole console = formulaParser.getConsole();
		console.setText("Code Parser Exception>> "+expr+": "+message, true);
		return parseEx;
	}

}
