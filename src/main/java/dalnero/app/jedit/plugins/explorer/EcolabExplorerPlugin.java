package dalnero.app.jedit.plugins.explorer;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * The class is the Jedit plugin for the explorer.
 */
public class EcolabExplorerPlugin extends EditPlugin {

	//---------------------------------------------------------------------------------------------------------------
	//	STATIC PROPERTIES
	//---------------------------------------------------------------------------------------------------------------

	/** Name of the plugin. */
	public static final String NAME = "dalnero.exlorer";

	/** Options prefix. */
	public static final String OPTION_PREFIX = "options.dalnero.explorer.";

}
