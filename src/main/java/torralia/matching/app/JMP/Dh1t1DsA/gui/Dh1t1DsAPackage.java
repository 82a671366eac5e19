/*
 * Builds the menu tree for one model package and maps a chosen tree path back to the window it
 * opens. getPackageTree returns a root with three children: set up, edit and output. runCommand
 * reads the path element at depth k, compares its text with the same label constants, and creates
 * a new internal frame when one matches. Because the constants link the two methods, renaming a
 * label changes the tree and the dispatch together.
 */
package torralia.matching.app.JMP.Dh1t1DsA.gui;

import javax.swing.JInternalFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import torralia.matching.app.JMP.Dh1t1DsA.output.ModelAEdit;
import torralia.matching.app.JMP.Dh1t1DsA.output.ModelAOutput;
import torralia.matching.app.JMP.Dh1t1DsA.output.ModelASetup;

public class Dh1t1DsAPackage {

	public static String PACKAGE_NAME = "Dh1t1DsA Model";
	
	public static String MODEL_SETUP = "Model Set Up";
	public static String MODEL_EDIT = "Model Edit";
	public static String MODEL_OUTPUT = "Model Output";

	/**
	 * k is the depth to read: for the path root → "Model Edit", k=1 selects the edit window, while
	 * k=0 yields the package name, matches nothing and returns null.
	 */
	public static JInternalFrame runCommand(TreePath path, int k) {
		
		if (path == null)
			return null;
		
		if (k >= path.getPathCount()) 
			return null;
		// For a DefaultMutableTreeNode, toString gives its user object's text, which here is the
		// label; compareTo()==0 requires an exact, case-sensitive match.
		String option = path.getPathComponent(k).toString();
		
		// ---------------------------------------------------------------------
		// MODEL SET UP
		// ---------------------------------------------------------------------
		if (option.compareTo(MODEL_SETUP) == 0)
			return new ModelASetup();
		
		// ---------------------------------------------------------------------
		// MODEL OUTPUT
		// ---------------------------------------------------------------------
		if (option.compareTo(MODEL_OUTPUT) == 0)
			return new ModelAOutput();
		
		// ---------------------------------------------------------------------
		// MODEL EDIT
		// ---------------------------------------------------------------------
		if (option.compareTo(MODEL_EDIT) == 0)
			return new ModelAEdit();
		
		// Unknown labels fall through to null, so callers must handle a null frame.
		return null;
	}
		
	public static DefaultMutableTreeNode getPackageTree()
	{
		DefaultMutableTreeNode matching = new DefaultMutableTreeNode(PACKAGE_NAME);

		// ---------------------------------------------------------------------
		// MODEL
		// ---------------------------------------------------------------------
		DefaultMutableTreeNode setup = new DefaultMutableTreeNode(MODEL_SETUP);
		DefaultMutableTreeNode edit = new DefaultMutableTreeNode(MODEL_EDIT);
		DefaultMutableTreeNode output = new DefaultMutableTreeNode(MODEL_OUTPUT);
		
		matching.add(setup);
		matching.add(edit);
		matching.add(output);
		return matching;
	}
	
}
