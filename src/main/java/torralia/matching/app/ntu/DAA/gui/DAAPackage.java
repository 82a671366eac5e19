/*
 * Supplies the NTU model's subtree, a root with one "Model GUI" leaf, and turns a selection of
 * that leaf into a new AppOutput frame.
 */
package torralia.matching.app.ntu.DAA.gui;

import javax.swing.JInternalFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import torralia.matching.app.ntu.DAA.output.AppOutput;

public class DAAPackage {
	
	public static JInternalFrame runCommand(TreePath path, int k) {
		if(path==null) return null;
		
		// A path ending at this package's own node has no element at k, so it opens nothing; each
		// leaf selection makes a new frame.
		if(k>=path.getPathCount()) return null;
		
		String option = path.getPathComponent(k).toString();
		
		if(option.compareTo(MODEL_GUI)==0){
			return new AppOutput();
		}
		return null;
	}

	
	public static DefaultMutableTreeNode getPackageTree() {
		DefaultMutableTreeNode matching = new DefaultMutableTreeNode(PACKAGE_NAME);
		DefaultMutableTreeNode gui = new DefaultMutableTreeNode(MODEL_GUI);
		matching.add(gui);
		return matching;
	}
	
	public static String PACKAGE_NAME = "NTU Model";
	public static String MODEL_GUI = "Model GUI";
	
}
