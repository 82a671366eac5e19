package jkr.parser.lib.jmc.formula.operator.pair.numeric;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Subtract one number by a second one.
 * 
 *
 */
public class MinusNum extends OperatorPairNumeric {
	@Override
	public Number transform(Number x, Number y){
		// The result is always a Double, even for two integer inputs: 5-3 gives 2.0.
		return x.doubleValue()-y.doubleValue();
	}
    /**
     * Get the description of the class.
     */
    @Override
	public String getDescription(){
    	return "Subtract one number from another.";
    }
}
