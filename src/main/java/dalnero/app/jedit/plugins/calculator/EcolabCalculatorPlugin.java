/*
 * Declares the jEdit plugin with its name and the prefix for its option keys.
 */
package dalnero.app.jedit.plugins.calculator;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

public class EcolabCalculatorPlugin extends EditPlugin {
	public static final String NAME = "dalnero.calculator";
	public static final String OPTION_PREFIX = "options." + NAME + ".";
}
