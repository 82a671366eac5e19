/*
 * Shows read-only HTML rendered from the text of an ISourceItem. Clicking the refresh button
 * copies sourceItem.getText() into the pane and repaints. The source item is only read when the
 * button is clicked, so it can be set at any time before the first click.
 */
package jedt.w3.app.editor.html;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jedt.w3.iApp.editor.html.IBrowserItem;
import jedt.w3.iApp.editor.html.ISourceItem;

import jkr.core.app.AbstractApplicationItem;

public class BrowserItem extends AbstractApplicationItem implements IBrowserItem {

	private ISourceItem sourceItem;
	
	public void setSourceItem(ISourceItem sourceItem) {
	
		this.sourceItem = sourceItem;
		
	}
	
	public void setApplicationItem() {
		
		browserPanel 	= new JPanel( new GridBagLayout() );
		
		contentPane		= new JEditorPane();
		
		// The content type is set before any text arrives, so setText renders markup instead of
		// showing raw tags.
		contentPane.setContentType( "text/html" );
		
		contentPane.setEditable( false );
	
		// Row 1 has weights of 100 and BOTH fill, so the pane takes all the spare space under the
		// button row.
		browserPanel.add(new JScrollPane( contentPane ), new GridBagConstraints(0,1,1,1,100.0,100.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0) );
		
		bRefresh	= new JButton("refresh");
		
		browserPanel.add( bRefresh, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0) );
		
		bRefresh.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					// A null sourceItem throws a NullPointerException here, at click time, not at
					// setup.
					contentPane.setText(sourceItem.getText());
					repaint();
			}} );
		
	}
	
	public JPanel getPanel() {
		
		return browserPanel;
		
	}
	
	JPanel			browserPanel;

	JEditorPane		contentPane;
	
	JButton			bRefresh;
	
}
