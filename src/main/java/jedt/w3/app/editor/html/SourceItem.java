/*
 * Holds editable HTML source in a text area that starts as an empty html/body skeleton. getText
 * returns whatever the user has typed. It throws a NullPointerException if called before
 * setApplicationItem has created the area.
 */
package jedt.w3.app.editor.html;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jedt.w3.iApp.editor.html.ISourceItem;

import jkr.core.app.AbstractApplicationItem;

public class SourceItem extends AbstractApplicationItem implements ISourceItem {
	
	public void setApplicationItem() {
		
		sourcePanel = new JPanel( new GridBagLayout() );
		
		sourceArea	= new JTextArea();
		
		sourceArea.setText("<html>\n<body>\n\n </body>\n</html>");
		
		// Row 1 with weights of 100 and BOTH fill stretches the text area over the whole panel.
		sourcePanel.add( new JScrollPane( sourceArea ), new GridBagConstraints(0,1,1,1,100.0,100.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0) );
		
	}
	
	public String getText() {
		
		return sourceArea.getText();
		
	}
	
	public JPanel getPanel() {
		
		return sourcePanel;
		
	}
	
	JPanel		sourcePanel;
	
	JTextArea	sourceArea;
	
}
