/*
 * Builds the top of the model tree and routes a selected tree path to the sub-package whose name
 * matches the path element at depth k. It passes k+1 so that the sub-package reads the next level.
 */
package torralia.matching.app.gui;

import javax.swing.JInternalFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import torralia.matching.app.JMP.Dh1t1DsA.gui.Dh1t1DsAPackage;
import torralia.matching.app.ntu.DAA.gui.DAAPackage;

public class MatchingPackage {

	public static JInternalFrame runCommand(TreePath path, int k) {		
		
		if(k>=path.getPathCount()) return null;
		
		String option = path.getPathComponent(k).toString();
		
		if(option.compareTo(MODEL_DAA)==0){
			return DAAPackage.runCommand(path, k+1);
		}
		if(option.compareTo(MODEL_A)==0){
			return Dh1t1DsAPackage.runCommand(path, k+1);
		}
			
		return null;
	}

	
	public static DefaultMutableTreeNode getPackageTree() {
		DefaultMutableTreeNode matching = new DefaultMutableTreeNode(PACKAGE_NAME);
		DefaultMutableTreeNode DAA_tree = DAAPackage.getPackageTree();
		matching.add(DAA_tree);
		matching.add(Dh1t1DsAPackage.getPackageTree());
		return matching;
	}
	
	public static String PACKAGE_NAME = "Matching Models";
	/**
	 * Copied from the sub-packages at class initialization, so tree labels and the names compared
	 * in runCommand are the same strings; later reassignments there are not seen here.
	 */
	public static String MODEL_DAA = DAAPackage.PACKAGE_NAME;
	public static String MODEL_A = Dh1t1DsAPackage.PACKAGE_NAME;
}
