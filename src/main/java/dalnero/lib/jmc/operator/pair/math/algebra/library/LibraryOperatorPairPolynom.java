/*
 * Registers a get operator for two polynomial interfaces: IRPolynom paired with a Number goes to
 * GetValueR, and IZPolynom paired with an ICz value goes to GetValueZ. Only the get class is put
 * into the inherited library, keyed by its own symbol.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.library;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MinusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.MultiplyClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PowerClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.jmc.operator.pair.math.algebra.poly.R.GetValueR;
import dalnero.lib.jmc.operator.pair.math.algebra.poly.Z.GetValueZ;

public class LibraryOperatorPairPolynom extends LibraryOperatorPair {
	
	protected IOperatorPairClass plus, minus, mult, divide, power, get;
	
	@Override
	protected void registerOperators() {
		plus = new PlusClass();
		minus = new MinusClass();
		mult = new MultiplyClass();
		divide = new DivideClass();
		power = new PowerClass();
		get = new GetClass();
		
		get.addOperator(IRPolynom.class, Number.class, new GetValueR());
		// The left type picks the polynomial interface, and each interface is paired with a single
		// right-hand type, so an IZPolynom with a plain Number has no entry here.
		get.addOperator(IZPolynom.class, ICz.class, new GetValueZ());

		library.put(get.getSymbol(), get);
	}

}
