/*
 * Numeric OR: an operand counts as true only when its double value is strictly positive, so both
 * negatives and zero count as false.
 */
package jkr.parser.lib.jmc.formula.operator.pair.bool;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

public class OrNum extends OperatorPairNumeric
{

	@Override
	public Number transform(final Number x, final Number y)
	{
		return ((x.doubleValue() > 0.) || (y.doubleValue() > 0.)) ? 1 : 0;
	}

	@Override
	public String getDescription() 
	{
		return "return 1 if x>0 OR y>0 and 0 otherwise.";
	}
}
