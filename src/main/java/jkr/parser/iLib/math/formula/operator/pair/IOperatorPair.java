/*
 * Binary operator that turns an X and a Y into a Z.
 */
package jkr.parser.iLib.math.formula.operator.pair;

import jkr.parser.iLib.math.formula.operator.IOperator;

public interface IOperatorPair<X, Y, Z> extends IOperator {
	public Z transform(X p1, Y p2);
}
