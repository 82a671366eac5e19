/*
 * Toolbar of buttons and key bindings that unzip a .docx chosen in the template tree, open one of
 * its XML parts in the editor, and save, wrap, navigate and highlight that part. Each tree-based
 * action first calls buildSelectedPaths, which turns the tree selection into shared fields: folder
 * paths, the .docx name, the selected file name and the node path. unzipDocxFile and loadXmlFile
 * read those fields, and loadXmlFile sets relFilePath, which the later save and wrap messages
 * name. All setters and setToolBar must run before any button or key is used, since the handlers
 * call the items, selector, actions and editor stored here.
 */
package jedt.app.docx.jeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jedt.iAction.docx.IEditDocxFileAction;
import jedt.iAction.docx.IUnzipDocxFileAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.lib.component.tree.TreePathSelector;

import org.jeditor.gui.JEditor;

public class EditorToolBar extends JToolBar { 
	private final String iconFolderPath = "resources/jkr/icons/";
	private IAbstractApplicationItem parametersItem, editorItem; 
	private ITreePathSelector treePathSelector;
	private IUnzipDocxFileAction unzipDocxFileAction;
	private IEditDocxFileAction editDocxFileAction;
	private JEditor docxEditor;
	
	/**
	 * Shared state: buildSelectedPaths fills all of these except relFilePath, which loadXmlFile
	 * sets. Values from an earlier selection remain until they are overwritten.
	 */
	private String templateFolderPath, docxFolderPath, docxFileName, _tmpFolderPath, relFilePath, fileName;
	private TreePath path;
	private Object[] sPath;
	
	JButton refreshButton, unzipButton, openButton, saveButton, wrapButton, gotoButton, highlightButton;
		
	public void setParametersItem(IAbstractApplicationItem parametersItem) {
		this.parametersItem = parametersItem;
	}
	
	public void setEditorItem(IAbstractApplicationItem editorItem) {
		this.editorItem = editorItem;
	}
	
	public void setUnzipDocxFileAction(IUnzipDocxFileAction unzipDocxFileAction) {
		this.unzipDocxFileAction = unzipDocxFileAction;
	}
	
	public void setEditDocxFileAction(IEditDocxFileAction editDocxFileAction) {
		this.editDocxFileAction = editDocxFileAction;
	}
	
	public void setTreePathSelector(ITreePathSelector treePathSelector) {
		this.treePathSelector = treePathSelector;
		
		// buildSelectedPaths runs on every key press, before the Control check, so Ctrl+U and
		// Ctrl+L act on whatever is selected at that moment.
		treePathSelector.addKeyListener(new KeyAdapter() {
	      public void keyPressed(KeyEvent e) {
	        buildSelectedPaths();
	        if (e.isControlDown()) {
	          switch (e.getKeyCode()) {
	            case KeyEvent.VK_U:
	              unzipDocxFile();
	              break;
	            case KeyEvent.VK_L:
	              loadXmlFile();
	              break;
	            default:
	              break;
	          }
	        }
	      }
		});
	}
	
	public void setDocxEditor(JEditor _docxEditor) {
		this.docxEditor = _docxEditor;
		// The bindings are added to the editor's own input handler, so save and highlight also
		// work from the keyboard inside the editor.
		docxEditor.getInputHandler().addKeyBinding("C+s", new ActionListener() {
	        public void actionPerformed(ActionEvent arg0) {
				saveXmlFile();
	        }
		});
		docxEditor.getInputHandler().addKeyBinding("C+h", new ActionListener() {
	        public void actionPerformed(ActionEvent arg0) {
	        	int iStart = docxEditor.getSelectionStart();
	        	int iEnd = docxEditor.getSelectionEnd();
	        	highlightText(iStart, iEnd);
	        }
		});	
	}
	
	public void setToolBar() {
		setFloatable(false);
		setRollover(true);
		
        refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Refresh");
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// This local shadows the field, which only buildSelectedPaths resets from the
				// selector's root. The tree is reloaded from the folder path held in the options
				// form.
				String templateFolderPath = (String)parametersItem.getAttribute("component[@id='templateFolderPath']");
				treePathSelector.setRootFolderPath(templateFolderPath);
				treePathSelector.loadPackageTree();
				editorItem.setMessage("Template Tree Updated.", true);
				editorItem.repaint();
			}
		});
		
		unzipButton = new JButton(unzipIcon);
		unzipButton.setToolTipText("Unzip");
		unzipButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buildSelectedPaths();
				unzipDocxFile();
			}
		});

		openButton = new JButton(openIcon);
		openButton.setToolTipText("Open File");
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buildSelectedPaths();
				loadXmlFile();
			}
		});
		
		saveButton = new JButton(saveIcon);
		saveButton.setToolTipText("Save File");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveXmlFile();
			}
		});
		
		wrapButton = new JButton(wrapIcon);
		wrapButton.setToolTipText("Wrap File");
		wrapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
        		JTextField tNumSymb = (JTextField)parametersItem.getComponent("component[@id='wrapLineLength']");
				try {
					// On a non-integer value only a message is shown; the wrap still runs with
					// whatever line length the action already holds.
					int nNumSymb = Integer.parseInt(tNumSymb.getText().trim());
					editDocxFileAction.setMaxLineNumSymbols(nNumSymb);
				} catch (NumberFormatException e) {
					editorItem.setMessage("Max number of symbols in line is not an integer value", true);
				}
				wrapXmlFile();
			}
		});

		gotoButton = new JButton(gotoIcon);
		gotoButton.setToolTipText("GoTo Line");
		gotoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JTextField tGoToLine = (JTextField)parametersItem.getComponent("component[@id='goToLine']");
				JTextField tGoToColumn = (JTextField)parametersItem.getComponent("component[@id='goToColumn']");
				try {
					// Both numbers must parse before the caret moves; if either one fails, the
					// caret does not move.
					int nGoToLine = Integer.parseInt(tGoToLine.getText().trim());
					int nGoToColumn = Integer.parseInt(tGoToColumn.getText().trim());
					setEditorLocation(nGoToLine, nGoToColumn);
				} catch (NumberFormatException e) {
					editorItem.setMessage("Line number is not an integer value", true);
				}
			}
		});

		highlightButton = new JButton(highlightIcon);
		highlightButton.setToolTipText("Highlight Text");
		highlightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
	        	int iStart = docxEditor.getSelectionStart();
	        	int iEnd = docxEditor.getSelectionEnd();
	        	highlightText(iStart, iEnd);
			}
		});

		add(refreshButton);
		add(unzipButton);
		addSeparator();
		add(openButton);
		add(saveButton);
		addSeparator();
		add(wrapButton);
		add(gotoButton);
		addSeparator();
		add(highlightButton);
		addSeparator();
	}
	
	/**
	 * Example: with root "C:/tpl" and the selection root/reports/a.docx/word/document.xml, the
	 * results are templateFolderPath "C:/tpl/", docxFolderPath "C:/tpl/reports/", docxFileName
	 * "a.docx", fileName "document.xml" and _tmpFolderPath "C:/tpl/_tmp/". Selecting "a.docx"
	 * itself makes it the fileName.
	 */
	private void buildSelectedPaths() {
		templateFolderPath = treePathSelector.getRootFolderPath() + "/";

		JTree tree = (JTree)treePathSelector.getComponent();
		
        path = tree.getSelectionPath();
        // When nothing is selected in the tree, the file name is left empty so the actions do nothing.
        if (path == null) {
        	fileName = "";
        	sPath = new Object[0];
        	return;
        }
        sPath = path.getPath();
        
        docxFolderPath = templateFolderPath;
        int n = sPath.length;
        // The root node and the last node are skipped. Folders are appended up to the first .docx
        // node; when none lies in between, docxFileName keeps its earlier value.
        for (int i = 1; i < n-1; i++) {
        	if (sPath[i].toString().endsWith(".docx")) {
        		docxFileName = sPath[i].toString();
        		break;
        	}
        	docxFolderPath += sPath[i] + "/";
        }
        fileName = sPath[n-1].toString();
        
        _tmpFolderPath = templateFolderPath + "_tmp/";
	}
	
	private void unzipDocxFile() {
        // Only a selected .docx is unzipped. Its parts go under _tmp into a folder named after the
        // file without its extension, so "a.docx" gives "C:/tpl/_tmp/a".
        if (!fileName.endsWith(".docx"))
        	return;
        int iExt = fileName.lastIndexOf(".");
        String xmlFolderPath = _tmpFolderPath + fileName.substring(0, iExt); 
        File xmlFolder = new File(xmlFolderPath);
        unzipDocxFileAction.setSrcFolderPath(docxFolderPath);
        unzipDocxFileAction.setDestFolderPath(_tmpFolderPath);
        try {
        	if (xmlFolder.exists())
        		xmlFolder.delete();
        	unzipDocxFileAction.convertDocxToXml(fileName);
        	// The unzipped parts become the children of the .docx node, where Open looks for them.
        	TreePathSelector xmlTree = new TreePathSelector();
        	xmlTree.setRootFolderPath(xmlFolderPath);
        	xmlTree.loadPackageTree();
        	// path is the selection just built; its last node is the .docx, since fileName ends in
        	// .docx.
        	DefaultMutableTreeNode docxNode = (DefaultMutableTreeNode)path.getLastPathComponent();
        	DefaultMutableTreeNode xmlRoot = (DefaultMutableTreeNode)xmlTree.getComponent().getModel().getRoot();
        	docxNode.removeAllChildren();
        	// DefaultMutableTreeNode.add first removes the node from its old parent, so each pass
        	// shrinks xmlRoot and the loop ends once every child has moved.
        	while (xmlRoot.getChildCount() > 0)
        		docxNode.add((DefaultMutableTreeNode)xmlRoot.getFirstChild());
        	((DefaultTreeModel)((JTree)treePathSelector.getComponent()).getModel()).nodeStructureChanged(docxNode);
        	editorItem.setMessage("File \"" + fileName + "\" Unzipped", true);
        	repaint();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens an .xml or .rels part lying under a .docx node; the first .docx among the inner path
	 * nodes marks where the part's relative path begins.
	 */
	private void loadXmlFile() {
		int n = sPath.length;
        int index = -1;
        for (int i = 1; i < n-1; i++) {
        	if (sPath[i].toString().endsWith(".docx")) {
        		index = i;
        		break;
        	}
        }
        
        // && binds tighter than ||, so this returns when the name has neither ending or when no
        // .docx node was found. An empty selection gives n of 0 and index -1.
        if (!fileName.endsWith(".xml") && !fileName.endsWith(".rels") || index<0)
        	return;
        
        // Example: "a.docx" minus its five-character extension is "a", and the nodes word and
        // document.xml make "a/word/document.xml", which matches the folder unzipDocxFile extracts
        // to under _tmp.
        relFilePath = docxFileName.substring(0, docxFileName.length()-5);
	    for (int i=index+1; i<n; i++) {
	    	relFilePath += "/" + sPath[i].toString();
	    }
	    File xmlFile = new File(_tmpFolderPath + relFilePath);
	    File docxFile = new File(docxFolderPath + docxFileName);
	    // Both the extracted part and the source .docx must exist on disk; otherwise nothing loads
	    // and no message is shown.
	    if (!xmlFile.exists() || !docxFile.exists())
	    	return;
	    
	    // The source .docx is set before the part is loaded.
	    editDocxFileAction.setDocxFile(docxFile);
	    editDocxFileAction.loadFile(_tmpFolderPath + relFilePath);
	    editorItem.setMessage("File \"" + relFilePath + "\" Loaded", true);
	    repaint();
	}

	private void saveXmlFile() {
	    // Saves through the action with no selection check; the message names the part from the
	    // last load that passed every check.
	    editDocxFileAction.saveFile();
	    editorItem.setMessage("File \"" + relFilePath + "\" Saved", true);
	    repaint();
	}
	
	private void wrapXmlFile() {
		editDocxFileAction.wrapFile();
		editorItem.setMessage("Layout of File \"" + relFilePath + "\" Changed", true);
		repaint();
	}
	
	private void setEditorLocation(int iLine, int jCol) {
		try {
			// The action turns the line and column into a character offset; on IOException the
			// caret stays where it is and a message is shown.
			int iPos = editDocxFileAction.getPositionInFile(iLine, jCol);
			docxEditor.setCaretPosition(iPos);
		} catch (IOException e) {
			editorItem.setMessage("Failed to find position (" + iLine + "," + jCol + ") in the file.", true);
		}
	}
	
	private void highlightText(int iStart, int iEnd) {
		@SuppressWarnings("unchecked")
		JComboBox<String> cBox = (JComboBox)parametersItem.getComponent("component[@id='highlight']");
		// The highlight box needs a selected item; its text is lower-cased and trimmed, so "
		// Yellow " becomes "yellow".
		String color = cBox.getSelectedItem().toString().toLowerCase().trim();
		editDocxFileAction.highlightText(iStart, iEnd, color);
	}
	
	private ImageIcon getImageIcon(String name) {
        // Same lookup as in the options panel: the system class path, with null and a printed note
        // when the icon is missing.
        URL url = ClassLoader.getSystemResource(iconFolderPath + name);
        if (url == null) {
           System.out.println(getClass() + ": image " + name + " not found");
           return null;
        } else
           return new ImageIcon(url);
	}    

    /**
     * Field initializers run at construction, before setToolBar can be called, so the icons exist
     * when the buttons are created; a missing one leaves its button without an icon.
     */
    final ImageIcon refreshIcon = getImageIcon("refresh2.gif");
    final ImageIcon unzipIcon = getImageIcon("unzip.jpg");
    final ImageIcon openIcon = getImageIcon("open.gif");
    final ImageIcon saveIcon = getImageIcon("save.gif");
    final ImageIcon wrapIcon = getImageIcon("text_fit.png");
    final ImageIcon gotoIcon = getImageIcon("goto.gif");
    final ImageIcon highlightIcon = getImageIcon("color.png");

}
