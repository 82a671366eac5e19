/*
 * Operator library for display: registerOperators builds a help operator class, attaches HelpVar
 * for Object arguments, and stores the help class in the inherited library under the symbol it
 * reports.
 */
package dalnero.lib.jmc.operator.single.display.library;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.general.HelpClass;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

import dalnero.lib.jmc.operator.single.display.HelpVar;

public class LibraryOperatorSingleDisplay 
		extends LibraryOperatorSingle {

	protected IOperatorSingleClass help;
	
	public LibraryOperatorSingleDisplay() {
		super();
	}
	
	@Override
	protected void registerOperators() {
		// register help
		help = new HelpClass();
		help.addOperator(Object.class, new HelpVar());
		library.put(help.getSymbol(), help);		
	}

}
