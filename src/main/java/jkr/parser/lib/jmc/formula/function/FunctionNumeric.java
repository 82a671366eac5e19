package jkr.parser.lib.jmc.formula.function;

import jkr.parser.iLib.math.code.ICodeBlock;

/**
 * Functions whose evaluation relies only on numeric
 * calculations.
 * 
 * This class extends the Function abstract class. 
 * 
 *
 */

public abstract class FunctionNumeric extends Function {
	
	/**
	 * A null block, a null value or a blank string gives 0.0, while text that does not parse gives
	 * NaN. This keeps empty input apart from bad input.
	 */
	protected Number getNumericValue(ICodeBlock codeBlock){
		if(codeBlock == null) return 0.0;
		Object ov = codeBlock.getValue();
		if((ov == null) || ((ov instanceof String)
			&& (((String)ov).trim()).equals(""))){
				return 0.0;
			} else {
				try{
					return Double.parseDouble(ov.toString());
				} catch (Exception e){
					return Double.NaN;
				}	
			}
	}
	
}
