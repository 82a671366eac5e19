package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculus.space.complex.C;

/**
 * Base class for binary operators that return a complex number.
 * @param <X> class of the first operand x
 * @param <Y> class of the second operand y
 */
public abstract class OperatorComplex<X, Y> extends OperatorPair<X, Y, ICz> {

	/** complex algebraic group */
	protected IC<ICz> C;
	
	/**
	 * Constructor OperatorComplex.
	 */
	public OperatorComplex() {
		super();
		// Each operator instance builds its own complex group, which subclasses reach through the
		// protected field C for all arithmetic.
		this.C = new C();
	}

}
