package jkr.parser.lib.jmc.formula.operator.pair.numeric;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Add two numbers.
 * 
 *
 */
public class PlusNum extends OperatorPairNumeric{
	@Override
	public Number transform(Number x, Number y){
		// The result is always a Double, so 1+2 returns 3.0 rather than an Integer.
		return x.doubleValue()+y.doubleValue();
	}
    /**
     * Get the description of the class.
     */
    @Override
	public String getDescription(){
    	return "Add two numbers.";
    }
}
