/*
 * Numeric x <= y test on the double values of both operands, giving 1 when it holds and 0
 * otherwise.
 */
package jkr.parser.lib.jmc.formula.operator.pair.bool;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

public class LeqNum extends OperatorPairNumeric
{
	@Override
	public Number transform(final Number x, final Number y)
	{
		return (x.doubleValue() <= y.doubleValue()) ? 1 : 0;
	}
	
	@Override
	public String getDescription()
	{
		return "Retun 1 if x<=y and 0 otherwise.";
	}

}
