/*
 * Abstract base joining the shared Operator class with the one-argument IOperatorSingle interface.
 */
package jkr.parser.lib.jmc.formula.operator.single;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingle;
import jkr.parser.lib.jmc.formula.operator.Operator;

public abstract class OperatorSingle<X,Y> extends Operator implements IOperatorSingle<X,Y> {
}
