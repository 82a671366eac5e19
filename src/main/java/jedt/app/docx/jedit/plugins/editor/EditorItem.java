/*
 * Stacks a file toolbar, an edit toolbar and a scrollable folder tree in three rows. The
 * constructor only sets the layout; setOptionsItem stores the options and builds everything,
 * giving both toolbars the same parameters item. The tree is obtained from the file toolbar, and
 * both toolbar rows take no vertical weight, so the tree fills the remaining height.
 */
package jedt.app.docx.jedit.plugins.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jedt.app.docx.jedit.FileToolBar;
import jedt.app.docx.jedit.plugins.options.OptionsItem;

import jkr.guibuilder.iLib.component.tree.ITreePathSelector;

public class EditorItem extends JPanel
{

	private ITreePathSelector treePathSelector;
	private FileToolBar fileToolBar;
	private EditToolBar editToolBar;
	
	private OptionsItem optionsItem;
	

	public EditorItem()
	{
		setLayout(new GridBagLayout());
	}

	
	/**
	 * Each call rebuilds and adds another set of toolbars and tree, so it is meant to be called
	 * once.
	 */
	public void setOptionsItem(OptionsItem optionsItem)
	{
		this.optionsItem = optionsItem;
		setEditorItem();
	}
	
	
	public void setEditorItem()
	{
		fileToolBar = new FileToolBar();
		fileToolBar.setParametersItem(optionsItem.getParametersItem());
		fileToolBar.setToolBar();
		fileToolBar.addKeyActions();
		
		add(fileToolBar, new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		editToolBar = new EditToolBar();
		editToolBar.setParametersItem(optionsItem.getParametersItem());
		editToolBar.setToolBar();
		editToolBar.addKeyActions();
		
		add(editToolBar, new GridBagConstraints(0, 1, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The tree shown here is the one owned by fileToolBar, so refreshFolderTree on that
		// toolbar updates this display.
		treePathSelector = fileToolBar.getTreePathSelector();
		add(new JScrollPane(treePathSelector.getComponent()), new GridBagConstraints(0, 2, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	/**
	 * Requires setOptionsItem to have run; before that, fileToolBar is null.
	 */
	public void refreshFolderTree()
	{
		fileToolBar.refreshFolderTree();
	}

}
