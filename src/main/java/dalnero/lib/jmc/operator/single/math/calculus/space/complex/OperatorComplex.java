/*
 * Shared base for single-operand operators from ICz to ICz; each instance creates its own C, which
 * subclasses call in transform.
 */
package dalnero.lib.jmc.operator.single.math.calculus.space.complex;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculus.space.complex.C;

public abstract class OperatorComplex extends OperatorSingle<ICz, ICz> {

	protected IC<ICz> C = new C();

	public OperatorComplex() {
	}

}
