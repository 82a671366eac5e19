package jedt.app.docx.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jedt.action.docx.UnzipDocxFileAction;
import jedt.action.docx.ZipDocxFileAction;
import jedt.app.html.viewer.ViewHtmlItem;
import jedt.iAction.docx.IUnzipDocxFileAction;
import jedt.iAction.docx.IZipDocxFileAction;
import jedt.iApp.html.viewer.IViewHtmlItem;
import jedt.webLib.jedit.org.gjt.sp.jedit.Buffer;
import jedt.webLib.jedit.org.gjt.sp.jedit.EditPane;
import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;
import jedt.webLib.jedit.org.gjt.sp.jedit.textarea.JEditTextArea;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.appitem.app.help.html.HelpHtmlApp;
import jkr.appitem.iApp.IHelpApp;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.guibuilder.iLib.component.tree.ITreePathFilter;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.lib.component.tree.TreePathSelector;

@SuppressWarnings("serial")
public class FileToolBar extends JToolBar{
	private final String iconFolderPath = "resources/jkr/icons/";

	private IParametersItem parametersItem;
	private ITreePathSelector treePathSelector;
	private IUnzipDocxFileAction unzipDocxFileAction;
	private IZipDocxFileAction zipDocxFileAction;
	private IHelpApp helpApp;
	private IViewHtmlItem viewHtmlItem;
	private String helpFilePath = "resources/jkr/docs/datalink/component/text/docx/report/helpSet.hs";
	private String baseFolderPath, tmpFolderPath, folderPath, fileName;
	private TreePath path;
	private Object[] sPath;
	JFrame helpFrame;
	
	/** buttons */
	JButton refreshButton, unzipButton, openButton, saveButton,
			closeButton, wrapButton, gotoButton, highlightButton, helpButton;
	
	/**
	 * default constructor
	 */
	public FileToolBar() {
		super();
		/** Initializations */
		zipDocxFileAction = new ZipDocxFileAction();
		unzipDocxFileAction = new UnzipDocxFileAction();
		treePathSelector = new TreePathSelector();
		/* key, mouse and filter settings -------- */
		this.setTreePathSelector(treePathSelector);
	}

	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	public void setUnzipDocxFileAction(IUnzipDocxFileAction unzipDocxFileAction) {
		this.unzipDocxFileAction = unzipDocxFileAction;
	}

	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction) {
		this.zipDocxFileAction = zipDocxFileAction;
	}

	/**
	 * set a tool bar
	 */
	public void setToolBar(){
		setFloatable(false);
		setRollover(true);

		/** refresh button */
		refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Refresh (C+r)");
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refreshFolderTree();
			}
		});
		
		/** unzip button */
		unzipButton = new JButton(unzipIcon);
		unzipButton.setToolTipText("Unzip (C+u)");
		unzipButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if(buildSelectedPaths()){
				unzipDocxFile();
				}
			}
		});

		/** open button */
		openButton = new JButton(openIcon);
		openButton.setToolTipText("Open File (C+l)");
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if(buildSelectedPaths()){
					loadXmlFile();
				}
			}
		});

		/** save .docx button */
		saveButton = new JButton(saveIcon);
		saveButton.setToolTipText("Save .docx File (C+s)");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					saveDocxFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		/** close button */
		closeButton = new JButton(closeIcon);
		closeButton.setToolTipText("Close File (C+w)");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeFile();
			}
		});
		
		/** help button */
		helpButton = new JButton(helpIcon);
		helpButton.setToolTipText("Help");
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// the help frame is built once and then only shown again
				if (helpApp == null){
					helpApp = new HelpHtmlApp();
					viewHtmlItem = new ViewHtmlItem();
					viewHtmlItem.setHelpSetFilePath(helpFilePath);
					viewHtmlItem.setApplicationItem();
					viewHtmlItem.setTitle("Help");
					helpApp.addApplicationItem("Help", viewHtmlItem);
					helpApp.setApplication();
					helpApp.setTitle("DocxEdit Help");
					helpApp.setFrameSize(800, 500, 10, 10);
					helpApp.displayInSeparateFrame(true, 3);
					helpFrame = helpApp.getExternalFrame();
					helpFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

				}
				// Because the frame hides on close, later clicks show the same frame again instead
				// of rebuilding the help application.
				helpFrame.setVisible(true);
			}			
		});

		add(refreshButton);
		add(unzipButton);
		addSeparator();
		add(openButton);
		add(saveButton);
		add(closeButton);
		addSeparator();
		add(helpButton);
		addSeparator();
	}

	/**
	* addKeyActions
	*/
	public void addKeyActions(){
		
		// Requires an active jEdit view; the listener is attached to that view's text area only.
		View view = jEdit.getActiveView();
		
		JEditTextArea textarea = view.getTextArea();

		
		textarea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.isControlDown()) {
					switch (e.getKeyCode()) {
					case KeyEvent.VK_S: {
						try {
							saveDocxFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						break;
					}
					case KeyEvent.VK_W: {
						closeFile();
						break;
					}
					}
				}
			}
		});
	}
	
	/**
	 * reloads the folder tree from the template folder path of parametersItem
	 */
	public void refreshFolderTree(){
		// parametersItem must be set before a refresh or a save, or these calls fail.
		String templateFolderPath = (String) parametersItem.getAttribute(
		"component[@id='templateFolderPath']");
		treePathSelector.setRootFolderPath(templateFolderPath);
		treePathSelector.loadPackageTree();
		repaint();
	}
	
	/**
	 * @return the tree path selector of this tool bar
	 */
	public ITreePathSelector getTreePathSelector() {
		return treePathSelector;
	}
	/**
	 * adds the key listener, mouse listener and file filter to treePathSelector
	 * @param treePathSelector
	 */
	private void setTreePathSelector(ITreePathSelector treePathSelector) {
		treePathSelector.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.isControlDown()) {
					switch (e.getKeyCode()) {
					case KeyEvent.VK_L:
						if(buildSelectedPaths()){
							loadXmlFile();
						}
						break;
					case KeyEvent.VK_R:
						refreshFolderTree();
						break;
					case KeyEvent.VK_U:
						if(buildSelectedPaths()){
							unzipDocxFile();
						}
						break;
					}
				}
			}
		});
		
	    treePathSelector.getComponent().addMouseListener(new MouseAdapter() {
	        public void mouseClicked(MouseEvent e) {
	            // A click count of two or more opens the selected file.
	            if (e.getClickCount() >= 2) {
		        	if(buildSelectedPaths()){
		            	loadXmlFile();
		        	}
	            }
	        }
	    });
		
		/** filter settings */
		treePathSelector.setTreePathFilter(new DocxFileFilter());
	}	
	
	/**
	 * builds folderPath, fileName and tmpFolderPath from the single path selected in the tree
	 * @return false if nothing is selected
	 */
	private boolean buildSelectedPaths(){
		// The fields set here are shared state that unzip and load read afterwards, so they must
		// be called right after this returns true.
		baseFolderPath = treePathSelector.getRootFolderPath() + "/";
		JTree tree = (JTree)  treePathSelector.getComponent();
		path = tree.getSelectionPath();
		if(path == null){
			return false;
		}
		sPath =  path.getPath();
		folderPath = baseFolderPath;
		
	    int n = sPath.length;
	    // the first element is the root, the last one the file itself
	    for(int i = 1; i< n-1; i++){
	    	folderPath += sPath[i] + "/";
	    }
	    fileName = sPath[n-1].toString();
	    // The _tmp folder sits in the base folder, e.g. base "T" gives "T/_tmp/".
	    tmpFolderPath = baseFolderPath + "_tmp/";
	    return true;
	}
	
	/**
	 * Unzip button pushed, convert a selected .docx file into the _tmp folder of the base folder
	 * After the conversion, _tmp will be added in the package tree immediately
	 */
	private void unzipDocxFile(){
		// Only .docx files are unzipped; any other selected node, including a folder, is ignored.
		if (!fileName.endsWith(".docx")){
			return;
		}
		View view = jEdit.getActiveView();
		// close all opened files
		for (Buffer buffer : jEdit.getBuffers()) {
			// don't save files
			buffer.setDirty(false);
			jEdit.closeBuffer(view, buffer);
		}
		// for opening an unzipped xml file
		int iExt = fileName.lastIndexOf(".");
		String xmlFolderPath = tmpFolderPath + fileName.substring(0, iExt);
		File xmlFolder = new File(xmlFolderPath);
		unzipDocxFileAction.setSrcFolderPath(folderPath);
		unzipDocxFileAction.setDestFolderPath(tmpFolderPath);
		try {
			// if there exists the folder
			if(xmlFolder.exists()){
				// remove the folder and convert it 
				xmlFolder.delete();
			}
			unzipDocxFileAction.convertDocxToXml(fileName);
			// because _tmp folder will be added
			this.refreshFolderTree();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open button pushed
	 */
	private void loadXmlFile(){
		// Opens only .xml and .rels files; the tree filter hides .rels, so those arrive only
		// through other means.
		if (!fileName.endsWith(".xml") && !fileName.endsWith(".rels")){
			return;
		}
		View view = jEdit.getActiveView();
		jEdit.openFile(view, folderPath +fileName);
	}
	
	/**
	 * Save button pushed
	 * @throws IOException
	 */
	private void saveDocxFile() throws IOException{
		baseFolderPath = (String) parametersItem.getAttribute(
		"component[@id='templateFolderPath']");
		View view = jEdit.getActiveView();
		JEditTextArea textarea = view.getTextArea();
    	EditPane editPane = view.getEditPane();
    	Buffer buffer = editPane.getBuffer();
        String bufferPath = buffer.getPath();
        FileOutputStream out = new FileOutputStream(new File(bufferPath), false);
        // change special code or others
        out.write(adjustText(textarea.getText()).getBytes("UTF-8"));
        out.flush();
        out.close();
        Log.log(Log.MESSAGE, getClass(), "saving file "+bufferPath);

		// get the unzipped folder directly under _tmp
		File xmlFile = new File(bufferPath);
		File parentFolder = xmlFile.getParentFile();
	    // Climbs from the saved file until its parent is the folder named _tmp; the folder reached
	    // is the unzipped document root. Example: base/_tmp/report/word/document.xml stops at
	    // base/_tmp/report. If no ancestor is named _tmp, the loop ends at the filesystem root.
	    while(parentFolder != null && !parentFolder.getName().equals("_tmp")){
	        xmlFile = parentFolder;
	        parentFolder = xmlFile.getParentFile();
	    }
	    if(parentFolder == null){
	        return;
	    }
		String xmlFolderPath = xmlFile.getAbsolutePath();
		String srcFolderPath = xmlFolderPath;
		// The output folder comes from the current templateFolderPath parameter, which is read
		// again here rather than taken from the tree, so a changed parameter redirects output
		// without a refresh.
		String destFolderPath = baseFolderPath + "/" + "output/";
	    zipDocxFileAction.setSrcFolderPath(srcFolderPath);
	    zipDocxFileAction.setDestFolderPath(destFolderPath);
		try{
			// remove if there exists a file with same name
			File outFile = new File(destFolderPath +"/"+xmlFile.getName()+".docx");
			if (outFile.exists()) {
				outFile.delete();
			}
			zipDocxFileAction.convertXmlToDocx();
		    Log.log(Log.MESSAGE, getClass(), "convert folder to .docx: "+xmlFolderPath);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Close button is pushed
	 */
	private void closeFile(){
		View view = jEdit.getActiveView();
    	EditPane editPane = view.getEditPane();
    	Buffer buffer = editPane.getBuffer();
		// don't save files
		buffer.setDirty(false);
		jEdit.closeBuffer(editPane, buffer);
	}

    /**
     * This convenience method reads and writes all the data from the
     * input stream to the output stream.
     * @param in  an input stream
     * @param out an output stream
     * @throws IOException
     */
 
    protected void copyInputStream(InputStream in, OutputStream out)
    	throws IOException
    {
	byte[] buffer = new byte[1024*4];
	int len;
	
	// Reads until end of stream, which read signals with -1; a zero-length read writes nothing and
	// continues. Both streams are closed afterwards, so the caller must not reuse them.
	while((len = in.read(buffer)) >= 0) {
	    out.write(buffer, 0, len);
	}
	
	in.close();
	out.close();
    }

    /**
     * This convenience method removes all tabs from the text
     * @param text the text to adjust
     */
    private String adjustText(String text) {
    	// Every tab character is removed from the text before it is written.
    	text = text.replaceAll("\t", "");
		return text;
	}

    /**
     * Returns the ImageIcon, or null if the path was invalid.
     */
	private ImageIcon getImageIcon(String fileName){
		String fullPath = iconFolderPath + fileName;
		// Resolved through the system class loader, so icons are found only on the application
		// class path.
		URL url = ClassLoader.getSystemResource(fullPath);
		if (url == null) {
			System.out.println(getClass()+": image "+fileName + " not found");
			return null;
		} 
		else {
			return new ImageIcon(url);
		}
	}
	/**
	 * inner class for filtering the .docx files for the tree
	 */
	private static class DocxFileFilter implements ITreePathFilter {
		/**
		 * directories and files ending with .docx or .xml are added into a package tree
		 */
		public boolean includeAsTreePath(File file) {
			String fileName = file.getName();
			if(file.isDirectory()){
				return true;
			}
			if(!file.isDirectory() && !(fileName.endsWith(".docx") || fileName.endsWith(".xml"))){
				return false;
			}else{
				return true;
			}
		}
		@Override
		public boolean isSelectable(DefaultMutableTreeNode node) {
			// No node is reported selectable to the selector's own logic; selection here is read
			// directly from the JTree.
			return false;
		}
	}

	/**
	 * These fields are initialized before the constructor body runs, so they are already set when
	 * setToolBar builds the buttons.
	 */
	final ImageIcon refreshIcon = getImageIcon("refresh2.gif");
	
	final ImageIcon unzipIcon = getImageIcon("unzip.jpg");

	final ImageIcon openIcon = getImageIcon("open.gif");

	final ImageIcon saveIcon = getImageIcon("save.gif");

	final ImageIcon closeIcon = getImageIcon("document-close.png");

	final ImageIcon wrapIcon = getImageIcon("text_fit.png");
 
	final ImageIcon gotoIcon = getImageIcon("goto.gif");

	final ImageIcon highlightIcon = getImageIcon("color.png");

	final ImageIcon helpIcon = getImageIcon("help.gif");

}
