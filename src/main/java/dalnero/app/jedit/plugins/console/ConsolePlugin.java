package dalnero.app.jedit.plugins.console;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * This class represents the Jedit plugin of calculator console.
 */
public class ConsolePlugin extends EditPlugin {

	//---------------------------------------------------------------------------------------------------------------
	//	STATIC PROPERTIES
	//---------------------------------------------------------------------------------------------------------------

	/** Name of the plugin. */
	public static final String NAME = "dalnero.console";

	/** Options prefix. */
	public static final String OPTION_PREFIX = "options." + NAME + ".";

}
