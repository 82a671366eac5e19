/*
 * Split pane delegate built on BasicSplitPaneUI that puts in a LiquidSplitPaneDivider instead of
 * the default divider; createUI returns a new delegate for each component.
 */
package jkr.appitem.webLib.LnF.liquid;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class LiquidSplitPaneUI extends BasicSplitPaneUI 
{
    public static ComponentUI createUI(JComponent x) 
    {
        return new LiquidSplitPaneUI();
    }    
    
    @Override
    public BasicSplitPaneDivider createDefaultDivider() 
    {
        return new LiquidSplitPaneDivider(this);
    }
}
