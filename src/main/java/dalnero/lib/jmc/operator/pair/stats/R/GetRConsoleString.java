/*
 * Reads a property of an R console by key. Only the exact key "engine" is recognised and returns
 * the console's engine; every other key returns null.
 */
package dalnero.lib.jmc.operator.pair.stats.R;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.R.IRConsole;

/**
 * The Class GetRConsoleString.
 */

public class GetRConsoleString extends OperatorPair<IRConsole,String,Object> {

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public Object transform( IRConsole console , String key ){

		// Matching is case-sensitive, unlike the interpolation getter, so "Engine" falls through
		// to null.
		if (key.equals("engine")){
			return console.getEngine();
		}
			
		return null;
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Get R console engine (using 'engine' as a key)";
	}

	
}
