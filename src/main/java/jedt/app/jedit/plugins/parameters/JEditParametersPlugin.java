package jedt.app.jedit.plugins.parameters;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * jEdit plugin for the parameters.
 */
@SuppressWarnings("serial")
public class JEditParametersPlugin extends EditPlugin {

	/**
	 * Plugin name registered for jEdit.
	 */
	public static final String NAME = "jedit.parameters";
	/**
	 * Prefix of the option property keys for this plugin; key names are appended directly, so it
	 * keeps its trailing dot.
	 */
	public static final String OPTION_PREFIX = "options.jedit.parameters.";
}
