/*
 * Numeric equality operator: both operands are widened to double and compared, yielding 1 when
 * they are equal and 0 otherwise.
 */
package jkr.parser.lib.jmc.formula.operator.pair.bool;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

public class EqualsNum extends OperatorPairNumeric
{

	@Override
	public Number transform(final Number x, final Number y)
	{
		final double _x = x.doubleValue();
		final double _y = y.doubleValue();
		// Exact double comparison, so NaN never equals itself, and values whose double forms round
		// to the same number compare equal.
		return (_x == _y) ? 1 : 0;
	}

	@Override
	public String getDescription() 
	{
		return "Return 1 or 0 depending on whether two numbers are equal or not.";
	}
}
