/*
 * Runs a list of R code lines through a console on the threaded operator path. The console's map
 * of named R results becomes the evaluation output.
 */
package dalnero.lib.jmc.operator.pair.stats.R;

import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairThread;

import dalnero.iLib.stats.R.IRConsole;

import org.rosuda.JRI.REXP;

/**
 * The Class EvalRConsoleList.
 */
public class EvalRConsoleList extends OperatorPairThread<IRConsole,List<String>,Object> {

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPairThread#runFunctionThread(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected void runFunctionThread( IRConsole console , List<String> code  ){		

		Map<String,REXP> out = console.evalCode(code);
		// The raw map is stored as it is, unlike the file-based variant, which wraps it in
		// ROutput.
		this.evalOutput = out;
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Evaluate the R code using the console object.";
	}

	
}
