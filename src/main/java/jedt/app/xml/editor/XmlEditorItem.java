/*
 * Browses a folder tree of XML-like files and edits one file at a time in a JEditor. Refresh reads
 * the base and input folders from the options item and reloads the tree. Load turns the tree
 * selection into a folder path and file name and passes the full path to the edit action. Save, by
 * button or the C+s binding, asks the same action to write back. runApplicationItem must run
 * before Refresh, since it fetches the options item, and the edit action must be set before Load
 * or Save; getAttribute exposes the folder and the selected file to the transform item.
 */
package jedt.app.xml.editor;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jedt.iAction.xml.editor.IEditXmlFileAction;

import jkr.core.app.ApplicationManager;
import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.guibuilder.iLib.component.tree.ITreePathFilter;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.iLib.panel.IComponentKR09;

import org.jeditor.gui.JEditor;
import org.jeditor.scripts.TextTokenMarker;

public class XmlEditorItem extends ParametersItem {

	protected JEditor xmlEditor;
	protected IEditXmlFileAction editXmlFileAction;
	
	protected IComponentKR09 treeComponent;
	protected ITreePathSelector treePathSelector;
	protected TreePath path;
	/**
	 * Nodes of the last tree selection, root first. It is null when nothing was selected, which
	 * makes loadXmlFile return at once.
	 */
	protected Object[] sPath;
	
	protected String baseFolderPath, xmlFolderPath, selFolderPath;
	protected String xmlRelFilePath, xmlFileName;
		
	protected IParametersItem optionsItem;

	public XmlEditorItem() {
		super(null);
		xmlEditor = new JEditor();
	}
	
	public void setEditXmlFileAction(IEditXmlFileAction editXmlFileAction) {
		this.editXmlFileAction = editXmlFileAction;
		// Gives the action this item's editor to work on.
		this.editXmlFileAction.setXmlEditor(xmlEditor);
	}
	
	@SuppressWarnings("serial")
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		parameterPanel.remove(bSaveParams);
		JPanel editPanel = (JPanel) getComponent("component[@id='editPanel']");
		//set edit Panel
		TextTokenMarker txMarker = new TextTokenMarker();
		xmlEditor.setTokenMarker(txMarker);
		xmlEditor.getInputHandler().addKeyBinding("C+s", new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                saveXmlFile();
            }	
		});
		editPanel.add(xmlEditor, 
				new GridBagConstraints(0, 0, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						new Insets(5, 5, 5, 5), 0, 0));
		
		treeComponent = panelKR09.getComponent("component[@id='treePathSelector']");
		treePathSelector = (ITreePathSelector) (treeComponent.getCustomContent());
		treePathSelector.setTreePathFilter(new XmlFileFilter());
		
		bRefresh = (JButton) getComponent("component[@id='bRefresh']");
		bRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshPathList("xmlInputFolderPath", "Xml File Tree Updated.");
			}
		});	
		
		bLoad = (JButton) getComponent("component[@id='bLoad']");
		bLoad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {				
				// Rebuilds the selection first, so Load uses the node selected now and not state
				// left by an earlier key press.
				buildSelectedPaths();
				loadXmlFile();
			}
		});
		
		bSave = (JButton) getComponent("component[@id='bSave']");
		bSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {				
				saveXmlFile();
			}
		});
		
		treePathSelector.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {		}	
			@Override
			public void keyReleased(KeyEvent e) {	}
			@Override
			public void keyPressed(KeyEvent e) {
				// Every key press refreshes selFolderPath, sPath and xmlFileName; only Ctrl+L goes
				// on to load.
				buildSelectedPaths();
				if (e.isControlDown()) {
					switch (e.getKeyCode()) {		
						case KeyEvent.VK_L : {
							loadXmlFile();
							break;
						}
					}
				}
			}
		});
	}
	
	@Override
	public void runApplicationItem() {
		// References exist only if addApplicationItemReference was called for this item. Otherwise
		// optionsItem stays null, and refreshPathList dereferences it.
		if (ApplicationManager.getApplicationItemReferences(this) != null) {
			optionsItem = (IParametersItem) ApplicationManager.getApplicationItemReferences(this).get("OptionsItem");
		}
	}
	
	@Override
	public String getAttribute(Object key) {
		String val;
		// Returns the relative folder read at the last refresh, or null before any refresh.
		if (key.equals("xmlFolderPath")) {
			val = xmlFolderPath;
		} else if (key.equals("xmlFileName")) {
			// The tree's user object maps selected paths to flags, and the first path flagged true
			// in the map's iteration order is returned without a leading slash. For example,
			// "/a/f.xml" gives "a/f.xml". If no path is flagged, the name from the last
			// buildSelectedPaths is used.
			Map<String, Boolean> treePaths = (Map<String, Boolean>) (treeComponent.getCustomContent().getUserObject());
			Iterator<String> it = treePaths.keySet().iterator();
			while(it.hasNext()) {
				String path = it.next();
				if (treePaths.get(path)) {
					val = (path.startsWith("/")) ? path.substring(1) : path;
					return val;
				}
			}
			val = xmlFileName;
		} else {
			val = (String) super.getAttribute(key);
		}
		return val;
	}
	
	protected void setSelectedPaths() {
		// The component text holds the selected paths joined by commas, and each one is marked
		// selected again after the tree reloads.
		String[] paths = treeComponent.getText(true).split(",");
		Map<String, Boolean> treePaths = new HashMap<String, Boolean>();
		for (String path	: paths) {
			treePaths.put(path, true);
		}
		treePathSelector.setSelectedPaths(treePaths);
	}
	
	protected void refreshPathList(String inputFolderPath, String message) {
		baseFolderPath = (String) optionsItem.getAttribute("component[@id='baseFolderPath']");
		xmlFolderPath = (String) optionsItem.getAttribute("component[@id='" + inputFolderPath + "']");
		// The tree root is the base folder joined directly to the relative folder, with no
		// separator added. The option values must carry their own slashes, e.g. "/data/" + "xml/".
		treePathSelector.setRootFolderPath(baseFolderPath + xmlFolderPath);
		treePathSelector.loadPackageTree();
		setSelectedPaths();
		setMessage(message, true);
		repaint();
	}
	
	/**
	 * Folder path is the root plus every inner tree node; the first node is the root and the last
	 * is the file, e.g. [root, a, b, f.xml] gives root + "a/b/" and "f.xml". Clears the path if
	 * nothing is selected.
	 */
	private void buildSelectedPaths() {
		selFolderPath = treePathSelector.getRootFolderPath() + "/";
		JTree tree = (JTree) treePathSelector.getComponent();
		path = tree.getSelectionPath();
		if (path == null) {
			sPath = null;
			return;
		}
		sPath = path.getPath();
			
		int n = sPath.length;
		for (int i=1; i<n - 1; i++) {
			selFolderPath += sPath[i] + "/";
		}
		xmlFileName = sPath[n - 1].toString();
	}
	
	private void loadXmlFile() {
		if (sPath == null) {
			return;
		}
			
		int n = sPath.length;
		// Only names ending in these suffixes are loaded. Any other selection, such as a folder
		// node, returns silently.
		if (!xmlFileName.endsWith(".xml") &&  !xmlFileName.endsWith(".rels") &&  !xmlFileName.endsWith("htm")
			&&  !xmlFileName.endsWith("html") &&  !xmlFileName.endsWith("xsl")  &&  !xmlFileName.endsWith("xslt")) {
			return;
		}
			
		String xmlFilePath = selFolderPath + xmlFileName;
		xmlRelFilePath ="";
		// Builds the path below the root for status messages, e.g. [root, a, f.xml] gives
		// "/a/f.xml".
		for (int i=1; i<n; i++) {
			xmlRelFilePath += "/" + sPath[i].toString();
		}
		File xmlFile = new File(xmlFilePath);
		// A selected node with no file on disk, such as a file deleted since the last refresh, is
		// ignored without a message.
		if (!xmlFile.exists()) {
			return;
		}
		 		  	
		editXmlFileAction.loadFile(xmlFilePath);
		setMessage("File \"" + xmlRelFilePath + "\" Loaded", true);
		repaint();
	}
	
	private void saveXmlFile() {
		editXmlFileAction.saveFile();
		// The message reuses the relative path set by the last successful load.
		setMessage("File \"" + xmlRelFilePath + "\" Saved", true);
		repaint();
	}
	
	/**
	 * Decides by file name suffix which files the tree shows.
	 */
	private static class XmlFileFilter implements ITreePathFilter {
		@Override
		public boolean includeAsTreePath(File file) {
			String fileName = file.getName();
			if (!fileName.endsWith(".xml") 	&&  !fileName.endsWith(".rels")
				&&  !fileName.endsWith(".htm") &&  !fileName.endsWith(".html")
				&&  !fileName.endsWith(".xslt")) {
				return false;
			}
			return true;
		}
		
		@Override
		public boolean isSelectable(DefaultMutableTreeNode node) {
			// The root is not selectable while it has children; every other node is selectable.
			if (node.getParent() == null  &&  node.getChildCount() > 0) {
				return false;
			} 
			return true;
		}
	}
	
	JButton bRefresh, bLoad, bSave;
}
