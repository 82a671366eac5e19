package jkr.parser.lib.jmc.formula.operator.pair.string;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Concatenate two strings.
 * 
 *
 */
public class PlusString extends OperatorPair<String,String,String> {
	
	@Override
	public String transform(String x,String y){
		// Java string concatenation turns a null argument into the text "null" instead of
		// throwing.
		return x+y;
	}

    /**
     * Get the description of the class.
     */
    @Override
	public String getDescription(){
    	return "Concatenate two strings.";
    }

}
