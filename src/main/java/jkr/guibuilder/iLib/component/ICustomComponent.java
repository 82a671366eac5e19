/*
 * Exposes a Swing component with readable and settable text and an attached user object.
 */
package jkr.guibuilder.iLib.component;

import javax.swing.JComponent;

public interface ICustomComponent 
{

    public String getText();
    public void setText(String text);

    public JComponent getComponent();
    
    public Object getUserObject();
}
