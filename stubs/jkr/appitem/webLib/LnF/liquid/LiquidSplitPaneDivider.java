// Stand-in for the split pane divider of the Liquid look and feel (no registry serves that
// library): the basic divider.
package jkr.appitem.webLib.LnF.liquid;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class LiquidSplitPaneDivider extends BasicSplitPaneDivider {
	private static final long serialVersionUID = 1L;

	public LiquidSplitPaneDivider(BasicSplitPaneUI ui) {
		super(ui);
	}
}
