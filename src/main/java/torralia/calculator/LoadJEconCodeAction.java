package torralia.calculator;

import torralia.finance.jmc.function.library.LibraryFunctionFSTP;
import torralia.finance.jmc.function.library.LibraryFunctionHull;
import torralia.finance.jmc.function.library.LibraryFunctionMunk;
import torralia.finance.jmc.operation.library.LibraryOperatorPairFSTP;
import torralia.finance.jmc.operation.library.LibraryOperatorPairHW;
import torralia.finance.jmc.operation.library.LibraryOperatorPairMunk;
import torralia.finance.jmc.operation.library.LibraryOperatorSingleMunk;
import torralia.matching.lib.economics.jcalc.function.library.LibraryFunctionMatching;

import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

import dalnero.action.jmc.load.LoadJMathCodeAction;

public class LoadJEconCodeAction extends LoadJMathCodeAction {
	
	/**
	 * Adds the econ libraries on top of the base reset, for both the parser and the calculator.
	 */
	protected void resetCalculator() {
		
		super.resetCalculator();
		
		//	Register function libraries
        //	Libraries available in econkr
        //	Optimal matching
		formulaParser.registerFunctionLibrary(new LibraryFunctionMatching());
		//	Hull
		formulaParser.registerFunctionLibrary(new LibraryFunctionHull());
		// Munk
		formulaParser.registerFunctionLibrary(new LibraryFunctionMunk());
		// FSTP
		formulaParser.registerFunctionLibrary(new LibraryFunctionFSTP());

		//	Register operator libraries
		//	First we need to create a general library that can then add other libraries
		libX = new LibraryOperatorSingle() ;  //	X operator library
		// The combined X and XY libraries are built here and replace the inherited libX and libXY;
		// add further operator sets before they are registered below.
		libX.addOperatorLibrary(new LibraryOperatorSingleMunk());	// Munk
		libXY = new LibraryOperatorPair();	  //	XY operator library
		libXY.addOperatorLibrary(new LibraryOperatorPairHW());		// HW
		libXY.addOperatorLibrary(new LibraryOperatorPairMunk());	// Munk
		libXY.addOperatorLibrary(new LibraryOperatorPairFSTP());	// FSTP

		formulaParser.registerOperatorSingleLibrary(libX);
		formulaParser.registerOperatorPairLibrary(libXY);
		
		//	Register the same libraries with the calculator engine
		calculator.registerFunctionLibrary(new LibraryFunctionMatching());
		// Function libraries are fresh instances for the calculator, unlike the operator
		// libraries, which are shared with the parser.
		calculator.registerFunctionLibrary(new LibraryFunctionHull());
		// Munk
		calculator.registerFunctionLibrary(new LibraryFunctionMunk());
		// FSTP
		calculator.registerFunctionLibrary(new LibraryFunctionFSTP());
		
		// Same libX and libXY instances as given to the parser, so both see identical operators.
		calculator.registerOperatorSingleLibrary(libX);
		calculator.registerOperatorPairLibrary(libXY);

	}

}
