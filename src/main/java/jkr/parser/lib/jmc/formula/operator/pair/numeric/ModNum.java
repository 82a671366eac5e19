package jkr.parser.lib.jmc.formula.operator.pair.numeric;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairNumeric;

/**
 * Modular division of one integer number by a second one.
 * 
 *
 */
public class ModNum extends OperatorPairNumeric {
	@Override
	public Number transform(Number x, Number y){
		// Both sides are truncated to int first, so 7.9%2.2 gives 7%2=1; a right side under 1 in
		// magnitude truncates to zero and throws ArithmeticException.
		int z=x.intValue()%y.intValue();
		return z;
	}
    /**
     * Get the description of the class.
     */
    @Override
	public String getDescription(){
    	return "Perfrom modular division of one integer number by another: z=x%y.";
    }
}
