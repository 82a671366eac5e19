/*
 * Converts a JTree path to a dot-separated string of node names without the root, and walks a tree
 * from its root to find the node that such a string names.
 */
package jkr.guibuilder.iLib.component.tree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeUtils {

	public static String getTreePath( TreePath path ) {
		String spath = "";
		Object[] opath = path.getPath();
		int n = opath.length;
		// Starting at index 1 leaves out the root, so root→a→b gives "a.b" and a path holding only
		// the root gives an empty string.
		for ( int i = 1; i < n; ++i ) {
			spath += ( i >= 2 ? "." : "" ) + path.getPath()[ i ];
		}
		return spath;
	}

	public static DefaultMutableTreeNode getTreeNode( JTree tree, String spath ) {
		TreeModel treeModel = tree.getModel();
		DefaultMutableTreeNode node
		= ( DefaultMutableTreeNode ) treeModel.getRoot();
		// Each dot-separated part must equal a child's toString at that depth, and the first miss
		// returns null, so a node whose name itself contains a dot cannot be found.
		String[] opath = spath.split( "[\\.]" );
		for ( String ipath : opath ) {
			node = getChildNode( node, ipath );
			if ( node == null ) {
				return null;
			}
		}
		return node;
	}

	public static DefaultMutableTreeNode getChildNode( DefaultMutableTreeNode node, String name ) {
		Enumeration<DefaultMutableTreeNode> children = node.children();
		while ( children.hasMoreElements() ) {
			DefaultMutableTreeNode child = children.nextElement();
			if ( child.toString().equals( name ) ) {
				return child;
			}
		}
		return null;
	}
}
