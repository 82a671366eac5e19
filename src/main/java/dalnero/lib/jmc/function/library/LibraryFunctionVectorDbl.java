/*
 * Registers real-vector functions in the inherited functionLibrary when the library is
 * constructed, one new object per uppercase name. Two classes appear under two names each:
 * FunctionMeanV as MEANV and AVGV, and FunctionV as V and DV, so each alias holds an independent
 * instance of the same class.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionBasisV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionConcatV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionConstV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionKronV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionLinearV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionMean2V;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionMeanV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionReverseV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionSetNameV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionShiftV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionSortV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionSplitV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionStdevV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionSubSampleV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionSum;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionSumV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionV;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionVF;
import dalnero.lib.jmc.function.math.algebra.vector.dbl.FunctionVL;

/**
 * Real-valued vector function library.
 * 
 */
public class LibraryFunctionVectorDbl extends LibraryFunction {

	/**
	 * super() runs the LibraryFunction constructor before registerFunctions puts any entry.
	 */
	public LibraryFunctionVectorDbl() {
		super();
		registerFunctions();
	}
	
	// register functions
	private void registerFunctions() {
		functionLibrary.put("V",        new FunctionV());
		functionLibrary.put("VF",       new FunctionVF());
		functionLibrary.put("SUBSAMPLEV",  new FunctionSubSampleV());
		functionLibrary.put("CONSTV",   new FunctionConstV());
		functionLibrary.put("LINEARV",   new FunctionLinearV());
		functionLibrary.put("VL",       new FunctionVL());
		functionLibrary.put("BASISV",   new FunctionBasisV());
		functionLibrary.put("KRONV",    new FunctionKronV());
		functionLibrary.put("SETNAMEV", new FunctionSetNameV());
		functionLibrary.put("SHIFTV",   new FunctionShiftV());
		
		// SUM and SUMV are backed by two different classes, FunctionSum and FunctionSumV, so they
		// are not aliases of each other.
		functionLibrary.put("SUM",      new FunctionSum());
		functionLibrary.put("SUMV",     new FunctionSumV());
		functionLibrary.put("MEANV",    new FunctionMeanV());

		// AVGV is a second name for the same class as MEANV but with a separate object, so a
		// change to FunctionMeanV affects both names, while replacing one registration leaves the
		// other untouched.
		functionLibrary.put("AVGV",     new FunctionMeanV());
		functionLibrary.put("MEAN2V",     new FunctionMean2V());
		functionLibrary.put("STDV",     new FunctionStdevV());
		
		// DV registers another FunctionV, making it a duplicate of V rather than a distinct
		// function.
		functionLibrary.put("DV",       new FunctionV());
		functionLibrary.put("SPLITV",   new FunctionSplitV());
		// REVERSE and CONCAT are registered without a trailing V even though their classes are
		// FunctionReverseV and FunctionConcatV, so formulas reach them by these shorter names.
		functionLibrary.put("REVERSE",  new FunctionReverseV());
		functionLibrary.put("CONCAT",   new FunctionConcatV());
		
		functionLibrary.put("SORTV",   new FunctionSortV());

	}

}
