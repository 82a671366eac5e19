/*
 * Operator library for double-valued matrices and vectors: registerOperators creates three
 * single-operator classes (conjugate, minus, dot), binds each to concrete operators per argument
 * type, then stores each class in the inherited library keyed by its own symbol.
 */
package dalnero.lib.jmc.operator.single.math.algebra.library;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ConjugateClass;
import jkr.parser.lib.jmc.formula.operator.single.general.DotClass;
import jkr.parser.lib.jmc.formula.operator.single.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl.DotM;
import dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl.DotV;
import dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl.MinusM;
import dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl.MinusV;
import dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl.TransposeM;

public class LibraryOperatorSingleMatrixDbl 
		extends LibraryOperatorSingle {

	/**
	 * Kept as protected fields so subclasses can reach the operator classes after
	 * registerOperators has run.
	 */
	protected IOperatorSingleClass conjugate, minus, dot;
	
	public LibraryOperatorSingleMatrixDbl() {
		super();
	}
	
	@Override
	protected void registerOperators() {
		// register matrix
		conjugate = new ConjugateClass();
		minus = new MinusClass();
		dot = new DotClass();
		// Conjugate is bound only for matrices, as a transpose; minus and dot each get a matrix
		// and a vector variant.
		conjugate.addOperator(IMatrixDbl.class, new TransposeM());
		minus.addOperator(IMatrixDbl.class, new MinusM());
		minus.addOperator(IVectorDbl.class, new MinusV());
		dot.addOperator(IVectorDbl.class, new DotV());
		dot.addOperator(IMatrixDbl.class, new DotM());
		
		library.put(conjugate.getSymbol(), conjugate);
		library.put(minus.getSymbol(), minus);
		library.put(dot.getSymbol(), dot);
	}

}
