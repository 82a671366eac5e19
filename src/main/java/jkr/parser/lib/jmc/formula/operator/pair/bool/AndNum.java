package jkr.parser.lib.jmc.formula.operator.pair.bool;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Return 1 when both numbers are greater than 0 and 0 otherwise.
 * 
 */
public class AndNum extends OperatorPairNumeric
{

	@Override
	public Number transform(final Number x, final Number y)
	{
		// Both operands count as true only when strictly positive, so 0, negative numbers and NaN
		// all give 0; for example 2 AND -1 gives 0.
		return (x.doubleValue() > 0. && y.doubleValue() > 0.) ? 1 : 0;
	}

	@Override
	public String getDescription()
	{
		return "x AND y";
	}

}
