package jkr.parser.lib.jmc.formula.operator.pair.numeric;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Multiply two numbers.
 * 
 *
 */
public class MultiplyNum extends OperatorPairNumeric{
	@Override
	public Number transform(Number x, Number y){
		// The result is always a Double; large long inputs can lose precision once widened to
		// double.
		return x.doubleValue()*y.doubleValue();
	}
    /**
     * Get the description of the class.
     */
    @Override
	public String getDescription(){
    	return "Multiply two numbers.";
    }
}
