/*
 * Extends the inherited reset of the expression compiler so that, once the parent's reset has run,
 * both the formula parser and the calculator know the full set of function and operator libraries.
 * The method first calls the parent reset, then registers twenty function libraries with
 * formulaParser, assembles one composite single-operator library (libX) and one composite
 * pair-operator library (libXY), and registers both composites with formulaParser. It then
 * registers a fresh instance of each of the same twenty function libraries with calculator, in the
 * same order, and finally hands calculator the same two composite objects. Parser and calculator
 * therefore hold separate function library instances but share the operator composites.
 */
package dalnero.action.jmc.load;

import jedt.jmc.operator.single.library.LibraryOperatorSingleIO;

import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

import dalnero.lib.jmc.function.library.LibraryFunctionBasicArray;
import dalnero.lib.jmc.function.library.LibraryFunctionCalculus;
import dalnero.lib.jmc.function.library.LibraryFunctionComplex;
import dalnero.lib.jmc.function.library.LibraryFunctionData;
import dalnero.lib.jmc.function.library.LibraryFunctionDisplay;
import dalnero.lib.jmc.function.library.LibraryFunctionFractal;
import dalnero.lib.jmc.function.library.LibraryFunctionGeneral;
import dalnero.lib.jmc.function.library.LibraryFunctionGraph2d;
import dalnero.lib.jmc.function.library.LibraryFunctionIO;
import dalnero.lib.jmc.function.library.LibraryFunctionMapping;
import dalnero.lib.jmc.function.library.LibraryFunctionMatrixDbl;
import dalnero.lib.jmc.function.library.LibraryFunctionMatrixZ;
import dalnero.lib.jmc.function.library.LibraryFunctionNumbers;
import dalnero.lib.jmc.function.library.LibraryFunctionOptim;
import dalnero.lib.jmc.function.library.LibraryFunctionPolynom;
import dalnero.lib.jmc.function.library.LibraryFunctionSet;
import dalnero.lib.jmc.function.library.LibraryFunctionStats;
import dalnero.lib.jmc.function.library.LibraryFunctionTransform;
import dalnero.lib.jmc.function.library.LibraryFunctionVectorDbl;
import dalnero.lib.jmc.function.library.LibraryFunctionVectorZ;
import dalnero.lib.jmc.operator.pair.data.library.LibraryOperatorPairDataEcolab;
import dalnero.lib.jmc.operator.pair.io.library.LibraryOperatorPairIO;
import dalnero.lib.jmc.operator.pair.math.algebra.library.LibraryOperatorPairMatrixDbl;
import dalnero.lib.jmc.operator.pair.math.algebra.library.LibraryOperatorPairMatrixZ;
import dalnero.lib.jmc.operator.pair.math.algebra.library.LibraryOperatorPairPolynom;
import dalnero.lib.jmc.operator.pair.math.calculus.library.LibraryOperatorPairCalculus;
import dalnero.lib.jmc.operator.pair.math.calculus.library.LibraryOperatorPairSet;
import dalnero.lib.jmc.operator.pair.math.calculus.library.LibraryOperatorPairTransform;
import dalnero.lib.jmc.operator.pair.math.general.LibraryOperatorPairGeneral;
import dalnero.lib.jmc.operator.pair.stats.library.LibraryOperatorPairStats;
import dalnero.lib.jmc.operator.single.display.library.LibraryOperatorSingleDisplay;
import dalnero.lib.jmc.operator.single.math.algebra.library.LibraryOperatorSingleMatrixDbl;
import dalnero.lib.jmc.operator.single.math.calculus.library.LibraryOperatorSingleCalculus;

/**
 * Subclasses the LoadCodeAction in the parser action package, not the same-named class in this
 * package, and changes only how the compiler is reset.
 */
public class LoadJMathCodeAction extends jkr.parser.action.jmc.LoadCodeAction {
	
	/**
	 * Reset the mathematical expression compiler 
	 */
	@Override
	protected void resetCalculator() {
		
		// The inherited reset runs before any registration, so every library below is added after
		// the parent's reset has taken effect instead of before it.
		super.resetCalculator();
		
		// register function libraries to the formulaParser
		formulaParser.registerFunctionLibrary(new LibraryFunctionIO());
			
		// The parser's function list here must stay in step with the calculator's list further
		// down; both register the same twenty libraries in the same order.
		formulaParser.registerFunctionLibrary(new LibraryFunctionData());
		formulaParser.registerFunctionLibrary(new LibraryFunctionDisplay());
		
		formulaParser.registerFunctionLibrary(new LibraryFunctionComplex());
		formulaParser.registerFunctionLibrary(new LibraryFunctionNumbers());
		formulaParser.registerFunctionLibrary(new LibraryFunctionMatrixDbl());
		formulaParser.registerFunctionLibrary(new LibraryFunctionStats());
		
		formulaParser.registerFunctionLibrary(new LibraryFunctionVectorDbl());
		formulaParser.registerFunctionLibrary(new LibraryFunctionBasicArray());
		formulaParser.registerFunctionLibrary(new LibraryFunctionVectorZ());
		formulaParser.registerFunctionLibrary(new LibraryFunctionMatrixZ());
		formulaParser.registerFunctionLibrary(new LibraryFunctionSet());
		
		formulaParser.registerFunctionLibrary(new LibraryFunctionFractal());
		formulaParser.registerFunctionLibrary(new LibraryFunctionMapping());
		
		formulaParser.registerFunctionLibrary(new LibraryFunctionGeneral());
		formulaParser.registerFunctionLibrary(new LibraryFunctionGraph2d());
		formulaParser.registerFunctionLibrary(new LibraryFunctionTransform());
		formulaParser.registerFunctionLibrary(new LibraryFunctionOptim());
		formulaParser.registerFunctionLibrary(new LibraryFunctionCalculus());
		formulaParser.registerFunctionLibrary(new LibraryFunctionPolynom());
	
		
		
		// Operators
		
		// - single operators
		
		libX = new LibraryOperatorSingle();
		// The single-operator composite is assembled from four libraries; the IO one comes from a
		// different package than the other three.
		libX.addOperatorLibrary(new LibraryOperatorSingleIO());
		libX.addOperatorLibrary(new LibraryOperatorSingleDisplay());
		libX.addOperatorLibrary(new LibraryOperatorSingleMatrixDbl());
		libX.addOperatorLibrary(new LibraryOperatorSingleCalculus());
		
		// - pair operators
		libXY = new LibraryOperatorPair();
		// The pair-operator composite is assembled from ten libraries covering IO, data, matrix,
		// polynomial, set, calculus, transform, statistics and general operators.
		libXY.addOperatorLibrary(new LibraryOperatorPairIO());
		libXY.addOperatorLibrary(new LibraryOperatorPairDataEcolab());
		libXY.addOperatorLibrary(new LibraryOperatorPairMatrixDbl());
		libXY.addOperatorLibrary(new LibraryOperatorPairMatrixZ());
		libXY.addOperatorLibrary(new LibraryOperatorPairPolynom());
		libXY.addOperatorLibrary(new LibraryOperatorPairSet());
		
		libXY.addOperatorLibrary(new LibraryOperatorPairCalculus());
		libXY.addOperatorLibrary(new LibraryOperatorPairTransform());
		libXY.addOperatorLibrary(new LibraryOperatorPairStats());
		
		libXY.addOperatorLibrary(new LibraryOperatorPairGeneral());
		
		
		// register operator libraries to the formulaParser
		formulaParser.registerOperatorSingleLibrary(libX);
		// The composites are registered only after they have been fully filled above, so the
		// parser receives them with all their component libraries already added.
		formulaParser.registerOperatorPairLibrary(libXY);
		
		
		// register function libraries to the calculator
		calculator.registerFunctionLibrary(new LibraryFunctionIO());
		
		// These are new instances rather than the objects given to the parser. A library added
		// only to the parser block, or only to this block, would be known to one of the two but
		// not the other.
		calculator.registerFunctionLibrary(new LibraryFunctionData());
		calculator.registerFunctionLibrary(new LibraryFunctionDisplay());
		
		calculator.registerFunctionLibrary(new LibraryFunctionComplex());
		calculator.registerFunctionLibrary(new LibraryFunctionNumbers());
		calculator.registerFunctionLibrary(new LibraryFunctionMatrixDbl());
		calculator.registerFunctionLibrary(new LibraryFunctionStats());
		
		calculator.registerFunctionLibrary(new LibraryFunctionVectorDbl());
		calculator.registerFunctionLibrary(new LibraryFunctionBasicArray());
		calculator.registerFunctionLibrary(new LibraryFunctionVectorZ());
		calculator.registerFunctionLibrary(new LibraryFunctionMatrixZ());
		calculator.registerFunctionLibrary(new LibraryFunctionSet());
		
		calculator.registerFunctionLibrary(new LibraryFunctionFractal());
		calculator.registerFunctionLibrary(new LibraryFunctionMapping());
		
		calculator.registerFunctionLibrary(new LibraryFunctionGeneral());
		calculator.registerFunctionLibrary(new LibraryFunctionGraph2d());
		calculator.registerFunctionLibrary(new LibraryFunctionTransform());	
		calculator.registerFunctionLibrary(new LibraryFunctionOptim());
		calculator.registerFunctionLibrary(new LibraryFunctionCalculus());
		calculator.registerFunctionLibrary(new LibraryFunctionPolynom());
		
		// The same libX and libXY objects given to the parser are reused here, so parser and
		// calculator see exactly the same operator libraries.
		calculator.registerOperatorSingleLibrary(libX);
		calculator.registerOperatorPairLibrary(libXY);
		
		return;
	}


}
