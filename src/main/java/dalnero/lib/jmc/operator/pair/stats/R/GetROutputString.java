/*
 * Answers a string query about an R output object. Three exact keys ("types", "standard" and
 * "names") return whole-output views. Keys that start with "standard|" or "names|" pass the text
 * after the bar on as a subkey, and any other key returns null.
 */
package dalnero.lib.jmc.operator.pair.stats.R;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.R.IROutput;

/**
 * The Class GetROutputString.
 */
public class GetROutputString extends OperatorPair<IROutput,String,Object> {

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public Object transform( IROutput output , String key  ){		

		if (key.equals("types")){
			return output.getOutputTypeNames();
		}
		
		if (key.equals("standard")){
			return output.getOutputStandard();
		}
			
		if (key.equals("names")){
			return output.getOutputKeys();
		}
		
		// The exact keys are checked first, so the bare key "standard" is handled above. For
		// example, "standard|fit" gives the subkey "fit".
		if (key.startsWith("standard|")){
			String subkey = key.substring("standard|".length());
			return output.getOutputStandard( subkey );
		}
			
		if (key.startsWith("names|")){
			String subkey = key.substring("names|".length());
			return output.getOutputKeys( subkey );
		}

		return null;
		
	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Get R output object";
	}

	
}
