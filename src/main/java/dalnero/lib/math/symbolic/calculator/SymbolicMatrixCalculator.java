package dalnero.lib.math.symbolic.calculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicMatrix;

import dalnero.iLib.math.symbolic.calculator.ISymbolicMatrixCalculator;
import dalnero.iLib.math.symbolic.calculator.ITokenM;
import dalnero.iLib.math.symbolic.function.matrix.ISymbolicFunctionMatrix;

/**
 * Evaluates a text line of the form "[a,b]=expr" or "expr": known identifiers and literal matrices
 * are replaced by positional names x0, x1, ... before the expression is handed to the function
 * matrix, and results assigned on the left side are kept for later lines.
 */
public class SymbolicMatrixCalculator implements ISymbolicMatrixCalculator {
	private TokenMLibrary fMLib;
	private ISymbolicMatrix symbolicMatrix;
	private ISymbolicFunctionMatrix symbolicFunctionMatrix;
	private Map<String,List<List<Double>>> idToArrayMap;
	private List<List<List<Double>>> args;
	private List<String> argNames;

    private static class StringComparator implements Comparator<String> {
        @Override
        public int compare(final String x, final String y) {
        	// Orders names "x<number>" first and by index, so x2 is substituted before x10 would
        	// be mistaken for a longer id; any other name sorts after them. The result is never 0,
        	// so equal names have no stable order.
        	if (x.charAt(0) == 'x') {
        		try {
        			int xindex = Integer.parseInt(x.substring(1));
        			if (y.charAt(0) != 'x') return -1;
        			try {
            			int yindex = Integer.parseInt(y.substring(1));
            			return xindex < yindex ? -1 : 1;
        			} catch (NumberFormatException e) {}		// ignore
        			return -1;
        		} catch (NumberFormatException e) {}					// ignore
        	}
        	return 1;
        }
    }
    

	private int argsIndex = 0;
	private Pattern pattern;
	private Matcher matcher;

	
	/**
	 * 
	 */
	public SymbolicMatrixCalculator() {
		fMLib = new TokenMLibrary();
		idToArrayMap = new HashMap<String, List<List<Double>>>();
		args = new ArrayList<List<List<Double>>>();
	}

	
	/**
	 * sets the symbolic matrix here and in the token library
	 * 
	 * @param symbolicMatrix
	 */
	@Override
	public void setSymbolicMatrix(ISymbolicMatrix symbolicMatrix) {
		this.symbolicMatrix = symbolicMatrix;
		fMLib.setSymbolicMatrix(symbolicMatrix);
	}


	/**
	 * 
	 */
	@Override
	public void setSymbolicFunctionMatrix(ISymbolicFunctionMatrix symbolicFunctionMatrix) {
		this.symbolicFunctionMatrix = symbolicFunctionMatrix;
	}


	@Override
	public String estimateExpression(String text) {
		// Whitespace is removed first, so "[a, b] = eig(m)" and "[a,b]=eig(m)" parse alike.
		text = text.replaceAll("\\s", "");
		int eqIndex = text.indexOf("=");
		try {
			// extract names of variables
			argNames = new ArrayList<String>();
			String expression = text;
			if (eqIndex >= 0) {
				// The left side "[a,b]" loses its brackets and is split on commas, giving the
				// names in order: the first receives the first result.
				argNames = Arrays.asList(text.substring(0, eqIndex).replaceAll("[\\[\\]]", "").split(","));
				expression = text.substring(eqIndex+1);
			}
			
			// now look for tokens:
			ITokenM token = fMLib.getToken(expression);
			if (token == null) {
				List<List<Double>> res = parseExpression(expression);
				if (argNames.size() > 0)
					idToArrayMap.put(argNames.get(0), res);
				return symbolicMatrix.convertToString(res);
			}
			// case the text begins with a known token:
			expression = expression.substring(token.getName().length()+1, expression.length()-1);
			List<List<Double>> res = parseExpression(expression);
			return token.evalToken(argNames, res, idToArrayMap);
			
		} catch (Exception e) {
			e.printStackTrace();
			return new StringBuilder("Failed to parse ").append(text).toString();
		}
	}


	@Override
	public Set<String> getArgNames() {
		return idToArrayMap.keySet();
	}

	
    //**********************************************************************************************************    
    // private methods
	
	
	/**
	 * normal use
	 * 
	 * @param text
	 * @return
	 */
	private List<List<Double>> parseExpression(String text) {
		// args and argsIndex are shared across both substitution passes, so positions x0, x1, ...
		// line up with the order of entries in args.
		args.clear();
		argsIndex = 0;
		text = parseArgs1(text);
		text = parseArgs2(text);
		symbolicFunctionMatrix.setStrFunctionM(text);
		// The raw cast treats the function's value as a list of rows of doubles.
		List<List<Double>> res = (List) symbolicFunctionMatrix.value(args);
		return res;
	}


	/**
	 * replaces the known identifiers in the text by positional argument names
	 * 
	 * @param text
	 * @return
	 */
	private String parseArgs1(String text) {
		Set<String> idSet = idToArrayMap.keySet();
		List<String> idList = new ArrayList<String>();
		for (String id: idSet) idList.add(id);
		Collections.sort(idList, new StringComparator());
		for (String argName: idList) text = parseArgs1(text, argName);
		return text;
	}

	
	
	/**
	 * @param text
	 * @param argName
	 * @return
	 */
	private String parseArgs1(String text, String argName) {
		String result = "";
		int strPos = 0;
		pattern = Pattern.compile(new StringBuilder("(").append(argName).append(")").toString());
		matcher = pattern.matcher(text);
		while (matcher.find()) {
			int firstPos = matcher.start();
			int lastPos = firstPos+argName.length();
			// A match counts only when followed by an operator or ")" and not preceded by a letter,
			// digit or "_", or, at the end of text, preceded by an operator or "(", so an id inside
			// a longer name is skipped. A match
			// that is neither at the end nor followed by an operator is rejected even if preceded
			// by one.
			if (lastPos < text.length()) {
				char c = text.charAt(lastPos);
				if (c != '+' && c != '-' && c != '*' && c != '/' && c != ')')
					continue;
				if (firstPos > 0) {
					char p = text.charAt(firstPos-1);
					if (Character.isLetterOrDigit(p) || p == '_')
						continue;
				}
			}
			else if (firstPos > 0) {
				char c = text.charAt(firstPos-1);
				if (c != '+' && c != '-' && c != '*' && c != '/' && c != '(')
					continue;
			}
			
			// these are the first and last position to substitute:
			result = new StringBuilder(result).append(text.substring(strPos, firstPos)).append("x").append(argsIndex).toString();
			// Each occurrence gets its own position, so "a+a" becomes "x0+x1" with the same matrix
			// added twice.
			args.add(idToArrayMap.get(argName));
			argsIndex++;
			strPos = lastPos;
		}
		result = new StringBuilder(result).append(text.substring(strPos)).toString();
		
		return result;
	}


	/**
	 * @param text
	 * @return
	 */
	private String parseArgs2(String text) {
		// Finds literal matrices starting with "[[" and made of digits, minus signs, decimal
		// points, commas, semicolons and brackets.
		pattern = Pattern.compile("(\\[\\[[-\\d.,;\\[\\]]++)");
		matcher = pattern.matcher(text);
		
		String result = ""; 
		int strPos = 0;
		while(matcher.find(strPos)){
			String group = matcher.group();
			int firstPos = matcher.start();
			int endIndex = group.indexOf("]]");
			// The literal ends after the first "]]"; without one, the whole possessive match is
			// taken.
			int lastPos = (endIndex >= 0)? firstPos + endIndex+ 2: matcher.end();
			result = new StringBuilder(result).append(text.substring(strPos, firstPos)).append("x").append(argsIndex).toString();
			String strArray = text.substring(firstPos, lastPos);
			args.add(symbolicMatrix.convertToMatrix(strArray));
			argsIndex++;
			strPos = lastPos;
		}
		result = new StringBuilder(result).append(text.substring(strPos)).toString();
		return result;
	}

}
