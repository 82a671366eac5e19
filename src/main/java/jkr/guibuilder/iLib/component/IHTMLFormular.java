/*
 * Declares an HTML form shown in a JEditorPane, with string-to-string results and property-change
 * listeners that can be registered.
 */
package jkr.guibuilder.iLib.component;

import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.JEditorPane;

public interface IHTMLFormular{

	
    public Map<String, String> getResult();
    
    
   
	
    public JEditorPane getEditorPane();
    
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
   

}
