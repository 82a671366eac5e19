/*
 * Builds arithmetic operators between single-variable functions and numbers, plus function
 * evaluation, and registers them by symbol at construction. Each of plus, minus, multiply, divide
 * and power has three entries: function with function, function with number, and number with
 * function, each served by its own operator. These are the same class types the data library uses.
 * Merging the two with addOperatorLibrary therefore combines their pairs under one operator class
 * when the symbols match.
 */
package jkr.parser.lib.jmc.formula.operator.pair.library;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.objects.function.CodeRecursionX;
import jkr.parser.lib.jmc.formula.operator.pair.function.DivideFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.DivideFunNum;
import jkr.parser.lib.jmc.formula.operator.pair.function.DivideNumFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.GetFunctionValue;
import jkr.parser.lib.jmc.formula.operator.pair.function.MinusFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.MinusFunNum;
import jkr.parser.lib.jmc.formula.operator.pair.function.MinusNumFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.MultiplyFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.MultiplyFunNum;
import jkr.parser.lib.jmc.formula.operator.pair.function.MultiplyNumFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.PlusFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.PlusFunNum;
import jkr.parser.lib.jmc.formula.operator.pair.function.PlusNumFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.PowerFun;
import jkr.parser.lib.jmc.formula.operator.pair.function.PowerFunNum;
import jkr.parser.lib.jmc.formula.operator.pair.function.PowerNumFun;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;

public class LibraryOperatorPairFunction extends LibraryOperatorPair{

	
	/**
	 * One class per symbol, filled and registered in registerOperators during construction.
	 */
	protected IOperatorPairClass plus;
	protected IOperatorPairClass minus;
  	protected IOperatorPairClass mult;
  	protected IOperatorPairClass divide;
  	protected IOperatorPairClass power;
	protected IOperatorPairClass get;

	
	/**
	 * Creates every class, adds the fifteen arithmetic pairs and three get pairs, then puts the
	 * six classes into the library.
	 */
	@Override
	protected void registerOperators() {
		// Prepare function operators
		// -----------------------------------------------------------------------------------------
		this.plus = new PlusClass();
		this.minus = new MinusClass();
		this.mult = new MultiplyClass();
		this.divide = new DivideClass();
		this.power = new PowerClass();
		this.get = new GetClass();

		// Operators between functions and numbers
		this.plus.addOperator(IFunctionX.class, IFunctionX.class, new PlusFun());
		this.plus.addOperator(IFunctionX.class, Number.class, new PlusFunNum());
		this.plus.addOperator(Number.class, IFunctionX.class, new PlusNumFun());
		this.minus.addOperator(IFunctionX.class, IFunctionX.class, new MinusFun());
		this.minus.addOperator(IFunctionX.class, Number.class, new MinusFunNum());
		this.minus.addOperator(Number.class, IFunctionX.class, new MinusNumFun());
		this.mult.addOperator(IFunctionX.class, IFunctionX.class, new MultiplyFun());
		this.mult.addOperator(IFunctionX.class, Number.class, new MultiplyFunNum());
		this.mult.addOperator(Number.class, IFunctionX.class, new MultiplyNumFun());
		this.divide.addOperator(IFunctionX.class, IFunctionX.class, new DivideFun());
		this.divide.addOperator(IFunctionX.class, Number.class, new DivideFunNum());
		this.divide.addOperator(Number.class, IFunctionX.class, new DivideNumFun());
		// Power follows the same three-way pattern, including the Number-then-function pair served
		// by PowerNumFun.
		this.power.addOperator(IFunctionX.class, IFunctionX.class, new PowerFun());
		this.power.addOperator(IFunctionX.class, Number.class, new PowerFunNum());
		this.power.addOperator(Number.class, IFunctionX.class, new PowerNumFun());

			// Get value from function
		this.get.addOperator(IFunctionX.class, Number.class, new GetFunctionValue());
		this.get.addOperator(IFunctionX.class, List.class, new GetFunctionValue());
		// CodeRecursionX is keyed with Object on the right, so this is the only get entry here
		// whose right operand is not limited to Number or List.
		this.get.addOperator(CodeRecursionX.class, Object.class, new GetFunctionValue());
		

		// Register function operators
		this.library.put(plus.getSymbol(), plus);
		this.library.put(minus.getSymbol(), minus);
		this.library.put(mult.getSymbol(), mult);
		this.library.put(divide.getSymbol(), divide);
		this.library.put(power.getSymbol(), power);
		this.library.put(get.getSymbol(), get);
	}

}
