/*
 * Lays out the index plugin as one panel in a GridBagLayout. The toolbar spans both columns of the
 * top row, the data item sits below on the left and the models item on the right. Both items are
 * built before they are handed to the toolbar, whose refresh button writes into them.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.index;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class IndexItem extends JPanel {
	
	// PRIVATE MEMBERS	//
	// items
	private IndexToolBar indexToolBar;
	private DataItem dataItem;
	private ModelsItem modelsItem;

	// CONSTRUCTORS
	public IndexItem() {
		// The layout has to be set before setIndexItem adds children with GridBagConstraints.
		this.setLayout(new GridBagLayout());
		this.setIndexItem();
	}
	
	// GETTERS AND SETTERS //
	public IndexToolBar getIndexToolBar() {
		return indexToolBar;
	}

	// METHODS //
	/**
	 * Builds the index item.
	 */
	private void setIndexItem() {
		// tool bar panel
		this.indexToolBar = new IndexToolBar();
		this.indexToolBar.setToolBar();
		// A width of 2 cells spans both columns, and a vertical weight of 0 keeps the toolbar from
		// taking extra height.
		this.add(this.indexToolBar,
				new GridBagConstraints(0, 0, 2, 1, 100, 0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));

		// application item
		this.dataItem = new DataItem();		// external data
		this.dataItem.setApplicationItem();
		// Horizontal weights of 70 here and 100 for the models item share extra width between the
		// columns in a 70:100 ratio.
		this.add(this.dataItem.getPanel(),
			new GridBagConstraints(0, 1, 1, 1, 70, 100,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

		this.modelsItem = new ModelsItem();	// models
		this.modelsItem.setApplicationItem();
		this.add(this.modelsItem.getPanel(),
			new GridBagConstraints(1, 1, 1, 1, 100, 100,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
		// The items are passed in only after setApplicationItem has built them, because the
		// refresh handler reads their fields.
		this.indexToolBar.setDataItem(dataItem);
		this.indexToolBar.setModelsItem(modelsItem);
	}

}
