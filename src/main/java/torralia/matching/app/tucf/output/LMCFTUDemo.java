/*
 * Panel that holds a Mechanism and exposes its WAGES array and its foc() result. It lays out a
 * table in the center with a menu bar above. Table.setStyle picks a label's font and color from a
 * one-letter style code.
 */
package torralia.matching.app.tucf.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.matching.lib.economics.tucf.Mechanism;

public class LMCFTUDemo extends JPanel {
    public Mechanism M;
    /**
     * Returns the mechanism's own WAGES array reference, not a copy.
     */
    public double[][] getWages() { return M.WAGES; }
    /**
     * Delegates to M.foc() on every call.
     */
    public double[][] getFOC() { return M.foc(); }
    public void setField(int field) {
    }
    private Table table;
    private DemoMenu MENU;
    private JLabel workers=new JLabel("WORKERS");
    private JLabel firms=new JLabel("FIRMS");
    private JLabel indices=new JLabel("indices");
    private JLabel weights=new JLabel("weights");
    private JLabel prices=new JLabel("workers' utilities");
    private JLabel profits=new JLabel("firm' profits");
    private JLabel eq=new JLabel("");
    private JLabel numIter=new JLabel("");
    private JLabel[] workers_indices;
    private JLabel[] firms_indices;
    private JLabel[] workers_weights;
    private JLabel[] firms_weights;
    private JLabel[][] flows;
    private JLabel[] workers_prices;
    private JLabel[] firms_prices;
    /**
     * Fonts used by setStyle for the default and the marked looks.
     */
    Font DEFAULT;
    Font MARK;
    
    /**
     * Places the table in the center, then fills the start, set and look menus and adds the menu
     * bar at the top; every item is followed by a separator.
     */
    private void jbInit() throws Exception {
	this.setLayout(new BorderLayout());
	this.table=new Table();
	add(table,BorderLayout.CENTER);
	
	MENU.add(MENU.startMenu); MENU.add(MENU.setMenu); MENU.add(MENU.lookMenu);
	MENU.startMenu.add(MENU.nextItem); MENU.startMenu.addSeparator();
	MENU.setMenu.add(MENU.setParamItem); MENU.setMenu.addSeparator();MENU.setMenu.add(MENU.resetItem);MENU.setMenu.addSeparator();
	MENU.lookMenu.add(MENU.surplusItem); MENU.lookMenu.addSeparator();
	MENU.lookMenu.add(MENU.wagesItem);MENU.lookMenu.addSeparator();
	MENU.lookMenu.add(MENU.demandItem);MENU.lookMenu.addSeparator();
	MENU.lookMenu.add(MENU.focItem);MENU.lookMenu.addSeparator();
	// validate lays out the menu bar once all menus and items are in place.
	MENU.validate(); this.add(MENU,BorderLayout.NORTH);
    }
    
    class Table extends JComponent {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	public void setStyle(JComponent label,char style) {
	    // Codes: 'd' gives the default font in black, 'x' the marked font in black, 'G' the marked
	    // font in green, and 'g' the default font in gray; any other code changes nothing.
	    if(style!='d') {
		if (style=='x') {         //black, marked font
		    label.setFont(MARK);
		    label.setForeground(Color.BLACK);
		}
		else if(style=='G') { //green, marked font
		    label.setFont(MARK);
		    label.setForeground(Color.GREEN);
		}
		else if(style=='g') { //gray
		    label.setFont(DEFAULT);
		    label.setForeground(Color.GRAY);
		}
	    }
	    else { //default style
		label.setFont(DEFAULT);
		label.setForeground(Color.BLACK);
	    }
	}
    }
}
