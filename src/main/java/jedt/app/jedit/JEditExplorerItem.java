package jedt.app.jedit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jedt.app.jedit.toolbar.FileToolBar;

import jkr.datalink.iApp.input.IParametersItem;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;

/**
 * A panel for displaying the folder structure of jedit  
 */
public class JEditExplorerItem extends JPanel {
	
	// tree panel for file selection
	protected ITreePathSelector treePathSelector;
	// panel for displaying parameters 
	//
	protected IParametersItem parametersItem;
	// file tool bar
	protected FileToolBar fileToolBar; 

	/**
	 * Panel holding the file tool bar above the folder tree in a GridBag layout.
	 */
	public JEditExplorerItem() {
		super();
		
		// set layout
		setLayout(new GridBagLayout());
	}
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}
	
	/**
	 * Call setParametersItem first; the tool bar gets parametersItem before setToolBar builds it.
	 */
	public void setExplorerItem() {
		
		// add file tool bar
		fileToolBar = new FileToolBar();
		fileToolBar.setParametersItem(parametersItem);
		fileToolBar.setToolBar();
		fileToolBar.addKeyActions();
		// Weighty 0 keeps the tool bar at its preferred height, so extra height goes to the tree.
		this.add(
			fileToolBar,
			new GridBagConstraints(
				0,0, // gridx, gridy
				1,1, // gridwidth, gridheight
				100.0,0.0, // weightx, weighty
				GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
				new Insets(0,0,0,0), // padding
				0,0 // ipadx, ipady
			)
		);
		// get tree path selector
		treePathSelector = fileToolBar.getTreePathSelector();
		
		// add tree panel
		//
		this.add(
			new JScrollPane(
				treePathSelector.getComponent()
			),
			new GridBagConstraints(
				0,2, // gridx, gridy
				1,1, // gridwidth, gridheight
				100.0,100.0, // weightx, weighty
				GridBagConstraints.CENTER,GridBagConstraints.BOTH,
				new Insets(5,5,5,5), // padding
				0,0 // ipadx, ipady
			)
		);
	}
	public FileToolBar getFileToolBar() {
		return this.fileToolBar;
	}
}
