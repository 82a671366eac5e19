// Stand-in for the separator UI of the Liquid look and feel (no registry serves that library):
// the basic separator UI.
package jkr.appitem.webLib.LnF.liquid;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public class LiquidSeparatorUI extends BasicSeparatorUI {
	public static ComponentUI createUI(JComponent c) {
		return new LiquidSeparatorUI();
	}
}
