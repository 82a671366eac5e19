package dalnero.app.jedit.plugins.parameters;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * The class is the Jedit plugin for parameters.
 */
public class EcolabParametersPlugin extends EditPlugin {
	
	//---------------------------------------------------------------------------------------------------------------
	//	STATIC PROPERTIES
	//---------------------------------------------------------------------------------------------------------------

	/** Name of the plugin. */
	public static final String NAME = "dalnero.parameters";
	
	/** Options prefix. */
	public static final String OPTION_PREFIX = "options." + NAME + ".";
	
}
