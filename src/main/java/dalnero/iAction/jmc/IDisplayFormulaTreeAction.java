package dalnero.iAction.jmc;

import javax.swing.JTree;

import jkr.core.iApp.IAbstractApplicationAction;

/**
 * Action that renders a formula into a Swing tree set through setJTree.
 */
public interface IDisplayFormulaTreeAction extends IAbstractApplicationAction {

	/**
	 * @param tree: the JTree to display the formula
	 */
	public void setJTree(JTree tree);
}
