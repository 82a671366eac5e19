/*
 * Holds three menus and seven items as public fields, each made only with its caption. This class
 * adds none of them to the bar and attaches no listeners.
 */
package torralia.matching.app.tucf.output;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar of the TU matching demo; LMCFTUDemo puts the items into the menus.
 */
public class DemoMenu extends JMenuBar {
	public JMenu startMenu = new JMenu("Start");
	public JMenu setMenu = new JMenu("Set");
	public JMenu lookMenu = new JMenu("Look");
	public JMenuItem nextItem = new JMenuItem("Next");
	public JMenuItem setParamItem = new JMenuItem("Parameters");
	public JMenuItem resetItem = new JMenuItem("Reset");
	public JMenuItem surplusItem = new JMenuItem("Surplus");
	public JMenuItem wagesItem = new JMenuItem("Wages");
	public JMenuItem demandItem = new JMenuItem("Demand");
	public JMenuItem focItem = new JMenuItem("FOC");
}
