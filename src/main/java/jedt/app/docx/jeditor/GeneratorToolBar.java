/*
 * Provides a two-button toolbar over the template tree. Refresh builds the folder
 * "<templateFolderPath>/_tmp/" from the options item, has the tree sort rebuild its order map,
 * reloads the tree at that folder and preselects every name in that map; Select selects or clears
 * all direct subfolders in turn. All setters must be called before either button is pressed, as
 * GeneratorItem.runApplicationItem does, and setFileOrderMap is called from the sort's
 * updateSortOrder, so the map seen here is the one just rebuilt.
 */
package jedt.app.docx.jeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.iLib.component.tree.ITreePathSort;

/**
 * Tool bar to refresh the template tree and select / unselect its entries
 */

public class GeneratorToolBar extends JToolBar {
	/**
	 * Prefix for icon lookups through the system class loader.
	 */
	private final String iconFolderPath = "resources/jkr/icons/";

	private IAbstractApplicationItem parametersItem;
	private IAbstractApplicationItem generatorItem;
	private ITreePathSelector treePathSelector;
	private ITreePathSort treePathSort;
	private Map<String,Double> fileOrderMap;
	private String templateFolderPath;
	private File templateFolder;
	
	/**
	 * Flag the next Select press applies: set true by every successful refresh and flipped after
	 * each press, so the first press after a refresh selects all and the next clears all.
	 */
	private boolean selectAll;

	JButton refreshButton;
	JButton selectButton;

	public void setParametersItem(IAbstractApplicationItem parametersItem) {
		this.parametersItem = parametersItem;
	}
	
	public void setGeneratorItem(IAbstractApplicationItem generatorItem) {
		this.generatorItem = generatorItem;
	}

	public void setTreePathSelector(ITreePathSelector treePathSelector) {
		this.treePathSelector = treePathSelector;
		treePathSort = treePathSelector.getTreePathSort();
	}
	
	public void setFileOrderMap(Map<String,Double> fileOrderMap) {
		this.fileOrderMap = fileOrderMap;
	}

    public void setToolBar() {
    	
        setFloatable(false);
        setRollover(true);

        //Refresh the Tree
		refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Refresh");	
        refreshButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		templateFolderPath = (String)parametersItem.getAttribute("component[@id='templateFolderPath']");
        		// "C:/tpl" and "C:/tpl/" both become "C:/tpl/_tmp/".
        		templateFolderPath += templateFolderPath.endsWith("/")?"":"/";
        		templateFolderPath += "_tmp/";
        		
        		templateFolder = new File(templateFolderPath);
        		
        		if(!templateFolder.exists()) {
        			generatorItem.setMessage("Folder "+templateFolderPath+" does not eists", true);
        		}else {
            		// The order map must be rebuilt before the tree loads, so the filter and sort
            		// use it, and before setTemplateFilesSelected, which reads it.
            		treePathSort.updateSortOrder();
            		
            		treePathSelector.setRootFolderPath(templateFolderPath);
					treePathSelector.loadPackageTree();
					setTemplateFilesSelected();
					selectAll = true;
					generatorItem.setMessage("Template Tree Updated.", true);
        		}
        		// Repainted whether or not the folder was found, so the message shows either way.
        		generatorItem.repaint();
        	}
		});
        add(refreshButton);

        
        //Select-unselect
        selectButton = new JButton(selectIcon);
        selectButton.setToolTipText("Select / unselect all");
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// templateFolder is set only by a refresh press, so nothing happens before the
            	// first refresh or if the folder has since gone.
            	if(templateFolder!=null && templateFolder.exists()) {
    		    	Map<String,Boolean> selectionMap = new HashMap<String,Boolean>();
    				for(File file:templateFolder.listFiles()){
    					String fileName = file.getName();
    					if(file.isDirectory() && !fileName.equals("_tmp")){
    						// Keys take the "/name" form the selector uses for paths; only direct
    						// subfolders count, and any folder named "_tmp" is left out.
    						selectionMap.put("/"+fileName,selectAll);
    					}
    				}
    				treePathSelector.setSelectedPaths(selectionMap);
    				treePathSelector.getComponent().repaint();
    				selectAll=!selectAll;
            	}
            }
        });        
        add(selectButton);
        
        addSeparator();

    }
    
	private void setTemplateFilesSelected() {
    	Map<String,Boolean> selectionMap = new HashMap<String,Boolean>();
		for(String fileName:fileOrderMap.keySet()){
			// Marks each name from the order map as selected, in the same "/name" path form, so
			// template entries start out checked after a refresh.
			selectionMap.put("/"+fileName,true);
		}
		treePathSelector.setSelectedPaths(selectionMap);
		treePathSelector.getComponent().repaint();
	}
    
    /**
     * Returns null and prints a notice when the icon is not on the class path, leaving the button
     * without an image.
     */
    private ImageIcon getImageIcon(String name) {
    	URL url = ClassLoader.getSystemResource(iconFolderPath + name);
    	if (url == null) {
    		System.out.println(getClass() + ": image " + name + " not found");
    		return null;
    	} else {
    		return new ImageIcon(url);
    	}
    }
	
	/**
	 * Field initializers run during construction, so both icons exist before setToolBar uses them.
	 */
	final ImageIcon refreshIcon = getImageIcon("refresh2.gif");
	final ImageIcon selectIcon = getImageIcon("select.gif");

}
