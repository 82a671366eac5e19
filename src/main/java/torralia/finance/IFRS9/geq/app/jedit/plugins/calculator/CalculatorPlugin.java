package torralia.finance.IFRS9.geq.app.jedit.plugins.calculator;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 *
 * <p> Title: CalculatorPlugin </p>
 *
 * <p> Description: dalneRo jEdit plugin. </p>
 *
 *
 */
public class CalculatorPlugin extends EditPlugin {

	//	the plugin NAME
	public static final String NAME = "gem.math.calculator";
	
	//	the plugin OPTION_PREFIX
	public static final String OPTION_PREFIX = "options."+NAME+".";
	
}
