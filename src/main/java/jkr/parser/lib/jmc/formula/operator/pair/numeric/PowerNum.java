package jkr.parser.lib.jmc.formula.operator.pair.numeric;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Raising one number to another power.
 * 
 *
 */
public class PowerNum extends OperatorPairNumeric{
	@Override
	public Number transform(Number x, Number y){
		// Math.pow rules apply: a negative base with a fractional exponent gives NaN, e.g.
		// (-8)^(1/3).
		return Math.pow(x.doubleValue(), y.doubleValue());
	}
    /**
     * Get the description of the class.
     */
    @Override
	public String getDescription(){
    	return "Calculate y power of x: z=x^y";
    }
}
