/*
 * Shows the raw text of each form response in an editor pane. It registers on the HTML form passed
 * to setHtmlFormular. On events whose name contains "response received", it copies the result's
 * "response" entry into the pane.
 */
package jedt.w3.app.data.retriever.a;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jedt.w3.iApp.data.retriever.a.IResponseItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.guibuilder.lib.component.HTMLFormular;

public class ResponseItem extends AbstractApplicationItem  implements IResponseItem { 

	private HTMLFormular htmlFormular;
	
	JPanel displayPanel;
	JEditorPane editorPane;
	
	@Override
	public void setHtmlFormular(HTMLFormular htmlFormular) {
		this.htmlFormular = htmlFormular;
		this.htmlFormular.addPropertyChangeListener(this);
	}

	@Override
	public void setApplicationItem() {
		
		displayPanel = new JPanel(new GridBagLayout());
		editorPane = new JEditorPane();
		
		displayPanel.add(new JScrollPane(editorPane), 
				new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			
		

	}

	@Override
	public JPanel getPanel() {
		return displayPanel;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {

		if (! e.getPropertyName().contains("response received"))
			return;
		
		// A missing result, or a result without a "response" entry, leaves the pane unchanged.
		Map<String, String> data = htmlFormular.getResult();
		
		if (data == null)
			return;
		
		String response = data.get("response");
		
		if (response == null)
			return;
		
		editorPane.setText(response);		
		repaint();
		
	}
	
}
