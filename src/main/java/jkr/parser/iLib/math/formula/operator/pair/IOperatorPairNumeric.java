/*
 * Pair operator specialised to combine two Numbers into a Number.
 */
package jkr.parser.iLib.math.formula.operator.pair;

public interface IOperatorPairNumeric extends IOperatorPair<Number, Number, Number> {
	
}
