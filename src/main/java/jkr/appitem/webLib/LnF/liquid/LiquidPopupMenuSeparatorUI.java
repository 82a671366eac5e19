/*
 * Gives popup menu separators the LiquidSeparatorUI behaviour, creating one delegate per
 * component.
 */
package jkr.appitem.webLib.LnF.liquid;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class LiquidPopupMenuSeparatorUI extends LiquidSeparatorUI {
	public static ComponentUI createUI(JComponent c) {
        return new LiquidPopupMenuSeparatorUI();
    }
}
