/*
 * Edit plugin adding nothing to EditPlugin but its name and option-key prefix constants.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.parameters;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

public class GemParametersPlugin extends EditPlugin {

	static public final String NAME = "gem.parameters";
	
	static public final String OPTION_PREFIX = "options.gem.parameters.";

}
