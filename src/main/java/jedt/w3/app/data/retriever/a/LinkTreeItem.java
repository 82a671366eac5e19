/*
 * Shows a tree of links built from a file and announces the chosen link to its listeners.
 * Selecting a node that has a configuration file path fires a "url" event with the link's address
 * and then a "propertiesFile" event with that path; the form and data items use these events to
 * reload.
 */
package jedt.w3.app.data.retriever.a;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;

import jedt.w3.iApp.data.retriever.a.ILinkTreeItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.lib.AttributeChangeEvent;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.ITreeNodeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

public class LinkTreeItem extends AbstractApplicationItem  implements ILinkTreeItem { 

	private String linkTreeFilePath;
	private ITreeBuilderKR08 treeBuilder;
	private ITreeKR08 linkTree;
	
	JPanel treePanel;
	
	@Override
	public void setLinkTreeFile(String propertiesFile) {
		
		 linkTreeFilePath = PathResolver.getResourcePath(propertiesFile, getClass()); 
	}

	@Override
	public void setTreeBuilder(ITreeBuilderKR08 treeBuilder) {
		this.treeBuilder = treeBuilder;
	}

	@Override
	public void setApplicationItem() {
		
		treePanel = new JPanel(new GridBagLayout());
		
		// setLinkTreeFile and setTreeBuilder must be called before this method.
		linkTree = treeBuilder.createTreeInstance(linkTreeFilePath, true);
		linkTree.getJTree().addTreeSelectionListener(this);
		
		treePanel.add(new JScrollPane((JTree)linkTree), 
				new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public JPanel getPanel() {
		return treePanel;
	}

	@Override
	public void valueChanged(TreeSelectionEvent event) {
		
		if (event.getSource() == linkTree) {

			ITreeNodeKR08 link = (ITreeNodeKR08) linkTree.getJTree().getLastSelectedPathComponent();
			
			// Nodes with no configuration path, or only a blank one, fire nothing.
			if (link == null || link.getAppClassConfigFilePath() == null || link.getAppClassConfigFilePath().trim().equals(""))
				return;
				
			String propertiesFilePath = link.getAppClassConfigFilePath();
			
			// The url joins the parent node's text and the node's text directly, so a parent "a/"
			// and a node "b" give "a/b"; the url event is fired before the properties event.
			AttributeChangeEvent e1 = new AttributeChangeEvent(this, "url", "", link.getNodeParent().getText()+link.getText());
			fireAttributeChangeEvent(e1);
			
			AttributeChangeEvent e2 = new AttributeChangeEvent(this, "propertiesFile", "", propertiesFilePath);
			fireAttributeChangeEvent(e2);
		}
		
	}

}
