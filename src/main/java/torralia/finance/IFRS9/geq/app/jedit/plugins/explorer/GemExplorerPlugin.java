package torralia.finance.IFRS9.geq.app.jedit.plugins.explorer;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * jedit plugin for the GEM explorer.
 * 
 */
public class GemExplorerPlugin extends EditPlugin {

	/**
	 * Name of this plugin.
	 * 
	 */
	public static final String NAME = "gem.exlorer";

	/**
	 * Prefix for options of this plugin.
	 * 
	 */
	public static final String OPTION_PREFIX = "options.gem.explorer.";

}
