package jkr.parser.lib.jmc.formula.operator.pair.bool;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Evaluate x > y as a number: 1 if true, 0 otherwise.
 * 
 */
public class GreaterNum extends OperatorPairNumeric
{
	@Override
	public Number transform(final Number x, final Number y)
	{
		// Compares as doubles, so a NaN operand gives 0 and large longs may lose precision before
		// comparing.
		return (x.doubleValue() > y.doubleValue()) ? 1 : 0;
	}

	@Override
	public String getDescription()
	{
		return "Return 1 if x>y and 0 otherwize.";
	}
}
