package jkr.datalink.app.component.table.merge;

import jkr.aspects.complinker.IContextComponentSupportable;
import jkr.core.app.AbstractApplication;
import jkr.datalink.iApp.component.table.merge.ITableMergerItem;

public class TableMergerApp extends AbstractApplication implements IContextComponentSupportable {

	private ITableMergerItem tableMergerItem;
	
	
	public void setApplication() {
		// The merger item comes from the factory as a bean keyed "ITableMergerItem", already set
		// up by the application factory (a second set-up would add every button listener twice).
		tableMergerItem = (ITableMergerItem) factory.getBean("ITableMergerItem");
		setFrameSize(600, 400, 50, 80);
		setTitle("Table Merger");
		this.setTabbedPane();
		instantiateComponentMapping();
	}

	public void instantiateComponentMapping() {
		// The item's parameters go to the attribute holders the component aspect gave it; the item
		// is no holder of its own, since its setAttribute hands each value on to its holders.
		tableMergerItem.setParameters();
	}
	
	private void setTabbedPane() {
		tabpane.addTab("table merger", null, tableMergerItem.getPanel(), 
				"merge a collection of tables");
	}

}
