/*
 * Implements GUIAPP: evaluate reads a configuration file path from its first argument, resolves it
 * through PathResolver against this class, and returns null.
 */
package jkr.parser.lib.jmc.formula.function.gui;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionGuiApp extends Function {

	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		// The argument is cast to String, so any other type throws ClassCastException before the
		// path is resolved.
		String cfgFilePath = (String) args.get(0);
		cfgFilePath = PathResolver.getResourcePath(cfgFilePath, this.getClass());
		
		return null;
	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "GUIAPP(String xmlCfgFilePath, Object cfgObject);";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		return "Create a new application with gui and run the application.";
	}

}
