// Stand-in for the menu item UI of the Liquid look and feel (no registry serves that library):
// the basic menu item UI.
package jkr.appitem.webLib.LnF.liquid;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class LiquidMenuItemUI extends BasicMenuItemUI {
	public static ComponentUI createUI(JComponent c) {
		return new LiquidMenuItemUI();
	}
}
