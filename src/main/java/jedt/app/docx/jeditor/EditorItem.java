/*
 * Editor item built on a ParametersItem. It places a toolbar and a JEditor into panels of its
 * generated form and hooks up the template tree. setApplicationItem builds the form, removes the
 * inherited save-parameters button, lays out the toolbar and the editor, and installs a file
 * filter on the tree selector. runApplicationItem then hands the toolbar the options item, tree
 * selector, actions and editor. It must therefore follow setApplicationItem, which creates the
 * toolbar, and the two action setters must be called before it for the toolbar to receive them.
 */
package jedt.app.docx.jeditor;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import jedt.iAction.docx.IEditDocxFileAction;
import jedt.iAction.docx.IUnzipDocxFileAction;

import jkr.core.app.ApplicationManager;
import jkr.datalink.app.input.ParametersItem;
import jkr.guibuilder.iLib.component.tree.ITreePathFilter;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;

import org.jeditor.gui.JEditor;
import org.jeditor.scripts.TextTokenMarker;

/**
 * The EditorItem defines the creation of component containing set parameters. 
 */
public class EditorItem extends ParametersItem {
	private JEditor docxEditor = new JEditor();
	private OptionsItem optionsItem;
	private ITreePathSelector treePathSelector;
	private IUnzipDocxFileAction unzipDocxFileAction;
	private IEditDocxFileAction editDocxFileAction;
	private EditorToolBar editToolBar;
	
	//----------------------------------------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------------------------------------
	
	public EditorItem() {
		super(null);
	}
	
	public void setUnzipDocxFileAction(IUnzipDocxFileAction unzipDocxFileAction) {
		this.unzipDocxFileAction = unzipDocxFileAction;
	}
	
	public void setEditDocxFileAction(IEditDocxFileAction editDocxFileAction) {
		this.editDocxFileAction = editDocxFileAction;
		// The editor exists from construction, so the action gets it even when this setter runs
		// before the form is built.
		this.editDocxFileAction.setXmlEditor(docxEditor);
	}
	
	//----------------------------------------------------------------------------------------------
	// Building components and panels of the application 
	//----------------------------------------------------------------------------------------------
		
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		
		parameterPanel.remove(bSaveParams);
		//----------- Creating panels ---------------------------------------------------------
		JPanel editPanel = (JPanel)getComponent("component[@id='editPanel']");
		JPanel controlPanel = (JPanel)getComponent("component[@id='controlPanel']");
		editToolBar = new EditorToolBar();
		editToolBar.setToolBar();
		controlPanel.add(editToolBar, new GridBagConstraints(0, 0, 1, 1, 100, 0,
                                 							 GridBagConstraints.CENTER,
                                 							 GridBagConstraints.HORIZONTAL,
                                 							 new Insets(0, 0, 0, 0), 0, 0));
		
		docxEditor.setTokenMarker(new TextTokenMarker());
		// add the editor to the panel
		editPanel.add(docxEditor, new GridBagConstraints(0, 0, 1, 1, 100, 100,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
		
		// getCustomContent yields the tree selector held by the form component; the filter set on
		// it decides which files the tree lists.
		treePathSelector = (ITreePathSelector)panelKR09.getComponent("component[@id='treePathSelector']").getCustomContent();
		treePathSelector.setTreePathFilter(new DocxFileFilter());
		
		docxEditor.setCaretVisible(true);
	}
	
	//----------------------------------------------------------------------------------------------
	// Wiring the toolbar to the options, tree selector, actions and editor
	//----------------------------------------------------------------------------------------------
	
	@Override
	public void runApplicationItem() {
		// When no references are registered for this item, optionsItem stays null and is passed on
		// as the toolbar's parameters item, which the Refresh, Wrap, GoTo and highlight handlers
		// read.
		if (ApplicationManager.getApplicationItemReferences(this) != null)
			optionsItem = (OptionsItem)ApplicationManager.getApplicationItemReferences(this).get("OptionsItem");
		
		editToolBar.setEditorItem(this);
		editToolBar.setParametersItem(optionsItem);
		editToolBar.setTreePathSelector(treePathSelector);
		editToolBar.setUnzipDocxFileAction(unzipDocxFileAction);
		editToolBar.setEditDocxFileAction(editDocxFileAction);
		editToolBar.setDocxEditor(docxEditor);
	}
	
	public ITreePathSelector getTreePathSelector() {
		return treePathSelector;
	}
	private static class DocxFileFilter implements ITreePathFilter {

		@Override
		public boolean includeAsTreePath(File file) {
			String fileName = file.getName();
			// && binds tighter than ||, so folders pass unless named "_tmp", and files pass only
			// with a .docx or .xml ending. For example, "reports" and "a.docx" are listed, while
			// "_tmp" and "notes.txt" are not.
			if ((file.isDirectory() && !fileName.equals("_tmp")) || !file.isDirectory() &&
				(fileName.endsWith(".docx") || fileName.endsWith(".xml"))) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean isSelectable(DefaultMutableTreeNode node) {
			return false;
		}
		
	}
}
