package jkr.parser.lib.jmc.formula.operator.pair.library;

import java.util.regex.Pattern;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EvalRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.search.SearchStringPattern;

/**
 * A standard library that collects all search classes.
 * 
 *
 */
public class LibraryOperatorPairSearch extends LibraryOperatorPair {

	// Add all classes here
	protected IOperatorPairClass evalR;
	
	@Override
	protected void registerOperators() {
		// Only a String searched with a compiled Pattern is registered, so other argument pairs
		// have no operator under this symbol.
		evalR = new EvalRightClass();
		
		// Add all operators
		evalR.addOperator(String.class,Pattern.class, new SearchStringPattern());
		
		// Add all classes to library
		library.put(evalR.getSymbol(), evalR);
	}	
}
