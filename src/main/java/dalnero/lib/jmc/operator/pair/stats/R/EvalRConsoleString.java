/*
 * Evaluates an R script file through a console on the threaded operator path. The key is first
 * resolved to a resource path relative to this class, and the console then evaluates that file.
 * The resulting map of named R expressions is wrapped in an ROutput and stored as the evaluation
 * output.
 */
package dalnero.lib.jmc.operator.pair.stats.R;

import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairThread;

import dalnero.iLib.stats.R.IRConsole;
import dalnero.lib.stats.R.output.ROutput;

import org.rosuda.JRI.REXP;

/**
 * The Class EvalRConsoleString.
 */
public class EvalRConsoleString extends OperatorPairThread<IRConsole,String,Object> {

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPairThread#runFunctionThread(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected void runFunctionThread( IRConsole console , String key  ){		

		String filePath = PathResolver.getResourcePath(key, getClass());
		
		Map<String,REXP> out = console.evalFile(filePath);
		// Wrapping lets the stored result be read through the ROutput type rather than as a bare
		// map.
		this.evalOutput = new ROutput(out);
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Evaluate the R file at a given path using a console object.";
	}
	
	
}
