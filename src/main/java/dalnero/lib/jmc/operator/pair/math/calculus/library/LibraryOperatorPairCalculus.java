/*
 * Fills the inherited operator library with pair operators for complex numbers and for evaluating
 * a function. registerOperators creates one operator class per operation (plus, minus, multiply,
 * divide, power, get), attaches concrete operators to each, keyed by the classes of the left and
 * right operands, and then stores each class in the library under the symbol it reports. Each
 * arithmetic class gets three operand pairings, so a complex value can meet another complex value,
 * or a plain Number on either side.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.library;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.function.GetFunctionValue;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.DivideCZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.DivideZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.DivideZC;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.MinusCZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.MinusZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.MinusZC;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.MultiplyCZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.MultiplyZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.MultiplyZC;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.PlusCZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.PlusZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.PlusZC;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.PowerCZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.PowerZ;
import dalnero.lib.jmc.operator.pair.math.calculus.space.complex.PowerZC;

/**
 * Library of calculus operators.
 *
 */
public class LibraryOperatorPairCalculus extends LibraryOperatorPair{
	/**
	 * These stay reachable to subclasses after registration; each is replaced by a new instance
	 * whenever registerOperators runs.
	 */
	protected IOperatorPairClass      plus;
	protected IOperatorPairClass      minus;
	protected IOperatorPairClass      mult;
	protected IOperatorPairClass      divide;
	protected IOperatorPairClass      power;
	protected IOperatorPairClass      get;

	@Override
	protected void registerOperators() {
		// The instances must exist before the addOperator calls below, which are made on these
		// fields.
		plus   = new PlusClass();
		minus  = new MinusClass();
		mult   = new MultiplyClass();
		divide = new DivideClass();
		power  = new PowerClass();
		get    = new GetClass();

		// ICz with Number and Number with ICz are separate entries with separate operators,
		// because the operand order differs.
		plus.addOperator(ICz.class,ICz.class,new PlusZ());
		plus.addOperator(ICz.class,Number.class,new PlusZC());
		plus.addOperator(Number.class,ICz.class,new PlusCZ());

		minus.addOperator(ICz.class,ICz.class,new MinusZ());
		minus.addOperator(ICz.class,Number.class,new MinusZC());
		minus.addOperator(Number.class,ICz.class,new MinusCZ());

		mult.addOperator(ICz.class,ICz.class,new MultiplyZ());
		mult.addOperator(ICz.class,Number.class,new MultiplyZC());
		mult.addOperator(Number.class,ICz.class,new MultiplyCZ());

		divide.addOperator(ICz.class,ICz.class,new DivideZ());
		divide.addOperator(ICz.class,Number.class,new DivideZC());
		divide.addOperator(Number.class,ICz.class,new DivideCZ());

		power.addOperator(ICz.class,ICz.class,new PowerZ());
		power.addOperator(ICz.class,Number.class,new PowerZC());
		power.addOperator(Number.class,ICz.class,new PowerCZ());

		// get has a single pairing here: a function on the left and a vector of doubles on the
		// right, handled by GetFunctionValue.
		get.addOperator(IFunctionX.class     ,IVectorDbl.class,new GetFunctionValue());

		//register operators
		library.put(plus.getSymbol()  , plus  );
		// Each class goes into the library under the value of its own getSymbol, so the key comes
		// from the object, not from the field name.
		library.put(minus.getSymbol() , minus );
		library.put(mult.getSymbol()  , mult  );
		library.put(divide.getSymbol(), divide);
		library.put(power.getSymbol() , power );
		library.put(get.getSymbol()   , get   );
	}

}
