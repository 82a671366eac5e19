/*
 * Editor plugin class holding the plugin name; option keys are prefixed
 * "options.gem.finance.merton.".
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.merton;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

public class MertonPlugin extends EditPlugin {
	public static final String NAME = "gem.finance.merton";

	public static final String OPTION_PREFIX = "options."+NAME+'.';
}
