package jedt.app.jedit.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jedt.app.html.viewer.ViewHtmlItem;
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

/**
 * jEdit toolbar for refresh, open, save, close and help actions; it requires a parametersItem.
 */
@SuppressWarnings("serial")
public class FileToolBar extends JToolBar {

	/**
	 * Icon folder path.
	 */
    private final String iconFolderPath = "resources/jkr/icons/";

	protected IParametersItem parametersItem;
	protected ITreePathSelector treePathSelector;
	protected JPanel explorerPanel;

	private IHelpApp helpApp;
	private IViewHtmlItem viewHtmlItem;
    /**
     * Help file.
     */
	protected String helpFilePath = "resources/jkr/docs/datalink/component/text/docx/report/helpSet.hs";
    /**
     * Help frame width.
     */
	protected int helpFrameWidth = 800;
    /**
     * Help frame height.
     */
	protected int helpFrameHeight = 500;
    /**
     * Help frame title.
     */
	protected String helpFrameTitle = "DocxEdit Help";

    /**
     * Base folder path: root folder path of the file tree.
     */
    protected String baseFolderPath;

    /**
     * Folder prefix for the selected file path.
     */
    protected String folderPath;

    /**
     * File name.
     */
    protected String fileName;

    /**
     * Selected path object.
     */
    protected TreePath path;

    /**
     * Array of path objects.
     */
    protected Object[] sPath;

	/**
     * Help Frame.
     */
	JFrame helpFrame;
	JButton refreshButton;
	JButton openButton;
	JButton saveButton;
	JButton closeButton;
	JButton helpButton;

	/**
	 * Constructor.
	 * Default tree path selector is assigned.
	 * @see TreePathSelector
	 */
	public FileToolBar() {
		super();
		// The selector must exist before setTreePathSelector attaches listeners and the filter to
		// it.
		treePathSelector = new TreePathSelector();
		this.setTreePathSelector();
	}

	/**
	 * Parameters item setter method.
	 * @param parametersItem IParametersItem
	 */
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	/**
	 * Explorer Panel setter method.
	 * @param explorerPanel JPanel
	 */
	public void setExplorerPanel(JPanel explorerPanel) {
		this.explorerPanel = explorerPanel;
	}

	/**
	 * Help file path setter method.
	 * @param helpFilePath String
	 */
	public void setHelpFilePath(String helpFilePath) {
		this.helpFilePath = helpFilePath;
	}

	/**
	 * Toolbar component setter method.
	 */
	public void setToolBar() {

		this.setFloatable(false);
		this.setRollover(true);
		
		refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Refresh (C+R)");
		refreshButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				refreshFolderTree();
			}
		});

		openButton = new JButton(openIcon);
		openButton.setToolTipText("Open File (C+L)");
		openButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				// The open action loads only when a tree node is selected; loadFile then rebuilds
				// the paths a second time.
				if( FileToolBar.this.buildSelectedPaths()) {
					loadFile();
				}
			}
		});
		
		saveButton = new JButton(saveIcon);
		saveButton.setToolTipText("Save .docx File (C+S)");
		saveButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				try {
					saveFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		closeButton = new JButton(closeIcon);
		closeButton.setToolTipText("Close File (C+W)");
		closeButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				closeFile();
			}
		});
		
		helpButton = new JButton(helpIcon);
		helpButton.setToolTipText("Help");
		helpButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				// Help is built lazily on the first click only; later clicks reuse helpApp and
				// helpFrame.
				if( FileToolBar.this.helpApp == null) {
					FileToolBar.this.helpApp = new HelpHtmlApp();
					FileToolBar.this.viewHtmlItem = new ViewHtmlItem();
					FileToolBar.this.viewHtmlItem.setHelpSetFilePath( FileToolBar.this.helpFilePath);
					FileToolBar.this.viewHtmlItem.setApplicationItem();
					FileToolBar.this.viewHtmlItem.setTitle("Help");
					FileToolBar.this.helpApp.addApplicationItem("Help", FileToolBar.this.viewHtmlItem);
					FileToolBar.this.helpApp.setApplication();
					FileToolBar.this.helpApp.setTitle( FileToolBar.this.helpFrameTitle);
					FileToolBar.this.helpApp.setFrameSize( FileToolBar.this.helpFrameWidth, 
							FileToolBar.this.helpFrameHeight, 10, 10);
					// The frame is first built with EXIT_ON_CLOSE and then switched to
					// HIDE_ON_CLOSE, so closing help hides it instead of ending the program, and
					// the same frame is shown again on later clicks.
					FileToolBar.this.helpApp.displayInSeparateFrame(true, JFrame.EXIT_ON_CLOSE);
					FileToolBar.this.helpFrame = FileToolBar.this.helpApp.getExternalFrame();
					FileToolBar.this.helpFrame.setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE);
				}
				FileToolBar.this.helpFrame.setVisible(true);
			}
		});

		this.add( refreshButton);
		this.addSeparator();
		this.add( openButton);
		this.add( saveButton);
		this.add( closeButton);
		this.addSeparator();
		this.add( helpButton);
		this.addSeparator();
	}

	/**
	 * Key events for Ctl-S and Ctl-W are listened with a Key Adapter on the text area of the active jEdit view.
	 */
	public void addKeyActions() {

		// Listens only on the text area of the view active at call time; views opened later get no
		// listener.
		View view = jEdit.getActiveView();
		JEditTextArea textarea = view.getTextArea();

		textarea.addKeyListener(new KeyAdapter() {

			/*
			 * Saves the file when C+S key is pressed; closes the file when C+W.
			 * Other key actions are propagated normally.
			 * @see
			 * java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
			 */
			@Override
			public void keyPressed(KeyEvent e) {

				// Control alone is checked, so Ctrl+Shift+S and similar combinations also trigger
				// these actions.
				if( e.isControlDown()) {

					switch ( e.getKeyCode()) {

					case KeyEvent.VK_S:
						try {
							saveFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						break;

					case KeyEvent.VK_W:
						closeFile();
						break;
					}
				}
			}
		});
	}

    /**
     * Refreshes the text component files folder tree structure.
     */
    public void refreshFolderTree() {

        baseFolderPath = (String) parametersItem.getAttribute("component[@id='baseFolderPath']");
        // One leading slash is stripped so the root folder path is read as relative; a null
        // attribute throws here.
        if( baseFolderPath.startsWith("/")) {
            baseFolderPath = baseFolderPath.substring(1);
        }
        treePathSelector.setRootFolderPath( baseFolderPath);
        treePathSelector.loadPackageTree();
    }

    /**
     * Tree path selector getter method.
     * @return ITreePathSelector
     */
    public ITreePathSelector getTreePathSelector() {

        return treePathSelector;
    }

	/**
	 * Loads selected text component file.
	 */
	public void loadFile() {

        if( buildSelectedPaths()) {
    
            View view = jEdit.getActiveView();
            jEdit.openFile(view, folderPath + fileName );
        }
	}

    /**
     * Loads a file into the active jEdit view.
     * <p>
     * The file path is given by the baseFolderPath, an attribute of the parameters file,
     * followed by the relFilePath string.
     * @param relFilePath String that contains the file path relative to the baseFolderPath
     */
    public void loadFile(String relFilePath) {

        baseFolderPath = (String) parametersItem.getAttribute("component[@id='baseFolderPath']");
        // Same leading-slash rule as refreshFolderTree, then relFilePath is appended with no
        // separator, so it must begin where baseFolderPath ends.
        if( baseFolderPath.startsWith("/")) {
            baseFolderPath = baseFolderPath.substring(1);
        }

        View view = jEdit.getActiveView();
        jEdit.openFile(view, baseFolderPath + relFilePath );
    }

    /**
     * Key and Mouse Listener and TreePath Filter definition for the text component tree path selector.
     */
    protected void setTreePathSelector() {

        treePathSelector.addKeyListener(new KeyAdapter() {

            /*
             * Loads the file or refreshes the folder tree content on C+L and C+R key pressed events.
             * @see
             * java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
             */
            @Override
            public void keyPressed(KeyEvent e) {

                if( e.isControlDown()) {

                    switch ( e.getKeyCode()) {

                    case KeyEvent.VK_L:
                        loadFile();
                        break;

                    case KeyEvent.VK_R:
                        refreshFolderTree();
                        break;
                    }
                }
            }
        });

        treePathSelector.getComponent().addMouseListener(new MouseAdapter() {

            /* For the double-click mouse event, execute the default action.
             * @see
             * java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
             */
            @Override
            public void mouseClicked(MouseEvent e) {

                // A click count of two or more loads the selected file, so a triple click opens it
                // again.
                if( e.getClickCount() >= 2) {

                    FileToolBar.this.loadFile();
                }
            }
        });

        // the tree path filter defines the type of file nodes
        // that are listed in the folder tree selection panel;
        // a default private TreePathFilter class is defined below.
        treePathSelector.setTreePathFilter(new DefaultFileFilter());
    }

    /**
     * The file tree path is re-built directly from the JTree components.
     * First, check if the tree has a selection.
     * Second, get the array of path elements and build the folder path and file name.
     */
    private boolean buildSelectedPaths() {

        this.baseFolderPath = treePathSelector.getRootFolderPath();
        // A trailing slash is ensured because folder names and the file name are concatenated
        // straight onto this prefix.
        if( !this.baseFolderPath.endsWith("/")) {
            this.baseFolderPath += "/";
        }
        JTree tree = (JTree) treePathSelector.getComponent();
        this.path = tree.getSelectionPath();
        if( this.path == null) {
            return false;
        }
        this.sPath = this.path.getPath();
        this.folderPath = this.baseFolderPath;
        int n = this.sPath.length;
        // Element 0 is the tree root, which stands for baseFolderPath, and the last element is the
        // file, so only elements 1 to n-2 become folders; for root/a/b/f.txt this gives base +
        // "a/b/" and "f.txt".
        for( int i = 1; i < n-1; ++i) {
            this.folderPath += this.sPath[i] + "/";
        }
        // With only the root selected, n is 1 and the root node itself is taken as the file name.
        this.fileName = this.sPath[n-1].toString();
        Log.log(Log.MESSAGE,getClass(),"selected file: folder=[" + this.folderPath + "]; file=[" + this.fileName + "]");
        return true;
    }

	/**
	 * Saves text file.
     * @throws IOException 
	 */
	private void saveFile() throws IOException {

        // save file based in direct text area editing and File IO
        View view = jEdit.getActiveView();
        JEditTextArea textarea = view.getTextArea();
        Buffer buffer = view.getEditPane().getBuffer();
        String bufferPath = buffer.getPath();
        
        // The buffer file is truncated and rewritten from the text area contents in UTF-8,
        // as the host reads it, bypassing jEdit's own save; the stream is not closed if write throws.
        FileOutputStream out = new FileOutputStream( new File( bufferPath), false);
        out.write(textarea.getText().getBytes("UTF-8"));
        out.flush();
        out.close();
        Log.log(Log.MESSAGE,getClass(),"file saved: " + bufferPath);
	}

	/**
	 * Closes the text file, discarding unsaved buffer changes.
	 */
	private void closeFile() {

		View view = jEdit.getActiveView();
		EditPane editPane = view.getEditPane();
		Buffer buffer = view.getEditPane().getBuffer();
		// The buffer is marked clean first so closeBuffer closes it without a save prompt,
		// dropping unsaved edits.
		buffer.setDirty(false);
		jEdit.closeBuffer(editPane, buffer);
	}

	/**
	 * Returns the resource file ImageIcon for the given image name.
	 * @param name String
     * @return ImageIcon
	 */
	private ImageIcon getImageIcon(String name) {

		URL url = ClassLoader.getSystemResource( iconFolderPath + name);
		if (url == null) {
			System.out.println( this.getClass() + ": image " + name + " not found");
			return null;
		} else {
			return new ImageIcon(url);
		}
	}

    /**
     * A default tree path filter that includes files of any type in the folderTree
     * of the treePathSelector picker tree; no node is marked as selectable.
     *
     */
    private static class DefaultFileFilter implements ITreePathFilter {

        public boolean includeAsTreePath(File file) {
    
            return true;
        }
    
        public boolean isSelectable(DefaultMutableTreeNode selectedNode) {
    
            return false;
        }
    }

	/**
	 * These initializers run before the constructor body, so the icons exist by the time
	 * setToolBar builds the buttons; an icon is null when its resource is missing, and the button
	 * then shows no image.
	 */
	final ImageIcon refreshIcon = getImageIcon("refresh2.gif");
	final ImageIcon openIcon = getImageIcon("open.gif");
	final ImageIcon saveIcon = getImageIcon("save.gif");
	final ImageIcon closeIcon = getImageIcon("document-close.png");
	final ImageIcon helpIcon = getImageIcon("help.gif");
}
