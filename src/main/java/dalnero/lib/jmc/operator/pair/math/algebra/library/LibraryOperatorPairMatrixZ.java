/*
 * Registers the five arithmetic operators for ZVector operands, each with three entries: number
 * then vector, vector then number, and vector with vector. The classes are created first, then
 * filled by operand-type pair, then put into the inherited library under their own symbols. This
 * follows the same sequence as the double-valued matrix library but has no matrix, comparison or
 * get forms.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.library;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.DivideCVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.DivideVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.DivideVZC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.MinusCVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.MinusVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.MinusVZC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.MultiplyCVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.MultiplyVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.MultiplyVZC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.PlusCVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.PlusVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.PlusVZC;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.PowerCVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.PowerVZ;
import dalnero.lib.jmc.operator.pair.math.algebra.vector.Z.PowerVZC;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

public class LibraryOperatorPairMatrixZ extends LibraryOperatorPair {
	
	/**
	 * One field per registered symbol, and each registerOperators call replaces all five with
	 * fresh instances.
	 */
	protected IOperatorPairClass plus, minus, mult, divide, power;
	
	@Override
	protected void registerOperators() {
		plus = new PlusClass();
		minus = new MinusClass();
		mult = new MultiplyClass();
		divide = new DivideClass();
		power = new PowerClass();
		
		// The left operand type comes first in each entry, so 3 + z selects PlusCVZ while z + 3
		// selects PlusVZC.
		plus.addOperator(Number.class, ZVector.class, new PlusCVZ());
		plus.addOperator(ZVector.class, Number.class, new PlusVZC());
		plus.addOperator(ZVector.class, ZVector.class, new PlusVZ());
		
		minus.addOperator(Number.class, ZVector.class, new MinusCVZ());
		minus.addOperator(ZVector.class, Number.class, new MinusVZC());
		minus.addOperator(ZVector.class, ZVector.class, new MinusVZ());
		
		mult.addOperator(Number.class, ZVector.class, new MultiplyCVZ());
		mult.addOperator(ZVector.class, Number.class, new MultiplyVZC());
		mult.addOperator(ZVector.class, ZVector.class, new MultiplyVZ());
		
		// Division and power also keep number-on-the-left entries, DivideCVZ and PowerCVZ, apart
		// from the vector-on-the-left ones because neither operation is symmetric.
		divide.addOperator(Number.class, ZVector.class, new DivideCVZ());
		divide.addOperator(ZVector.class, Number.class, new DivideVZC());
		divide.addOperator(ZVector.class, ZVector.class, new DivideVZ());
		
		power.addOperator(Number.class, ZVector.class, new PowerCVZ());
		power.addOperator(ZVector.class, Number.class, new PowerVZC());
		power.addOperator(ZVector.class, ZVector.class, new PowerVZ());
		
		// Only these five classes are published, and their keys come from getSymbol on each class.
		library.put(plus.getSymbol(), plus);
		library.put(minus.getSymbol(), minus);
		library.put(mult.getSymbol(), mult);
		library.put(divide.getSymbol(), divide);
		library.put(power.getSymbol(), power);
	}

}
