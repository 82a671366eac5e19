/*
 * Builds a JTree that mirrors a folder on disk, with one TreePathCellNode per entry, and draws
 * each row as a label followed by a check box. Right-clicking flips the check state of the
 * selected node and its whole subtree. getUserObject exports the state as a map from slash-joined
 * paths to flags, and setSelectedPaths reads such a map back in. setRootFolderPath, and any filter
 * or sort, must be set before loadPackageTree, and setSelectedPaths needs the model that
 * loadPackageTree creates.
 */
package jkr.guibuilder.lib.component.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.tree.ITreePathCellNode;
import jkr.guibuilder.iLib.component.tree.ITreePathFilter;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.iLib.component.tree.ITreePathSort;

public class TreePathSelector implements ITreePathSelector{

	/**
	 * Holds the path after resource resolution, not the string that was passed in.
	 */
	private String rootFolderPath;
	private ITreePathFilter treePathFilter;
	private ITreePathSort treePathSort;
	
	private JTree tree = new JTree();
	/**
	 * Stays null until loadPackageTree runs.
	 */
	private DefaultTreeModel treeModel;	
	private TreePathCellRenderer treePathCellRenderer;
	
	public TreePathSelector(){
		treePathFilter = new TreePathFilter();
		treePathSort = new TreePathSort();
		// Single selection matters because the right-click toggle acts on the one current
		// selection path.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addMouseListener(new TreePathListener(tree));
		treePathCellRenderer = new TreePathCellRenderer();
		tree.setCellRenderer(treePathCellRenderer);
	}
	
	@Override
	public void setTreePathFilter(ITreePathFilter treePathFilter) {
		this.treePathFilter = treePathFilter;
	}

	@Override
	public void setTreePathSort(ITreePathSort treePathSort) {
		this.treePathSort = treePathSort;
	}

	@Override
	public void setRootFolderPath(String rootFolderPath) {
		this.rootFolderPath = PathResolver.getResourcePath(rootFolderPath, getClass());	
	}

	@Override
	public void setText(String text) {
		return;
	}

	@Override
	public void setTextSize(int width, int height) {
		// Rebuilds the renderer's panel, label and check box at the new preferred size.
		treePathCellRenderer.setRenderer(width,height);		
	}

	@Override
	public void addTreeSelectionListener(TreeSelectionListener l) {
		tree.addTreeSelectionListener(l);	
	}

	@Override
	public void addKeyListener(KeyListener l) {
		tree.addKeyListener(l);		
	}

	@Override
	public String getRootFolderPath() {
		return rootFolderPath;
	}

	@Override
	public ITreePathFilter getTreePathFilter() {
		return treePathFilter;
	}

	@Override
	public ITreePathSort getTreePathSort() {
		return treePathSort;
	}

	@Override
	public void setSelectedPaths(Map<String, Boolean> paths) {		
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
		// The root's own text is not part of any path, so keys start with its children, such as
		// "/a".
		setSelectedPaths(paths,"",root);
	}
	
	@Override
	public JTree getComponent() {
		return tree;
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	public Object getUserObject() {
		// Insertion order follows the depth-first walk. For example, a folder "a" holding "b.txt"
		// yields "/a" before "/a/b.txt".
		Map<String,Boolean> treePaths = new LinkedHashMap<String,Boolean>();
		if(treeModel != null && treeModel.getRoot() != null){
			DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();					
			addSelectedPaths(treePaths,"",root);
		}
		return treePaths;
	}

	@Override
	public void loadPackageTree() {		
		// The root is labelled "explorer". If the folder does not exist, the tree shows only this
		// root.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new TreePathCellNode("explorer"));
		treeModel = new DefaultTreeModel(root);
		
		File rootFolder = new File(rootFolderPath);
		if(rootFolder.exists()){
			buildTreeStructure(rootFolder, root);			
		}
		tree.removeAll();
		tree.setModel(treeModel);		
	}

	private void buildTreeStructure(File folder, DefaultMutableTreeNode parent) {
	    	   	
		List<File> fileList = new ArrayList<File>();
		// listFiles returns null for an unreadable folder, which then adds no entries.
		File[] files = folder.listFiles();
		if(files == null){
			files = new File[0];
		}
		for(File file : files){
			fileList.add(file);
		}
		
		//apply sorting	    	
	    treePathSort.sortPathList(fileList);

	    for (File file : fileList) {
	    	if(includeFile(file)){	    		
	            DefaultMutableTreeNode child = new DefaultMutableTreeNode(new TreePathCellNode(file.getName()));
	            parent.add(child);	            
	            // Directories recurse, so the node structure matches the folder nesting.
	            if (file.isDirectory()){
	                buildTreeStructure(file, child);
	            }	    		
	    	}	        
	    }
	}
	
	/**
	 * A directory is kept if the filter accepts it or if any file or folder at any depth below it
	 * is accepted. A folder that cannot be listed is kept only if the filter accepted it directly.
	 */
	private boolean includeFile(File file){
		if(file.isDirectory()){
			if(treePathFilter.includeAsTreePath(file)){
				return true;
			}
			File[] ifiles = file.listFiles();
			if(ifiles == null){
				return false;
			}
			for(File ifile : ifiles){
				if(includeFile(ifile)) return true;
			}
			return false;
		}
		return treePathFilter.includeAsTreePath(file);		
	}
	
	private void addSelectedPaths(Map<String,Boolean> treePaths,String path,DefaultMutableTreeNode node){		
		int nChild = node.getChildCount();
		for(int i=0; i < nChild; i++){			
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			ITreePathCellNode cellNode = (ITreePathCellNode) child.getUserObject();			
			String cellText = cellNode.getText();			
			// Each entry records the node's check flag under its full path and then descends, so
			// parents come before their children.
			treePaths.put(path + "/" + cellText, cellNode.isSelected());			
			addSelectedPaths(treePaths,path+"/"+cellText,child);				
		}
	}
	
	private void setSelectedPaths(Map<String,Boolean> treePaths,String path,DefaultMutableTreeNode node){		
		int nChild = node.getChildCount();
		for(int i=0; i < nChild; i++){			
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			ITreePathCellNode cellNode = (ITreePathCellNode) child.getUserObject();			
			String cellText = cellNode.getText();
			String cellPath = path + "/" + cellText;
			// Paths missing from the map leave a node's state unchanged, and map keys that match
			// no node are ignored.
			if(treePaths.containsKey(cellPath)){					
				cellNode.setSelected(treePaths.get(cellPath));
			}			
			setSelectedPaths(treePaths,cellPath,child);				
		}
	}
		
	/**
	 * A single panel serves as the stamp for every row, so each call must set all of its state
	 * again.
	 */
	private class TreePathCellRenderer extends DefaultTreeCellRenderer{

		private static final long serialVersionUID = 1L;
		
		JPanel renderer;
		JLabel lText;
		JCheckBox checkBox1;
			  
		TreePathCellRenderer(){				  			 			  	 
			  // The default size is 200 by 40 pixels.
			  setRenderer(200,40);  			  
		}
		
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,boolean selected, boolean expanded,boolean leaf, int row,boolean hasFocus) {
					  			  
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// The node's text comes from its user object's toString, which is the cell text.
			String sText = node.toString();
			lText.setText(sText);	
			ITreePathCellNode nodeObj = null;		
			if (node != null) {
				checkBox1.setVisible(treePathFilter.isSelectable(node));
				// The root has no parent, so its check state is never read.
				if(node.getParent() != null){
					try{
						nodeObj = (ITreePathCellNode) node.getUserObject();
						checkBox1.setSelected(nodeObj.isSelected());						
						checkBox1.setBackground(nodeObj.getColor());
					}
					catch(Exception e){
						return renderer;
					}					
				}				
			}			
			if (selected) {	      
				renderer.setBackground(getBackgroundSelectionColor());			  
			} else {
				renderer.setBackground(getBackgroundNonSelectionColor());			
			}
						
			return renderer;			
		}
		
		private void setRenderer(int width,int height){
			
			renderer = new JPanel(new GridBagLayout());
			renderer.setPreferredSize(new Dimension(width,height));
			
			int gridRow = 0;
			int gridCol = 0;
						
			lText = new JLabel("");			
			checkBox1 = new JCheckBox("");	
			checkBox1.setBackground(Color.WHITE);
			
			// The label takes all the extra width (weight 100), which keeps the check box at the
			// right edge.
			renderer.add(lText,new GridBagConstraints(gridCol++,gridRow,1, 1, 100, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,0), 0, 0));			
			renderer.add(checkBox1,new GridBagConstraints(gridCol++,gridRow,1, 1, 0, 0,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(0,5,0,5), 0, 0));
			
			renderer.setEnabled(true);
		}
		
	}

	private static class TreePathListener extends MouseAdapter{
					
		private JTree tree;
							
		TreePathListener(JTree tree){
			this.tree = tree;			
		}
	  						
		@Override
		public void mousePressed(MouseEvent e){
			
			// right click toggles the check state of the selected node and its subtree
			if(SwingUtilities.isRightMouseButton(e)){
								
				// This acts on the current selection, not on the row under the pointer; with no
				// selection, only the repaint happens.
				TreePath path = tree.getSelectionPath();				
				if(path != null){
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();				
					ITreePathCellNode nodeObj = null;
					try{
						nodeObj = (ITreePathCellNode)node.getUserObject();
						// The new state is the inverse of the clicked node's state and is applied
						// to the whole subtree. For example, a checked folder with two unchecked
						// children leaves all three unchecked.
						boolean isSelected = !nodeObj.isSelected();
						setNodeSelected(node,isSelected);
					}
					catch(Exception ex){
						return;
					}					
				}						
				// The tree is repainted so the renderer redraws the check boxes and colours that
				// changed.
				tree.revalidate();
				tree.repaint();
			}						
		}
		
		private void setNodeSelected(DefaultMutableTreeNode node, boolean isSelected){
			
			ITreePathCellNode nodeObj = null;
			try{
				nodeObj = (ITreePathCellNode)node.getUserObject();
				// Checked nodes are highlighted red, and unchecked ones go back to white.
				nodeObj.setSelected(isSelected,Color.red);
				if(!node.isLeaf()){
					for(Enumeration<DefaultMutableTreeNode> children=node.children(); children.hasMoreElements();) {						    
						DefaultMutableTreeNode child = children.nextElement();						
						setNodeSelected(child,isSelected);
					}
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}			
		}		
	}		
	
}
