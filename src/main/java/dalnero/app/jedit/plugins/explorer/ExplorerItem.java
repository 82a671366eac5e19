package dalnero.app.jedit.plugins.explorer;

import jedt.app.jedit.JEditExplorerItem;

/**
 * The class is the application item of a simple JTree explorer.
 */
public class ExplorerItem extends JEditExplorerItem {

}
