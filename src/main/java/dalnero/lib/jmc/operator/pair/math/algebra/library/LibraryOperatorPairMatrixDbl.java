/*
 * Builds a table of binary operators for double-valued matrices and vectors on top of the generic
 * pair-operator library. registerOperators creates one operator class per symbol: plus, minus,
 * multiply, element-wise multiply, direct product, divide, element-wise divide, power, logical
 * and/or, the comparisons, the shifts, get and concat. It then gives each class one implementation
 * for each pair of operand types it accepts, with the left type first. Last, it puts each class
 * into the inherited library under the symbol that class reports. Matrix forms are registered for
 * arithmetic, get and concat, while power, logic, comparison and shift take only vectors and
 * numbers.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.library;

import java.util.List;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.AndClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ConcatClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DirectProductClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DotDivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EqualsClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GeqClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GreaterClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.LeqClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.LessClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyDotClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.OrClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftLeftClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ShiftRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.ConcatM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.ConcatMV;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.ConcatVM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.DivideDotM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.DivideM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.DivideMC;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.GetM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.GetMList;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MinusCM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MinusM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MinusMC;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MinusMV;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MinusVM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MultiplyCM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MultiplyDotM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MultiplyKroneckerM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MultiplyM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.MultiplyMC;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.PlusCM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.PlusM;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.PlusMC;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.PlusMV;
import dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl.PlusVM;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.AndCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.AndV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.AndVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.ConcatV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.DivideCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.DivideDotV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.DivideV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.DivideVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.EqualsCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.EqualsV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.EqualsVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GeqCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GeqV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GeqVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GetV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GetVList;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GetVString;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GreaterCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GreaterV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.GreaterVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.LeqCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.LeqV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.LeqVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.LessCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.LessV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.LessVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MinusCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MinusV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MinusVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MultiplyCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MultiplyDotV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MultiplyKroneckerV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MultiplyMV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MultiplyV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MultiplyVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.MultiplyVM;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.OrCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.OrV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.OrVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.PlusCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.PlusV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.PlusVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.PowerCV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.PowerV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.PowerVC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.ShiftLeftV;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl.ShiftRightV;

/**
 * Keeps no state beyond the operator classes in its fields and what the inherited library holds,
 * and all work happens in registerOperators.
 */
public class LibraryOperatorPairMatrixDbl extends LibraryOperatorPair {
	
	/**
	 * One field per operator symbol. Each call to registerOperators replaces them with new
	 * instances before filling them, and they stay protected so a subclass can reach the same
	 * class objects after registration.
	 */
	protected IOperatorPairClass plus, minus, mult, multDot, multKron, divide, divideDot, power, and, or, equals, greater, geq, less, leq, shftL, shftR, get, concat;
	
	@Override
	protected void registerOperators() {
		plus = new PlusClass();
		minus = new MinusClass();
		mult = new MultiplyClass();
		multDot = new MultiplyDotClass();
		multKron = new DirectProductClass();
		divide = new DivideClass();
		divideDot = new DotDivideClass();
		power = new PowerClass();
		and = new AndClass();
		or = new OrClass();
		equals = new EqualsClass();
		greater = new GreaterClass();
		geq = new GeqClass();
		less = new LessClass();
		leq = new LeqClass();
		shftL = new ShiftLeftClass();
		shftR = new ShiftRightClass();
		get = new GetClass();
		concat = new ConcatClass();
		
		// Operand order is part of each entry, and plus gets eight of them, covering every pairing
		// of number, vector and matrix except number with number.
		plus.addOperator(IMatrixDbl.class, IMatrixDbl.class, new PlusM());
		// For example, 2 + A with A a matrix matches the (Number, IMatrixDbl) entry and uses
		// PlusCM, whereas A + 2 matches the next line and uses PlusMC, so the two orders need
		// separate registrations.
		plus.addOperator(Number.class, IMatrixDbl.class, new PlusCM());
		plus.addOperator(IMatrixDbl.class, Number.class, new PlusMC());
		plus.addOperator(IVectorDbl.class, IMatrixDbl.class, new PlusVM());
		plus.addOperator(IMatrixDbl.class, IVectorDbl.class, new PlusMV());
		plus.addOperator(IVectorDbl.class, IVectorDbl.class, new PlusV());
		plus.addOperator(IVectorDbl.class, Number.class, new PlusVC());
		plus.addOperator(Number.class, IVectorDbl.class, new PlusCV());
		
		// Minus mirrors plus entry for entry, and the number-on-the-left forms (MinusCM, MinusCV)
		// stay distinct from the number-on-the-right ones because subtraction is not symmetric.
		minus.addOperator(IMatrixDbl.class, IMatrixDbl.class, new MinusM());
		minus.addOperator(Number.class, IMatrixDbl.class, new MinusCM());
		minus.addOperator(IMatrixDbl.class, Number.class, new MinusMC());
		minus.addOperator(IVectorDbl.class, IMatrixDbl.class, new MinusVM());
		minus.addOperator(IMatrixDbl.class, IVectorDbl.class, new MinusMV());
		minus.addOperator(IVectorDbl.class, IVectorDbl.class, new MinusV());
		minus.addOperator(IVectorDbl.class, Number.class, new MinusVC());
		minus.addOperator(Number.class, IVectorDbl.class, new MinusCV());
		
		// Plain multiplication covers the same eight type pairs as plus and minus.
		mult.addOperator(IMatrixDbl.class, IMatrixDbl.class, new MultiplyM());
		mult.addOperator(Number.class, IMatrixDbl.class, new MultiplyCM());
		mult.addOperator(IMatrixDbl.class, Number.class, new MultiplyMC());
		mult.addOperator(IVectorDbl.class, IVectorDbl.class, new MultiplyV());
		mult.addOperator(Number.class, IVectorDbl.class, new MultiplyCV());
		mult.addOperator(IVectorDbl.class, Number.class, new MultiplyVC());
		// The two mixed matrix-vector orders map to different implementations, so A * v and v * A
		// resolve to MultiplyMV and MultiplyVM respectively.
		mult.addOperator(IMatrixDbl.class, IVectorDbl.class, new MultiplyMV());
		mult.addOperator(IVectorDbl.class, IMatrixDbl.class, new MultiplyVM());
		
		// The element-wise product and the direct product below accept only two operands of the
		// same kind, matrix with matrix or vector with vector, so a number or a mixed pairing has
		// no entry in these classes.
		multDot.addOperator(IMatrixDbl.class, IMatrixDbl.class, new MultiplyDotM());
		multDot.addOperator(IVectorDbl.class, IVectorDbl.class, new MultiplyDotV());
		
		multKron.addOperator(IMatrixDbl.class, IMatrixDbl.class, new MultiplyKroneckerM());
		multKron.addOperator(IVectorDbl.class, IVectorDbl.class, new MultiplyKroneckerV());
		
		// Division registers five pairs: a matrix may be divided by a matrix or by a number, and
		// vectors take vector with vector plus both orders with a number. No entry has a number on
		// the left and a matrix on the right.
		divide.addOperator(IMatrixDbl.class, IMatrixDbl.class, new DivideM());
		divide.addOperator(IMatrixDbl.class, Number.class, new DivideMC());
		divide.addOperator(IVectorDbl.class, IVectorDbl.class, new DivideV());
		divide.addOperator(IVectorDbl.class, Number.class, new DivideVC());
		divide.addOperator(Number.class, IVectorDbl.class, new DivideCV());
		
		// Element-wise division, like the element-wise product, pairs only like kinds.
		divideDot.addOperator(IMatrixDbl.class, IMatrixDbl.class, new DivideDotM());
		divideDot.addOperator(IVectorDbl.class, IVectorDbl.class, new DivideDotV());
		
		// From power onward, every operator except get and concat is registered for vectors and
		// numbers only, so a matrix operand to these symbols has no matching entry here.
		power.addOperator(IVectorDbl.class, IVectorDbl.class, new PowerV());
		power.addOperator(Number.class, IVectorDbl.class, new PowerCV());
		power.addOperator(IVectorDbl.class, Number.class, new PowerVC());

		// Logical and, logical or and each comparison below share one pattern of three entries:
		// vector with vector, number with vector, and vector with number.
		and.addOperator(IVectorDbl.class, IVectorDbl.class, new AndV());
		and.addOperator(Number.class, IVectorDbl.class, new AndCV());
		and.addOperator(IVectorDbl.class, Number.class, new AndVC());
		
		or.addOperator(IVectorDbl.class, IVectorDbl.class, new OrV());
		or.addOperator(Number.class, IVectorDbl.class, new OrCV());
		or.addOperator(IVectorDbl.class, Number.class, new OrVC());
		
		equals.addOperator(IVectorDbl.class, IVectorDbl.class, new EqualsV());
		equals.addOperator(Number.class, IVectorDbl.class, new EqualsCV());
		equals.addOperator(IVectorDbl.class, Number.class, new EqualsVC());
		
		greater.addOperator(IVectorDbl.class, IVectorDbl.class, new GreaterV());
		greater.addOperator(Number.class, IVectorDbl.class, new GreaterCV());
		greater.addOperator(IVectorDbl.class, Number.class, new GreaterVC());
		
		geq.addOperator(IVectorDbl.class, IVectorDbl.class, new GeqV());
		geq.addOperator(Number.class, IVectorDbl.class, new GeqCV());
		geq.addOperator(IVectorDbl.class, Number.class, new GeqVC());
		
		less.addOperator(IVectorDbl.class, IVectorDbl.class, new LessV());
		less.addOperator(Number.class, IVectorDbl.class, new LessCV());
		less.addOperator(IVectorDbl.class, Number.class, new LessVC());
		
		leq.addOperator(IVectorDbl.class, IVectorDbl.class, new LeqV());
		leq.addOperator(Number.class, IVectorDbl.class, new LeqCV());
		leq.addOperator(IVectorDbl.class, Number.class, new LeqVC());
		
		// Shifts take a vector on the left and a number on the right, and the reverse order is not
		// registered.
		shftL.addOperator(IVectorDbl.class, Number.class, new ShiftLeftV());
		
		shftR.addOperator(IVectorDbl.class, Number.class, new ShiftRightV());

		// Get is told apart by its right operand: for a vector it accepts a Number, a List or a
		// String, each with its own implementation.
		get.addOperator(IVectorDbl.class, Number.class, new GetV());
		get.addOperator(IVectorDbl.class, List.class, new GetVList());
		get.addOperator(IVectorDbl.class, String.class, new GetVString());
		// Matrices accept only the Number and List forms of get, with no String entry for
		// IMatrixDbl.
		get.addOperator(IMatrixDbl.class, Number.class, new GetM());
		get.addOperator(IMatrixDbl.class, List.class, new GetMList());
		
		// Concat covers all four pairings of matrix and vector, with vector-then-matrix and
		// matrix-then-vector handled by different classes, and it has no number forms.
		concat.addOperator(IMatrixDbl.class, IMatrixDbl.class, new ConcatM());
		concat.addOperator(IVectorDbl.class, IMatrixDbl.class, new ConcatVM());
		concat.addOperator(IMatrixDbl.class, IVectorDbl.class, new ConcatMV());
		concat.addOperator(IVectorDbl.class, IVectorDbl.class, new ConcatV());
		
		// All nineteen classes built above are published here, each keyed by its own getSymbol, so
		// the symbol text is set by each operator class and not in this method.
		library.put(plus.getSymbol(), plus);
		library.put(minus.getSymbol(), minus);
		library.put(mult.getSymbol(), mult);
		library.put(multDot.getSymbol(), multDot);
		library.put(multKron.getSymbol(), multKron);
		library.put(divide.getSymbol(), divide);
		library.put(divideDot.getSymbol(), divideDot);
		library.put(power.getSymbol(), power);
		library.put(and.getSymbol(), and);
		library.put(or.getSymbol(), or);
		library.put(equals.getSymbol(), equals);
		library.put(greater.getSymbol(), greater);
		library.put(geq.getSymbol(), geq);
		library.put(less.getSymbol(), less);
		library.put(leq.getSymbol(), leq);
		library.put(shftL.getSymbol(), shftL);
		library.put(shftR.getSymbol(), shftR);
		library.put(get.getSymbol(), get);
		library.put(concat.getSymbol(), concat);
	}

}
