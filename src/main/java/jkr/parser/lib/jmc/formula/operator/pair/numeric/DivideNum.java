package jkr.parser.lib.jmc.formula.operator.pair.numeric;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Divide one number by a second one.
 * 
 *
 */
public class DivideNum extends OperatorPairNumeric {
	@Override
	public Number transform(Number x, Number y){
		// Both sides are widened to double, so 7/2 gives 3.5 and division by zero yields Infinity
		// or NaN, not an exception.
		double z=x.doubleValue()/y.doubleValue();
		return z;
	}
    /**
     * Get the description of the class.
     */
    @Override
	public String getDescription(){
    	return "Divide one number by another.";
    }
}
