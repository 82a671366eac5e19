package jedt.app.jedit.plugins.explorer;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * jEdit component plugin for the explorer.
 *
 */
@SuppressWarnings("serial")
public class JEditExplorerPlugin extends EditPlugin {

	/**
	 * Plugin name registered for jEdit.
	 */
	public static final String NAME = "jedit.explorer";
	/**
	 * Prefix of the option property keys for this plugin; key names are appended directly, so it
	 * keeps its trailing dot.
	 */
	public static final String OPTION_PREFIX = "options.jedit.explorer.";
}
