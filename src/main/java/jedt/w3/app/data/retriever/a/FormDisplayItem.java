/*
 * Loads an HTML form into an editor pane and lets the user reload it from any typed address. A
 * properties file, set directly or through a "propertiesFile" event from the link tree, names the
 * form file. The form's location is resolved next to the properties file, shown in the location
 * field and loaded through formLoadAction. Each load also stores the fetched page content as the
 * "source" attribute. runApplicationItem hands the form to the status panel and starts its timer.
 */
package jedt.w3.app.data.retriever.a;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jedt.w3.iAction.data.retriever.IFormLoadAction;
import jedt.w3.iApp.data.retriever.a.IFormDisplayItem;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.lib.AttributeChangeEvent;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.IHTMLFormular;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

public class FormDisplayItem extends AbstractApplicationItem  implements IFormDisplayItem {

	private String formFilePath;
	
	private IHTMLFormular htmlFormular;
	private IFormLoadAction formLoadAction;
	private IStatusPanel statusPanel;
	private IAbstractApplicationItem linkTreeItem;
	
	JPanel browserPanel;
	JTextField location;
	
	@ContextInputLabel(configPath = "resources/jkr/weblink/app/data/retriever/a/ContextInputViewSource.xml", valign = -1, width = 500, height = 400, hasControls = false)
	JLabel viewSrc;

	@Override
	public void setStatusPanel(IStatusPanel statusPanel) {
		this.statusPanel = statusPanel;
		this.statusPanel.setProgressVisible(false);
	}

	@Override
	public void setFormLoadAction(IFormLoadAction formLoadAction) {
		this.formLoadAction = formLoadAction;
		// The form is taken from the load action, so the pane shown and the form given to the
		// status panel are the ones the action fills.
		this.htmlFormular = formLoadAction.getHtmlFormular();
	}

	@Override
	public void setLinkTreeItem(IAbstractApplicationItem linkTreeItem) {
		this.linkTreeItem = linkTreeItem;
		this.linkTreeItem.addAttributeChangeListener(this);
	}

	@Override
	public void setPropertiesFile(String filePath) {
	
		Properties properties = new Properties();
		try {
		
			properties.load(PathResolver.getResourcePath(filePath, getClass()));
			
			String formFileName = properties.getProperty("formFile");
			// The form path is built from the URL of the properties file, not from the resource
			// path loaded above.
			setFormFilePath(PathResolver.getResourceUrl(filePath, getClass()).toString(), formFileName);
			
			// location is created in setApplicationItem, which must run before a properties file
			// is set.
			location.setText(formFilePath);
			loadUrl(formFilePath);
			
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void setApplicationItem() {
		
		browserPanel = new JPanel(new GridBagLayout());
		
		// Browser ////
		
		location = new JTextField();	
		browserPanel.add(location, 
				new GridBagConstraints(0, 0, 1, 1, 100.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		location.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Pressing Enter loads whatever address is typed, not only paths built from
					// properties.
					loadUrl(location.getText());
				}				
			}
		});
		
		///// form
		
		browserPanel.add(new JScrollPane(formLoadAction.getHtmlFormular().getEditorPane()), 
				new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		// view source

		viewSrc = new JLabel("view source");
		browserPanel.add(viewSrc, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
	}
	
	@Override
	public void runApplicationItem() {

		statusPanel.setInspectedObject(htmlFormular);
		statusPanel.startTimer();
	}

	@Override
	public JPanel getPanel() {
		return browserPanel;
	}
	
	@Override
	public void attributeChanged(AttributeChangeEvent e) {
		
		if (e.getName().equals("propertiesFile")) {
			String propertiesFilePath = e.getAttributeNew();
			setPropertiesFile(propertiesFilePath);
		}
	}
	
	private void loadUrl(String url) {
		
        formLoadAction.setUrl(url);
        formLoadAction.actionPerformed(null);
        // The action runs directly on the calling thread, and its fetched content is published as
        // the "source" attribute.
        setAttribute("source", formLoadAction.getUrlContent());
		repaint();
	}
	
	private void setFormFilePath(String propertiesFilePath, String formFileName) {
		// The directory part, up to and including the last slash, is kept. The file name is
		// formFileName, or else the properties file's own name with ".properties" changed to
		// ".html": for ".../forms/quote.properties" with no formFile the result is
		// ".../forms/quote.html". With no slash, index is -1 and the whole string becomes the
		// name.
		int index = propertiesFilePath.lastIndexOf("/");		
		formFilePath = 
				propertiesFilePath.substring(0, index+1) + 
				(formFileName == null ? propertiesFilePath.substring(index+1, propertiesFilePath.length())
										.replace(".properties", ".html") : formFileName);
	}
}
