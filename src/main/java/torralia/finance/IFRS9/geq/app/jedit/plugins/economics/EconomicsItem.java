package torralia.finance.IFRS9.geq.app.jedit.plugins.economics;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import torralia.finance.IFRS9.geq.app.jedit.toolbar.EconomicsToolBar;
import torralia.finance.IFRS9.geq.iAction.economics.ILoadEcoObjectsTreeAction;

/**
 * This is the main pane for GEM EconomicsPlugin.
 * <p>
 * This pane has four main parts: <ol>
 *   <li> {@link EconomicsToolBar} on top.
 *   <li> the tree of economic objects.
 *   <li> {@link ObjectInfoItem} for the information on the selected object.
 *   <li> {@link EquilibriumInfoItem} for the equilibrium information.
 * </ol>
 *
 */

public class EconomicsItem extends JPanel {
	
	/**
	 * {@link EconomicsToolBar} for the {@link EconomicsItem}. 
	 */
	private EconomicsToolBar economicsToolBar;
	
	/**
	 * {@link ObjectInfoItem} for the {@link EconomicsItem}. 
	 */
	private ObjectInfoItem ecoObjectInfoItem;

	/**
	 * Constructs the main pane for GEM EconomicsPlugin.
	 * 
	 */
	public EconomicsItem() {
		
		setLayout(new GridBagLayout());
		
		setGemEconomicsItem();
	}

	/**
	 * Sets the main pane of the GEM EconomicsPlugin.
	 * 
	 */
	public void setGemEconomicsItem() {
		
		economicsToolBar = new EconomicsToolBar();
		// The toolbar gets this pane before setToolBar runs, so the toolbar can refer back to it
		// while building its actions.
		economicsToolBar.setGemEconomicsItem(this);
		economicsToolBar.setToolBar();

		// The tree comes from the toolbar's load action, so the toolbar must be built before the
		// tree can be placed.
		ILoadEcoObjectsTreeAction loadEcoObjectsTreeAction = economicsToolBar.getLoadEcoObjectsTreeAction();
		
		JTree ecoObjectsTree = loadEcoObjectsTreeAction.getTree();
		
		// Horizontal weight of the tree column; the two info panes take 100 each, so of any extra
		// width the tree gets 40 of 240 parts.
		int splitWeight = 40;

		// The toolbar spans all three columns of row 0 and never grows vertically (weight y 0).
		add(economicsToolBar, new GridBagConstraints(0, 0, 3, 1, 100.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(new JScrollPane(ecoObjectsTree), new GridBagConstraints(0, 1, 1, 1, splitWeight, 100.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		// The info pane is built and handed to the toolbar before the tree loads objects, so the
		// toolbar's actions can write to it.
		ecoObjectInfoItem = new ObjectInfoItem();
		ecoObjectInfoItem.setApplicationItem();
		economicsToolBar.setEcoObjectInfoItem(ecoObjectInfoItem);

		JPanel ecoObjectPane = ecoObjectInfoItem.getPanel();
		
		add(ecoObjectPane, new GridBagConstraints(1, 1, 1, 1, 100.0, 100.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		// Like the object pane, the equilibrium pane is passed to the toolbar, which owns its
		// updates after construction.
		EquilibriumInfoItem equilibriumInfoItem = new EquilibriumInfoItem();
		equilibriumInfoItem.setApplicationItem();
		economicsToolBar.setEquilibriumInfoItem(equilibriumInfoItem);

		JPanel ecoObjectInfo = equilibriumInfoItem.getPanel();
		
		add(ecoObjectInfo, new GridBagConstraints(2, 1, 1, 1, 100.0, 100.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		
	}

	/**
	 * Returns the {@code EconomicsToolBar} for the GEM EconomicsItem.
	 * 
	 * @return {@code EconomicsToolBar} for the GEM EconomicsPlugin 
	 */
	public EconomicsToolBar getEconomicsToolBar() {
		return economicsToolBar;
	}
	
	
}
