/*
 * Places the tree item's panel on the left and the node item's panel on the right of a horizontal
 * split pane that fills a panel. Both items must be set, and their own panels built, before
 * setApplicationItem, because their getPanel results are read only once there.
 */
package jkr.datalink.app.component.tree.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jkr.annotations.aspects.browse.BrowsedObject;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.tree.viewer.INodeItem;
import jkr.datalink.iApp.component.tree.viewer.ITreeItem;
import jkr.datalink.iApp.component.tree.viewer.IViewerItem;

public class ViewerItem extends AbstractApplicationItem implements 
                                                                 IViewerItem
{	 
	
	@BrowsedObject
	private INodeItem nodeItem;
	@BrowsedObject
	private ITreeItem treeItem;
	
	/** fields */
	JPanel viewPanel;
	JSplitPane splitPaneH;
	
	/** implement abstract methods */
	@Override
	/** {@inheritDoc} */
	public void setTreeItem(ITreeItem treeItem) 
	{
		this.treeItem = treeItem;		
	}
	@Override
	/** {@inheritDoc} */
	public void setNodeItem(INodeItem nodeItem) 
	{
		this.nodeItem = nodeItem;		
	}
	@Override
	/** {@inheritDoc} */
	public void setApplicationItem() 
	{
		this.viewPanel = new JPanel(new GridBagLayout());
		
		this.splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		this.splitPaneH.setLeftComponent(this.treeItem.getPanel());
		this.splitPaneH.setRightComponent(this.nodeItem.getPanel());
		// The divider starts 180 pixels from the left, so the tree side is that wide at first, and
		// the divider itself is 2 pixels thick.
		this.splitPaneH.setDividerLocation(180);
		this.splitPaneH.setDividerSize(2);
		
		// Weights of 100 with BOTH fill let the split pane grow with the panel.
		this.viewPanel.add (this.splitPaneH, 
				new GridBagConstraints(0, 0, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
	}
	
	@Override
	/** {@inheritDoc} */
	public JPanel getPanel() 
	{		
		return this.viewPanel;
	}	
	

}
