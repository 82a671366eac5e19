/*
 * Generic base for two-argument operators taking X and Y to Z.
 */
package jkr.parser.lib.jmc.formula.operator.pair;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPair;
import jkr.parser.lib.jmc.formula.operator.Operator;

public abstract class OperatorPair<X, Y, Z> extends Operator implements IOperatorPair<X, Y, Z> {

	public OperatorPair() {

	}

}
