package dalnero.action.jmc.load;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.browse.BrowseFiles;
import jkr.datalink.iAction.file.browse.IBrowseFiles;

import dalnero.action.jmc.JmcAction;

/**
 * Action that fills the folder and file combo boxes from the base folder, listing only entries
 * with the extensions in fileExtList.
 */
public class LoadFileTreeAction extends JmcAction {

	
	protected IBrowseFiles browseFiles;
	
	protected JComboBox<String> folderBox;
	protected JComboBox<String> fileBox;
	
	/**
	 * Set while the boxes are being refilled, so the listeners added in actionPerformed ignore the
	 * events that removeAllItems, addItem and setSelectedItem fire.
	 */
	protected boolean isFileTreePopuated;
	protected Set<String> fileExtList;

	//---------------------------------------------------------------------------------------------

	
	protected String KEY_FOLDER_PATH_BASE = JmcAction.KEY_FOLDER_PATH_BASE;
	protected String KEY_FOLDER_PATH_REL = JmcAction.KEY_FOLDER_PATH_REL;
	protected String KEY_FILE_NAME_CODE = JmcAction.KEY_FILE_NAME_CODE;
	
	
	
	/**
	 * Constructor: data initialization only
	 * No component is created
	 */	 
	public LoadFileTreeAction() {
		
		super();

		name = KEY_LOAD_FILE_TREE;
		
		browseFiles = new BrowseFiles();

		// A LinkedHashSet keeps the extensions in insertion order and drops duplicates; only "jmc"
		// is accepted unless more are added.
		fileExtList = new LinkedHashSet<>();
		fileExtList.add("jmc");		
	}

	//---------------------------------------------------------------------------------------------




	
	@Override	
	public void actionPerformed(ActionEvent e) {

		// assign component references for display actions
		folderBox = (JComboBox<String>) getComponent(KEY_FOLDER_PATH_REL);
		fileBox = (JComboBox<String>) getComponent(KEY_FILE_NAME_CODE);
		
		// load the file tree (based on data initialized or restored) 
		try {
			loadFileTree();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// remove ActionListeners already existing on the folderBox or fileBox
		removeActionListeners(folderBox);
		// Removing every listener before adding new ones keeps repeated runs of this action from
		// stacking duplicate listeners, each of which would reload the tree again.
		removeActionListeners(fileBox);
		
		// reload the file tree when a folder is selected (not when populating the list)
		folderBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (! isFileTreePopuated){
					try {
						// Selecting a folder reloads both lists from the parameters, not from the
						// selected item itself.
						loadFileTree();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}			
		});
		
		// reload the file tree when a file is selected (not when populating the list)
		fileBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (! isFileTreePopuated){
					try {
						loadFileTree();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}			
		});
		
	}



	/**
	 * Load folder and file list from computer.
	 * @throws IOException
	 */
	protected void loadFileTree() throws IOException {
		
		// exclude possible action listeners on folderBox/fileBox
		isFileTreePopuated = true;

		
		// 1. Load root folder list	
		
		// get base path and browse folders
		String basePath = (String) getParameter(KEY_FOLDER_PATH_BASE);
		browseFiles.setFolderPath(basePath);
		List<String> folderList = browseFiles.browseFolders(fileExtList);
		
		// get relative folder and update folder list
		String relFolder = (String) getParameter(KEY_FOLDER_PATH_REL);
		folderBox.removeAllItems();
		for (String folder : folderList) {
			folderBox.addItem(folder);						
		}
		
		// select the relative folder
		folderBox.setSelectedItem(relFolder);
		
		
		
		// 2. Load file list	
		
		String folderPath = PathResolver.concatPaths(basePath, relFolder);
		
		// browse files in the selected folder
		browseFiles.setFolderPath(folderPath);
		List<String> fileList = browseFiles.browseFiles(fileExtList);
		
		// get file name and update file list
		String fileName = (String) getParameter(KEY_FILE_NAME_CODE);
		fileBox.removeAllItems();
		for (String file : fileList) {
			fileBox.addItem(file);						
		}
		
		// select the code file
		fileBox.setSelectedItem(fileName);
		
		
		// restore action listeners
		isFileTreePopuated = false;	
	}


	/**
	 * Remove possible ActionListener on the specified JComboBox 
	 */	
	protected void removeActionListeners(JComboBox<String> box) {
		// All listeners are removed, including any attached by other code, not only those added by
		// this class.
		for ( ActionListener l : box.getActionListeners()) {
			box.removeActionListener(l);			
		}
		
	}


	
}
