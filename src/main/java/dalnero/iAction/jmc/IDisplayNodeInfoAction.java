/*
 * Declares an application action that builds a text description for a node, given its tree path
 * and the JTree.
 */
package dalnero.iAction.jmc;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import jkr.core.iApp.IAbstractApplicationAction;

public interface IDisplayNodeInfoAction extends IAbstractApplicationAction {

	public String getNodeInfo(TreePath treePath, JTree jTree);
}
