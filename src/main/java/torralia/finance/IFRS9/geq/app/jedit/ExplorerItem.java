package torralia.finance.IFRS9.geq.app.jedit;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JScrollPane;

import jedt.app.jedit.JEditExplorerItem;
import jedt.app.jedit.toolbar.FileToolBar;

/**
 * 
 * The main panel to deal with global economic models
 * within a jEdit plugin
 *
 */

public class ExplorerItem extends JEditExplorerItem {
	
	private FileToolBar fileToolBar;

	// set explorer-panel and toolbar
	@Override
	public void setExplorerItem() {
		
        // Create and add the toolbar
        fileToolBar = new FileToolBar();
        // The parameters item must be set before setToolBar builds the toolbar from it.
        fileToolBar.setParametersItem(parametersItem);
        fileToolBar.setToolBar();
        fileToolBar.addKeyActions();
        fileToolBar.setExplorerPanel(this);
        add(fileToolBar, new GridBagConstraints(0, 0, 1, 1, 100, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));

		// Create Tree Selections Panel
        treePathSelector = fileToolBar.getTreePathSelector();
        // Add the structure pane
		add(new JScrollPane(treePathSelector.getComponent()),
            new GridBagConstraints(0, 2, 1, 1, 100, 100
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(5, 5, 5, 5), 0, 0));

	}
	
	@Override
	public FileToolBar getFileToolBar(){
		return fileToolBar;
	}

}
