/*
 * Shows one tree node's info text and value text in two read-only text areas, stacked top and
 * bottom in a split pane inside a titled panel. setApplicationItem must run before setNodeInfo,
 * which fills the areas from the node given to setTreeNode.
 */
package jkr.datalink.app.component.tree.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.tree.viewer.INodeItem;
import jkr.datalink.iLib.data.component.tree.ITreeNode;

public class NodeItem extends AbstractApplicationItem implements 
                                                                 INodeItem
{
	private ITreeNode treeNode;
	
	/** fields */
	JPanel nodePanel;
	JSplitPane splitPaneH;
	JTextArea infoArea;
	JTextArea valueArea;
	
	/** implement abstract methods */	
	@Override
	/** {@inheritDoc} */
	public void setTreeNode(ITreeNode treeNode) 
	{
		// Only stores the node; the areas keep their old text until setNodeInfo is called.
		this.treeNode = treeNode;		
	}
	@Override
	/** {@inheritDoc} */
	public void setApplicationItem() 
	{
		this.nodePanel = new JPanel(new GridBagLayout());
		this.nodePanel.setBorder(BorderFactory.createTitledBorder("View Tree Node"));
		
		this.splitPaneH = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		this.infoArea = new JTextArea();
		// Not editable, so the text changes only through setNodeInfo.
		this.infoArea.setEditable(false);
		this.infoArea.setBorder(BorderFactory.createTitledBorder("Node Info"));
		this.valueArea = new JTextArea();
		this.valueArea.setEditable(false);
		this.valueArea.setBorder(BorderFactory.createTitledBorder("Node Value"));
		this.splitPaneH.setTopComponent(new JScrollPane(this.infoArea));
		this.splitPaneH.setBottomComponent(new JScrollPane(this.valueArea));
		// Places the divider 100 pixels from the top, so the info area starts at that height and
		// the value area gets the rest.
		this.splitPaneH.setDividerLocation(100);
		this.splitPaneH.setDividerSize(2);
		
		this.nodePanel.add (this.splitPaneH, 
				new GridBagConstraints(0, 0, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
	}
	
	@Override
	/** {@inheritDoc} */
	public void setNodeInfo() 
	{
		// With no node set the call does nothing and leaves the areas as they were.
		if (this.treeNode != null) 
		{			
			this.infoArea.setText(this.treeNode.getInfo());
			this.valueArea.setText(this.treeNode.valueToString());
			this.repaint();
		}
	}
	
	@Override
	/** {@inheritDoc} */
	public JPanel getPanel() 
	{		
		return this.nodePanel;
	}
	

	

}
