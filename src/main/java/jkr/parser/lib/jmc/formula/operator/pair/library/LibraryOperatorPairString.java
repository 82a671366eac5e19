package jkr.parser.lib.jmc.formula.operator.pair.library;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.string.PlusString;

/**
 * A standard library that collects all string classes.
 * 
 *
 */
public class LibraryOperatorPairString extends LibraryOperatorPair {

	// Add all classes here
	protected IOperatorPairClass plus;
	
	
	@Override
	protected void registerOperators() {
		plus = new PlusClass();
		
		// Only two String arguments are registered here, so a String mixed with a Number finds no
		// operator in this library.
		plus.addOperator(String.class, String.class, new PlusString());
		
		// Add all classes to library
		library.put(plus.getSymbol(), plus);
	}

}
