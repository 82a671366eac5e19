package dalnero.lib.jmc.function.stats.R;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.R.IRConsole;
import dalnero.lib.stats.R.RConsole;

/**
 * The function creates an object of type {@code IRConsole} that can execute R commands and R-code files from inside DalneRo.
 * 
 * @see dalnero.iLib.stats.R.IRConsole
 * @see dalnero.lib.stats.R.RConsole
 */
public class FunctionRConsole extends Function {

	/////////////////////////////////////////////////////////////
	//////////////////////  variables  //////////////////////////
	/////////////////////////////////////////////////////////////

	/** R console shared by all objects of this class */
	private static IRConsole R = null;


	/////////////////////////////////////////////////////////////
	//////////////////////  constructor  ////////////////////////
	/////////////////////////////////////////////////////////////

	/**
	 *	Class constructor.
	 */
	public FunctionRConsole() {
		// The console is static and created only by the first instance, so every later instance
		// returns the same engine. The check is not synchronized, so two threads constructing at
		// once could each create one.
		if (R == null) {
			R = new RConsole();
			// Blocks until the engine is ready, so the first construction pays the start-up cost
			// and evaluate never returns a console that is still starting.
			R.waitForEngine();
		}
	}	
	
	
	/////////////////////////////////////////////////////////////
	////////////////////  public methods  ///////////////////////
	/////////////////////////////////////////////////////////////	

	@Override
	public Object evaluate() throws EvalException {
		// Returns the shared console, not a new one, whatever the description string says.
		return R;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "IRConsole RCONSOLE();";
	}

	@Override
	public String getDescription() {
		return "Return a new R console that allows to execute R code or run R files";
	}
	
	//*************************************************//

}
