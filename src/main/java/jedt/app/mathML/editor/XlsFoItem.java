/*
 * Displays text delivered by property change events in a scrollable text pane. It registers itself
 * as a listener on every supplied PropertyChangeSupport, and setApplicationItem must build the
 * pane before any matching event arrives.
 */
package jedt.app.mathML.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import jedt.iApp.mathML.editor.IXlsFoItem;

import jkr.core.app.AbstractApplicationItem;

public class XlsFoItem extends AbstractApplicationItem implements IXlsFoItem {


	JPanel xlsFoPanel;
	JTextPane xlsFoTextPane;
	
	
	
	@Override
	public void setPropertyChangeSupport(
			Set<PropertyChangeSupport> propertyChangeSupportList) {
		for(PropertyChangeSupport propertyChangeSupport : propertyChangeSupportList)
		{
			propertyChangeSupport.addPropertyChangeListener(this);
		}
		
	}

	@Override
	public void setApplicationItem() {
		xlsFoPanel=new JPanel(new GridBagLayout());
		
		xlsFoTextPane=new JTextPane();
		// The scroll pane is the panel's only component, so its grid position has no effect and
		// its weights make it fill the whole panel.
		xlsFoPanel.add(new JScrollPane(xlsFoTextPane),new GridBagConstraints(0,1,2,1,100,100,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
				
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {		
		// The match is a case-insensitive substring test on the property name, and the new value
		// must be a String or the cast throws.
		if(evt.getPropertyName().toLowerCase().contains("xls-fo"))
		{
			String xlsFoContent=(String)evt.getNewValue();
			xlsFoTextPane.setText(xlsFoContent);
			this.repaint();
		}
	}

	@Override
	public JPanel getPanel() {
		return xlsFoPanel;
	}
	

}
