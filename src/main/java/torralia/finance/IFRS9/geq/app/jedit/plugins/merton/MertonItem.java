/*
 * Lays out the Merton panel in a grid bag: the toolbar across the top, the data table on the left
 * and the capital structure on the right. setMertonItem, called from the constructor, builds each
 * part and calls its setApplicationItem before adding its panel. It then hands both items to the
 * toolbar so the refresh button can fill them.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.merton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class MertonItem extends JPanel {

	private MertonToolBar mertonToolBar;
	private DataItem dataItem;
	private CapitalStructureItem capitalStructureItem;

	public MertonItem() {
		setLayout(new GridBagLayout());
		setMertonItem();		
	}
	
	public MertonToolBar getMertonToolBar() {
		return this.mertonToolBar;
	}

	public void setMertonItem() {
		this.mertonToolBar = new MertonToolBar();
		// setToolBar creates the load action, and setDataItem below passes that action on, so this
		// call must come first.
		this.mertonToolBar.setToolBar();
		// A grid width of 2 makes the toolbar span both columns.
		this.add(mertonToolBar, new GridBagConstraints(
				0, 0, 
				2, 1, 
				100.0, 0.0, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		
		this.dataItem = new DataItem();
		this.dataItem.setApplicationItem();
		this.add(this.dataItem.getPanel(), new GridBagConstraints(
				0, 1, 		//x, y
				1, 1, 		//width, height
				70.0, 100.0, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 0, 0));
		
		this.capitalStructureItem = new CapitalStructureItem();
		this.capitalStructureItem.setApplicationItem();
		// A horizontal weight of 100 against the data panel's 70 gives this panel the larger share
		// of spare width.
		this.add(this.capitalStructureItem.getPanel(), new GridBagConstraints(
				1, 1, 		//x, y
				1, 1, 		//width, height
				100.0, 100.0, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 0, 0));
		
		this.mertonToolBar.setDataItem(dataItem);
		this.mertonToolBar.setCapitalStructureItem(capitalStructureItem);
	}	
}
