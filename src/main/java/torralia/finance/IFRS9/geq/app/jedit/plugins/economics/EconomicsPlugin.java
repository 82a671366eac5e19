package torralia.finance.IFRS9.geq.app.jedit.plugins.economics;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * jedit plugin for the GEM economics pane.
 * 
 */
public class EconomicsPlugin extends EditPlugin {

	/**
	 * Name of this plugin.
	 * 
	 */
	public static final String NAME = "gem.economics";

	/**
	 * Prefix for options of this plugin.
	 * 
	 */
	public static final String OPTION_PREFIX = "options.gem.economics.";
}
