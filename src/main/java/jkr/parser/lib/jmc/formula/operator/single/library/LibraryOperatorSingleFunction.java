/*
 * Builds a library of unary operators that act on functions and code objects. Minus and plus are
 * given operators for IFunctionX arguments. Exec is given one operator for recursion code and one
 * for iteration code. Each class is then stored under its own symbol, ready to be merged into
 * another library.
 */
package jkr.parser.lib.jmc.formula.operator.single.library;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.objects.function.ICodeIterationX;
import jkr.parser.iLib.math.formula.objects.function.ICodeRecursionX;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.function.ExecIteration;
import jkr.parser.lib.jmc.formula.operator.single.function.ExecRecursion;
import jkr.parser.lib.jmc.formula.operator.single.function.MinusFun;
import jkr.parser.lib.jmc.formula.operator.single.function.PlusFun;
import jkr.parser.lib.jmc.formula.operator.single.general.ExecClass;
import jkr.parser.lib.jmc.formula.operator.single.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.single.general.PlusClass;

public class LibraryOperatorSingleFunction extends LibraryOperatorSingle {

	protected IOperatorSingleClass minus;
	protected IOperatorSingleClass plus;
	protected IOperatorSingleClass exec;
	
	public LibraryOperatorSingleFunction() {
		super();
	}
	
	@Override
	protected void registerOperators() {
		this.minus = new MinusClass();
		this.plus = new PlusClass();
		this.exec = new ExecClass();
		// MinusFun and PlusFun are registered for IFunctionX, so a function argument is dispatched
		// to them.
		this.minus.addOperator(IFunctionX.class, new MinusFun());
		this.plus.addOperator(IFunctionX.class, new PlusFun());
		// Exec dispatches by argument type: ICodeRecursionX goes to ExecRecursion and
		// ICodeIterationX goes to ExecIteration.
		this.exec.addOperator(ICodeRecursionX.class, new ExecRecursion());
		this.exec.addOperator(ICodeIterationX.class, new ExecIteration());
		// When the numeric library also holds classes with these symbols, addOperatorLibrary adds
		// these operators into the existing classes instead of replacing them.
		library.put(this.minus.getSymbol(), this.minus);
		library.put(this.plus.getSymbol(), this.plus);
		library.put(this.exec.getSymbol(), this.exec);
	}

}
