/*
 * Empty plugin class whose constants give the plugin name and the prefix for its option keys.
 */
package jedt.app.docx.jedit.plugins.options;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

public class DocxOptionsPlugin extends EditPlugin {
	public static final String NAME = "docx.parameters";
	public static final String OPTION_PREFIX = "options." + NAME + ".";
}
