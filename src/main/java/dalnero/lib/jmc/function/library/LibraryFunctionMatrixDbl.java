/*
 * Fills the inherited functionLibrary with double-matrix functions, covering construction, naming,
 * element access, inversion, determinant, special matrices, eigen routines and sample statistics.
 * The constructor adds all of them once, after the base constructor. Most keys end in M, while the
 * row, column and element accessors and the two eigen entries do not. Each key gets its own new
 * instance.
 */
package dalnero.lib.jmc.function.library;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionCorrM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionCovM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionDetM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionDiagM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionDiffM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionEigR;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionEigZ;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionEyeM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionInvM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionMean2M;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionMeanM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionOnesM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionSetNameM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionStdevM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionSubSampleM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.FunctionSumKronM;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.GetCol;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.GetElement;
import dalnero.lib.jmc.function.math.algebra.matrix.dbl.GetRow;

public class LibraryFunctionMatrixDbl extends LibraryFunction {
	

	public LibraryFunctionMatrixDbl() {
		super();
		registerFunctions();
	}
	
	/**
	 * This method is private, so subclasses cannot alter the set of names, and every key below is
	 * distinct.
	 */
	private void registerFunctions(){
		functionLibrary.put("M", new FunctionM());
		functionLibrary.put("SUBSAMPLEM", new FunctionSubSampleM());
		functionLibrary.put("SETNAMEM", new FunctionSetNameM());
		// GETCOL, GETROW and GETELEMENT map to classes without the Function prefix, but they
		// register in the same way as the others.
		functionLibrary.put("GETCOL", new GetCol());
		functionLibrary.put("GETROW", new GetRow());
		functionLibrary.put("GETELEMENT", new GetElement());
		functionLibrary.put("INVM", new FunctionInvM());
		functionLibrary.put("DETM", new FunctionDetM());
		functionLibrary.put("DIAGM", new FunctionDiagM());
		functionLibrary.put("DIFFM", new FunctionDiffM());
		functionLibrary.put("ONESM", new FunctionOnesM());
		functionLibrary.put("EYEM", new FunctionEyeM());
		functionLibrary.put("SUMKRONM", new FunctionSumKronM());
		// EIGR and EIGZ are separate classes under separate keys.
		functionLibrary.put("EIGR", new FunctionEigR());
		functionLibrary.put("EIGZ", new FunctionEigZ());
		functionLibrary.put("MEANM", new FunctionMeanM());
		// AVGM is an alias of MEANM, backed by a second FunctionMeanM instance.
		functionLibrary.put("AVGM", new FunctionMeanM());
		functionLibrary.put("MEAN2M", new FunctionMean2M());
		functionLibrary.put("STDEVM", new FunctionStdevM());
		functionLibrary.put("COVM", new FunctionCovM());
		functionLibrary.put("CORRM", new FunctionCorrM());	
	}

}
