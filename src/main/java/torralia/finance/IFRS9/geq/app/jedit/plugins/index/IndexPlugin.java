package torralia.finance.IFRS9.geq.app.jedit.plugins.index;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

/**
 * Index plugin.
 */
public class IndexPlugin extends EditPlugin
{
    // PUBLIC MEMBERS //
    // names
    /**	Plugin name. */
    public static final String NAME = "gem.finance.index";
    /**	Name of the properties. */
    public static final String OPTION_PREFIX = "options." + NAME + ".";

}
