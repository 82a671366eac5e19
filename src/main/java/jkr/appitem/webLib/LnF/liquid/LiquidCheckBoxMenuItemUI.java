/*
 * Reuses LiquidMenuItemUI for check box menu items and differs only in the property prefix it
 * returns.
 */
package jkr.appitem.webLib.LnF.liquid;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * LiquidLookAndFeel check box menu item UI.
 */
public class LiquidCheckBoxMenuItemUI extends LiquidMenuItemUI {
    /**
     * Each component gets a new delegate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new LiquidCheckBoxMenuItemUI();
    }

    @Override
    protected String getPropertyPrefix() {
        return "CheckBoxMenuItem";
    }
}
