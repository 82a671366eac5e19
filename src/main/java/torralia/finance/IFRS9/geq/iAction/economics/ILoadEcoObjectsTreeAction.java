/*
 * Declares building a Swing tree from an economy's objects, then returning it through getTree.
 */
package torralia.finance.IFRS9.geq.iAction.economics;

import javax.swing.JTree;

import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;

public interface ILoadEcoObjectsTreeAction {
	
	public void loadEcoObjectsTree(IEconomy economy);
	
	public JTree getTree();
}
