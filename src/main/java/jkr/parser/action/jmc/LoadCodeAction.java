/*
 * Turns script text, from a file or a string, into one comment-free code buffer and hands it to
 * the code parser, rebuilding the calculator and its function and operator libraries on each load.
 * Import lines name .jmc or .txt files with an optional block name; the files are read in queue
 * order into a path-keyed map, and the quoted 'main' in each file is replaced by that file's name.
 * setCalculator and setCodeParser must come before any load, since resetCalculator derives the new
 * calculator and reconfigures the formula parser. parseEquationList must follow a load, because it
 * parses the buffer built there, and getVariables and getObjects then pick values of a given class
 * from the main block's variable table.
 */
package jkr.parser.action.jmc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.iLib.math.code.exception.CodeParserException;
import jkr.parser.iLib.math.document.ICodeDocument;
import jkr.parser.iLib.math.formula.IFormulaParser;
import jkr.parser.iLib.math.formula.operator.pair.library.ILibraryOperatorPair;
import jkr.parser.iLib.math.formula.operator.single.library.ILibraryOperatorSingle;
import jkr.parser.lib.jdata.jcalc.function.library.LibraryFunctionDataCalc;
import jkr.parser.lib.jdata.jcalc.operator.pair.library.LibraryOperatorPairDataCalc;
import jkr.parser.lib.jdata.jcalc.operator.single.library.LibraryOperatorSingleDataCalc;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionData;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionDate;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionDisplay;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionGeneral;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionGraph2d;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionGui;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionNumeric;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionSearch;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionStats;
import jkr.parser.lib.jmc.formula.function.library.LibraryFunctionString;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairBoolean;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairData;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairDate;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairFunction;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairNumeric;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairObject;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairSearch;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPairString;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingleData;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingleFunction;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingleNumeric;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingleObject;

public class LoadCodeAction implements ILoadCodeAction {
	/**
	 * Both are passed to each new calculator; codeFolder also prefixes import paths not found as
	 * written, and loadCodeFromFile overwrites it with the loaded file's folder.
	 */
	protected String baseFolder, codeFolder;
	/**
	 * Filled by the private loadCode and parsed by parseEquationList; it stays null until a load
	 * runs.
	 */
	protected StringBuilder code;
	/**
	 * Comment markers loadCode checks only at the start or end of a trimmed line.
	 */
	protected String symbolCommentStart = "/*";
	protected String symbolCommentEnd = "*/";
	protected String symbolCommentLine = "//";
	
	/**
	 * Set only by parseEquationList, so getMainCodeBlock and getVariableTable reflect the last
	 * successful parse.
	 */
	private ICodeBlock mainCodeBlock;

	/* Operators and Functions Libraries */
	protected ICalculator calculator;
	protected ICodeParser codeParser;
	protected IFormulaParser formulaParser;
	/**
	 * Single-operand and two-operand operator libraries, rebuilt in resetCalculator and shared by
	 * the formula parser and the calculator.
	 */
	protected ILibraryOperatorSingle libX; 
	protected ILibraryOperatorPair libXY; 
	
	/**
	 * Maps a file path to the name that replaces 'main' in that file's lines; the first name
	 * stored for a path is kept.
	 */
	protected Map<String,String> codeFilePathToMainNameMap;
	
	@Override
	public void setBaseFolder(String baseFolder) {
		this.baseFolder = baseFolder;
	}
	
	@Override
	public void setCodeFolder(String codeFolder) {
		this.codeFolder = codeFolder;
	}

	@Override
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
	}
	
	@Override
	public void setCodeParser(ICodeParser codeParser) {
		this.codeParser = codeParser;
		// The formula parser is taken once here; resetCalculator later clears and refills this
		// same instance.
		this.formulaParser = codeParser.getFormulaParser();
	}

	@Override
	public void loadCodeFromFile(String filePath) throws IOException {
		File file = new File(filePath);
		
		if (!file.exists()) {
			throw new IOException("jkr.parser.action.math.equation.LoadCodeAction: code file " + filePath + " does not exist.");
		}
		
		// Imports in this file that are not found as written are later resolved against this
		// folder.
		this.codeFolder = file.getAbsoluteFile().getParentFile().getAbsolutePath();
		
		// A fresh map per file load; the main file maps to "main", so its own 'main' literals stay
		// unchanged.
		codeFilePathToMainNameMap = new LinkedHashMap<String,String>();
		codeFilePathToMainNameMap.put(filePath, "main");
		
		Map<String,List<String>> codeLines = getCodeLines(filePath);
		loadCode(codeLines);
	}
	
	
	@Override
	public void loadCode(String code) throws IOException {
		String[] lines = code.split("\n");
		
		List<String> _lines = new ArrayList<String>();
		StringBuilder importData = new StringBuilder();
		List<String> filePaths = new ArrayList<String>();
				
		// Import lines are queued and kept only for the failure message; all other lines pass on
		// untrimmed, as loadCode trims them later.
		for (String line : lines) {
			if (line.startsWith("import ")) {
				addImportFilePath(line, filePaths);
				importData.append(line + "\n");
				continue;
			} else {
				_lines.add(line);
			}
		}
		
		Map<String,List<String>> codeLines = new LinkedHashMap<String,List<String>>();
		// Inline text is keyed by the empty string, which has no entry in the name map, so its
		// block name falls back to "main".
		codeLines.put("", _lines);
		
		// Only the first import is read here; getCodeLines dequeues the rest, including imports
		// found inside the imported files.
		if (filePaths.size() > 0) {
			String _filePath = filePaths.get(0);
			filePaths.remove(0);
			
			try {
				getCodeLines(codeLines, _filePath, filePaths);
			} catch (IOException e) {
				// A failed import is reported and loading goes on with the lines read so far, so
				// the inline code is still built.
				System.out.println("jkr.parser.action.math.equation.LoadCodeAction: failed to import data; " + importData.toString());
				e.printStackTrace();
			}
		}
		
		loadCode(codeLines);
	}
	
	@Override
	public List<ICodeBlock> getVariables(Class objClass, int objIndex) throws IOException {
		ICodeBlock obj = null;
		List<ICodeBlock> objList = new ArrayList<ICodeBlock>();
		
		calculator.recalculateAll();
		ICodeBlock codeBlock = codeParser.getMainCodeBlock();
		ICodeBlockTable variableTable = codeBlock.getCodeBlockTable();
		
		int index = 1;
		
		for (String key : variableTable.getKeySet()) {
			ICodeBlock childCode = variableTable.getCodeBlockByKey(key);
			Object value = childCode.getValue();
			if (value != null && objClass.isAssignableFrom(value.getClass())) {
				if (objIndex == -3 || objIndex == index) {
					obj = childCode;
					break;
				} else if (objIndex == -1) {
					objList.add(childCode);
				} else {
					obj = childCode;
				}
				
				index++;
			}
		}
		
		if (objIndex != -1) {
			objList.add(obj);
		}
		
		return objList;
	}
	
	@Override
	public List<Object> getObjects(Class objClass, int objIndex) throws IOException {
		List<Object> objList = new ArrayList<Object>();
		
		List<ICodeBlock> varList = getVariables(objClass, objIndex);
		
		for (ICodeBlock var : varList) {
			objList.add(var.getValue());
		}
		
		return objList;
	}
		
	@Override
	public void parseEquationList() {
		try {
			// compile on the fly
			codeParser.parseCode(code.toString());

			mainCodeBlock = codeParser.getMainCodeBlock();
		} catch (CodeParserException e) {
			// The caller learns of the failure instead of going on with an old or missing block.
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public ICodeDocument getCodeDocument() {
		return null;
	}
	
	@Override
	public String getCode() {
		return code.toString();
	}

	@Override
	public ICodeBlock getMainCodeBlock() {
		return mainCodeBlock;
	}
	
	@Override
	public Map<String,List<String>> getEquationStringList() {
		return null;
	}
	
	@Override
	public ICodeBlockTable getVariableTable() {
		// Depends on parseEquationList having set mainCodeBlock.
		return mainCodeBlock.getCodeBlockTable();
	}
	
	@Override
	public ICalculator getCalculator() {
		return calculator;
	}
	
	/**
	 * Swaps in a calculator made by the current one's getNewCalculator and hands it the parser and
	 * both folders. The formula parser's libraries are cleared before registering, so repeated
	 * loads do not stack registrations. The same function library classes go to both the parser
	 * and the calculator, and one libX and one libXY instance is registered on both, so parsing
	 * and evaluation see the same operators.
	 */
	protected void resetCalculator() {
		calculator = calculator.getNewCalculator();
		calculator.setCodeParser(codeParser);
		calculator.setBaseFolder(baseFolder);
		calculator.setCodeFolder(codeFolder);

		formulaParser.clearLibraries();
		formulaParser.setConsole(calculator.getConsole());
		formulaParser.registerFunctionLibrary(new LibraryFunctionData());
		formulaParser.registerFunctionLibrary(new LibraryFunctionDate());
		formulaParser.registerFunctionLibrary(new LibraryFunctionNumeric());
		formulaParser.registerFunctionLibrary(new LibraryFunctionStats());
		formulaParser.registerFunctionLibrary(new LibraryFunctionString());
		formulaParser.registerFunctionLibrary(new LibraryFunctionDisplay());
		formulaParser.registerFunctionLibrary(new LibraryFunctionGraph2d());
		formulaParser.registerFunctionLibrary(new LibraryFunctionGeneral());
		formulaParser.registerFunctionLibrary(new LibraryFunctionGui());
		formulaParser.registerFunctionLibrary(new LibraryFunctionSearch());
		formulaParser.registerFunctionLibrary(new LibraryFunctionDataCalc());
		
		libX = new LibraryOperatorSingle();
		libX.addOperatorLibrary(new LibraryOperatorSingleNumeric());
		libX.addOperatorLibrary(new LibraryOperatorSingleFunction());
		libX.addOperatorLibrary(new LibraryOperatorSingleObject());
		libX.addOperatorLibrary(new LibraryOperatorSingleData());
		libX.addOperatorLibrary(new LibraryOperatorSingleDataCalc());
		
		libXY = new LibraryOperatorPair();
		libXY.addOperatorLibrary(new LibraryOperatorPairBoolean());
		libXY.addOperatorLibrary(new LibraryOperatorPairData());
		libXY.addOperatorLibrary(new LibraryOperatorPairDate());
		libXY.addOperatorLibrary(new LibraryOperatorPairFunction());
		libXY.addOperatorLibrary(new LibraryOperatorPairNumeric());
		libXY.addOperatorLibrary(new LibraryOperatorPairObject());
		libXY.addOperatorLibrary(new LibraryOperatorPairSearch());
		libXY.addOperatorLibrary(new LibraryOperatorPairString());
		libXY.addOperatorLibrary(new LibraryOperatorPairDataCalc());
		
		formulaParser.registerOperatorSingleLibrary(libX);
		formulaParser.registerOperatorPairLibrary(libXY);
		
		calculator.registerFunctionLibrary(new LibraryFunctionData());
		calculator.registerFunctionLibrary(new LibraryFunctionDate());
		calculator.registerFunctionLibrary(new LibraryFunctionNumeric());
		calculator.registerFunctionLibrary(new LibraryFunctionStats());
		calculator.registerFunctionLibrary(new LibraryFunctionString());
		calculator.registerFunctionLibrary(new LibraryFunctionDisplay());
		calculator.registerFunctionLibrary(new LibraryFunctionGraph2d());
		calculator.registerFunctionLibrary(new LibraryFunctionGeneral());
		calculator.registerFunctionLibrary(new LibraryFunctionGui());
		calculator.registerFunctionLibrary(new LibraryFunctionSearch());
		calculator.registerFunctionLibrary(new LibraryFunctionDataCalc());
		
		// Operator Libraries
		calculator.registerOperatorSingleLibrary(libX);
		calculator.registerOperatorPairLibrary(libXY);
	}
	
	/**
	 * Resets the calculator, then concatenates every file's lines in map order into code, one
	 * trimmed line per output line.
	 */
	private void loadCode(Map<String,List<String>> codeLines) throws IOException {
		resetCalculator();
		
		// Get full code
		code = new StringBuilder();
		// The block-comment flag spans lines and also carries across files in map order.
		boolean isComment = false;
		for (String filePath : codeLines.keySet()) {
			// Paths with no entry in the name map, such as the empty key of inline code, get
			// "main".
			String mainBlockName = (codeFilePathToMainNameMap == null || !codeFilePathToMainNameMap.containsKey(filePath)) ? 
					"main" : codeFilePathToMainNameMap.get(filePath);
			
			List<String> _codeLines = codeLines.get(filePath);
			
			for (String line : _codeLines) {
				line = line.trim();
				
				if (line.startsWith(symbolCommentStart)) {
					isComment = true;
				}
				
				if (line.endsWith(symbolCommentEnd)) {
					isComment = false;
					continue;
				}
				
				if (line.startsWith(symbolCommentLine) || isComment) {
					continue;
				}
				
				// eliminate the tab characters
				line = line.replaceAll("\t", "");
				// Quoted 'main' references are renamed per file; in a file imported with the name
				// util, 'main' becomes 'util'.
				line = line.replaceAll("'main'", "'" + mainBlockName + "'");
												
				code.append(line + "\n");
			}
		}
	}
	
	/**
	 * Starts a read with an empty queue of pending imports and returns the lines keyed by resolved
	 * file path in read order.
	 */
	private Map<String,List<String>> getCodeLines(String filePath) throws IOException {
		Map<String,List<String>> codeLines = new LinkedHashMap<String,List<String>>();
		getCodeLines(codeLines, filePath, new ArrayList<String>());
		
		return codeLines;
	}
	
	/**
	 * Reads one file after resolving its path, trims each line and moves import lines into the
	 * shared queue instead of the code, then takes the head of the queue and recurses. Files are
	 * thus read breadth-first: if main imports A and B and A imports C, the order is main, A, B,
	 * C. Each recursion reads one file, so the depth grows with the total number of imports.
	 */
	private void getCodeLines(Map<String,List<String>> codeLines, String filePath, List<String> filePaths) throws IOException {
		List<String> _codeLines = new ArrayList<String>();
		
		filePath = PathResolver.getResourcePath(filePath, getClass());
		
		BufferedReader is = new BufferedReader(new FileReader(filePath));
		String line;
		
		while ((line = is.readLine()) != null) {
			line = line.trim();
			
			if (line.startsWith("import ")) {
				addImportFilePath(line, filePaths);
				continue;
			}
			
			_codeLines.add(line);
		}
		
		is.close();
		
		codeLines.put(filePath, _codeLines);
		
		if (filePaths.size() > 0) {
			String _filePath = filePaths.get(0);
			filePaths.remove(0);
			
			getCodeLines(codeLines, _filePath, filePaths);
		}
	}
	
	/**
	 * Parses an import line such as "import lib/a.jmc 'util';": drops "import " and the trailing
	 * ";", takes "lib/a.jmc" through its extension as the path and "util", with quotes removed, as
	 * the name. Lines with neither extension add nothing to the queue.
	 */
	private void addImportFilePath(String line, List<String> filePaths) {
		if (codeFilePathToMainNameMap == null) {
			codeFilePathToMainNameMap = new LinkedHashMap<String,String>();
		}
		
		String _line = line.substring("import ".length()).trim();
		
		if (_line.endsWith(";")) {
			_line = _line.substring(0, _line.length()-1);
		}
		
		// Whichever extension occurs later marks the end of the path; both absent gives -1.
		int index = Math.max(_line.lastIndexOf(".jmc"), _line.lastIndexOf(".txt"));
		
		if (index >= 0) {
			String _filePath = _line.substring(0, index+4).trim();
			File _file = new File(_filePath);
			
			// Add the code folder to the file path (if the file is not found as given)
			if (!_file.exists()) {
				_filePath = PathResolver.concatPaths(codeFolder, _filePath);
			}
			
			_filePath = PathResolver.getResourcePath(_filePath, getClass());
			String _name = _line.substring(index+4).trim().replaceAll("'", "");
			
			// The first import of a path fixes its name; a later import of the same path still
			// queues the file but keeps that first name.
			if (!codeFilePathToMainNameMap.containsKey(_filePath)) {
				codeFilePathToMainNameMap.put(_filePath, _name);
			}
			
			filePaths.add(_filePath);
		}
	}
}
