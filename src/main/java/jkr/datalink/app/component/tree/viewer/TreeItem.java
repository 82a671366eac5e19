package jkr.datalink.app.component.tree.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.tree.viewer.ITreeItem;
import jkr.datalink.iLib.data.component.tree.ITreeModel;
import jkr.datalink.iLib.data.component.tree.ITreeNode;

/**
 * Shows a tree model in a scrolled tree and reports the selected node to its listener.
 */
public class TreeItem extends AbstractApplicationItem implements 
                                                                 ITreeItem
{
	private ITreeModel treeModel;
	private TreeSelectionListener treeSelectionListener;
	
	/** fields */
	JPanel treePanel;
	JTree tree;
	
	/** implement abstract methods */
	@Override
	/** {@inheritDoc} */
	public void setTreeModel(ITreeModel treeModel) 
	{
		// The model may be set before or after setApplicationItem. Once the tree exists, it is
		// swapped in place.
		this.treeModel = treeModel;
		if (this.tree != null) 
		{
			this.tree.setModel(treeModel);
		}
	}
	
	@Override
	/** {@inheritDoc} */
	public void setTreeSelectionListener(TreeSelectionListener listener) 
	{
		// A listener set before the tree is built is added when setApplicationItem builds it.
		if (this.tree != null && this.treeSelectionListener != null) 
		{
			this.tree.removeTreeSelectionListener(this.treeSelectionListener);
		}
		// Only the listener given last stays attached. Passing null removes the previous one.
		this.treeSelectionListener = listener;
		if (this.tree != null && listener != null) 
		{
			this.tree.addTreeSelectionListener(listener);
		}
	}
	
	@Override
	/** {@inheritDoc} */
	public void setApplicationItem() 
	{
		this.treePanel = new JPanel(new GridBagLayout());
		this.treePanel.setBorder(BorderFactory.createTitledBorder("Tree"));
		
		// A null model gives an empty tree until setTreeModel is called.
		this.tree = new JTree(this.treeModel);
		// Single selection makes the last selected path component the only selected node, which is
		// what getSelectedNode relies on.
		this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		if (this.treeSelectionListener != null) 
		{
			this.tree.addTreeSelectionListener(this.treeSelectionListener);
		}
		
		// The weights and BOTH fill make the scroll pane take all of the panel's space.
		this.treePanel.add (new JScrollPane(this.tree), 
				new GridBagConstraints(0, 0, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
	}
	
	@Override
	/** {@inheritDoc} */
	public void updateTree() 
	{
		// Nodes are added to the model's nodes directly, so the model is told to reload them.
		if (this.treeModel instanceof DefaultTreeModel) 
		{
			((DefaultTreeModel) this.treeModel).reload();
		}
		// Other model types must fire their own change events. Repainting only makes sense once
		// the panel exists.
		if (this.tree != null) 
		{
			this.repaint();
		}
	}
	
	@Override
	/** {@inheritDoc} */
	public ITreeNode getSelectedNode() 
	{
		// Returns null before the tree is built, when nothing is selected, or when the selection
		// is not an ITreeNode.
		Object node = this.tree == null ? null : this.tree.getLastSelectedPathComponent();
		return node instanceof ITreeNode ? (ITreeNode) node : null;
	}
	
	@Override
	/** {@inheritDoc} */
	public JPanel getPanel() 
	{		
		// This is null until setApplicationItem has built the panel.
		return this.treePanel;
	}
}
