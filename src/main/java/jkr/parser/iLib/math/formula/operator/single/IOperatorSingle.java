package jkr.parser.iLib.math.formula.operator.single;

import jkr.parser.iLib.math.formula.operator.IOperator;

/**
 * Single-operand operator converting an object of type X into one of type Y.
 */
public interface IOperatorSingle<X, Y> extends IOperator {

	/**
	 * Converts input object to other one
	 * @param obj Input object
	 * @return Transformed object
	 */
	public Y transform(X obj);

}
