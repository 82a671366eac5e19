/*
 * Builds the numeric operator library: registerOperators creates six operator classes (plus,
 * minus, multiply, divide, power, mod), attaches one handler to each for a pair of Number
 * operands, then stores each class in the inherited library under its own symbol, which is how the
 * library finds a class later.
 */
package jkr.parser.lib.jmc.formula.operator.pair.library;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ModClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;
import jkr.parser.lib.jmc.formula.operator.pair.numeric.DivideNum;
import jkr.parser.lib.jmc.formula.operator.pair.numeric.MinusNum;
import jkr.parser.lib.jmc.formula.operator.pair.numeric.ModNum;
import jkr.parser.lib.jmc.formula.operator.pair.numeric.MultiplyNum;
import jkr.parser.lib.jmc.formula.operator.pair.numeric.PlusNum;
import jkr.parser.lib.jmc.formula.operator.pair.numeric.PowerNum;

/**
 * A standard library that collects all numeric classes.
 * 
 *
 */
public class LibraryOperatorPairNumeric extends LibraryOperatorPair {

	// Add all classes here
	protected IOperatorPairClass plus;
	protected IOperatorPairClass minus;
	protected IOperatorPairClass mult;
	protected IOperatorPairClass divide;
	protected IOperatorPairClass power;
	protected IOperatorPairClass mod;
	
	@Override
	protected void registerOperators() {
		// Each call creates fresh instances, so handlers added below go onto new objects rather
		// than piling onto ones from an earlier call.
		plus = new PlusClass();
		minus = new MinusClass();
		mult = new MultiplyClass();
		divide = new DivideClass();
		power = new PowerClass();
		mod = new ModClass();
		
		// Both operand types are Number.class. PlusNum, MinusNum, MultiplyNum, DivideNum and
		// PowerNum work in double and return a double, so 2+3 gives 5.0. ModNum truncates both
		// operands to int, so 7.9 mod 3 gives 7%3 = 1.
		plus.addOperator(Number.class,Number.class, new PlusNum());
		minus.addOperator(Number.class,Number.class, new MinusNum());
		mult.addOperator(Number.class,Number.class, new MultiplyNum());
		divide.addOperator(Number.class,Number.class, new DivideNum());
		power.addOperator(Number.class,Number.class, new PowerNum());
		mod.addOperator(Number.class,Number.class, new ModNum());
		
		// Add all classes to library
		library.put(plus.getSymbol(), plus);
		// Each class is stored only after its handler is attached, so the library never holds a
		// class without one.
		library.put(minus.getSymbol(), minus);
		library.put(mult.getSymbol(), mult);
		library.put(divide.getSymbol(), divide);
		library.put(power.getSymbol(), power);
		library.put(mod.getSymbol(), mod);
	}

}
