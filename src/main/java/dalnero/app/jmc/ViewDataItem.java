package dalnero.app.jmc;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.app.factory.table.ViewTableContainerItemFactory;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableGraphItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.jmc.IViewDataAction;
import dalnero.iApp.jmc.IViewDataItem;

/**
 * Viewer item for displaying data.
 */
public class ViewDataItem extends AbstractApplicationItem implements IViewDataItem {
	
	//---------------------------------------------------------------------------------------------------------------
	//	FIELDS
	//---------------------------------------------------------------------------------------------------------------

	protected IViewDataAction viewDataAction;
	
	/** table container holding of data. */
	protected ITableContainer tableContainer;
	
	/** table exposer item. */
	protected IViewTableContainerItem viewTableContainerItem;

	/** table explorer item. */
	protected ITableExplorerItem tableExplorerItem;
	
	/** graph item for viewing a variable. */
	protected IViewTableGraphItem viewTableGraphItem;
	
	/** factory for creating the table exposer item. */
	protected IViewTableContainerItemFactory viewTableContainerItemFactory;
	
	//---------------------------------------------------------------------------------------------------------------
	//	CONSTRUCTOR
	//---------------------------------------------------------------------------------------------------------------
	
	/**
	 * Constructs an instance with the default factory of the table exposer.
	 */
	public ViewDataItem() {
		// Only the factory is set here; the viewer parts stay null until setApplicationItem runs.
		super();
		
		viewTableContainerItemFactory = new ViewTableContainerItemFactory();
	}
	
	//---------------------------------------------------------------------------------------------------------------
	//	GET and SET METHODS
	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Sets the width and height of the explorer item.
	 * 
	 * @param width			width of the explorer item
	 * @param height		height of the explorer item
	 */
	public void setSize(int width, int height){
		// Works only after setApplicationItem, because the graph item is null before then.
		viewTableGraphItem.setSize(width, height);
	}
	
	/**
	 * @param viewDataAction the viewDataAction to set
	 */
	public void setViewDataAction(IViewDataAction viewDataAction) {
		this.viewDataAction = viewDataAction;
		// Links the action back to this item; a null action fails on this line.
		this.viewDataAction.setViewDataItem(this);
	}
	
	/**
	 * Sets the table exposer item factory.
	 * 
	 * @param viewTableContainerItemFactory		table exposer item factory
	 */
	public void setViewTableContainerItemFactory(
			IViewTableContainerItemFactory viewTableContainerItemFactory) {
		// A new factory takes effect only at the next setApplicationItem call.
		this.viewTableContainerItemFactory = viewTableContainerItemFactory;
	}
	
	/**
	 * @param displayImportData the displayImportData to set
	 */
	public void setDisplayImportData(boolean displayImportData) {
		viewTableGraphItem.setDisplayImportData(displayImportData);
	}
	
	public JPanel getPanel(){
		return viewTableContainerItem.getPanel();
	}

	/**
	 * @return the viewDataAction
	 */
	public IViewDataAction getViewDataAction() {
		return viewDataAction;
	}

	/**
	 * @return the viewTableContainerItem
	 */
	public IViewTableContainerItem getViewTableContainerItem() {
		return viewTableContainerItem;
	}

	public void setAttribute(Object key, Object value){
		
		super.setAttribute(key, value);

		// Each setting goes to this item, the container item and the explorer item, so all of them
		// hold the same value.
		viewTableContainerItem.setAttribute(key, value);
		tableExplorerItem.setAttribute(key, value);
		
		// Only the digit count key changes the number format. A String value is trimmed and
		// parsed, so " 4" gives 4; any other value must be a Number.
		if(key.equals("/component[@id='table']/option[@text='number.format']/component[@id='ndigits']")){
			int ndigits;
			if(value instanceof String){
				// Text that is not a whole number throws NumberFormatException, after the
				// attribute has already been passed to every item.
				ndigits = Integer.parseInt(value.toString().trim());
			}
			else{
				ndigits = ((Number) value).intValue();
			}
			viewDataAction.setNumdigits(ndigits);
		}
		
	}
	
	public Object getAttribute(Object key){
		
		// The first non null result wins, checked in order: this item, the container, the
		// explorer, then the graph item.
		Object value = super.getAttribute(key);
		
		if(value==null){
			value = viewTableContainerItem.getAttribute(key);
			if(value==null){
				value = tableExplorerItem.getAttribute(key);
				if(value==null){
					value = viewTableGraphItem.getAttribute(key);
				}
			}
		}
		
		return value;
		
	}
	
	public JComponent getComponent(String key){
		
		// Looks in the same order as getAttribute and returns null only when no part holds the
		// key.
		JComponent comp = super.getComponent(key);
		
		if(comp==null){
			comp = viewTableContainerItem.getComponent(key);
			if(comp==null){
				comp = tableExplorerItem.getComponent(key);
				if(comp==null){
					comp = viewTableGraphItem.getComponent(key);
				}
			}
		}
		
		return comp;
		
	}
	
	//---------------------------------------------------------------------------------------------------------------
	//	IMPLEMENTATION of the METHODS	
	//---------------------------------------------------------------------------------------------------------------

	public void setApplicationItem(){
		
		// The explorer and graph items both come from the container made here, so this order must
		// be kept.
		viewTableContainerItem = viewTableContainerItemFactory.createViewTableContainerItem("View Data");

		tableExplorerItem = viewTableContainerItem.getTableExplorerItem();
		// The data action must be set before this call; otherwise a NullPointerException is thrown
		// here.
		tableContainer = viewDataAction.getTableContainer();
		tableExplorerItem.setTableContainer(tableContainer);
		
		viewTableGraphItem = viewTableContainerItem.getViewTableGraphItem();
		// Every view starts at 600 by 300; a subclass can resize the graph afterwards.
		viewTableGraphItem.setSize(600, 300);
		
	}
	
	public void repaint(){
		super.repaint();
		
		// Rebuilds the explorer from its table container before repainting, so changed data shows
		// up.
		tableExplorerItem.setTableExplorer();
		tableExplorerItem.repaint();
		viewTableGraphItem.repaint();
	}
	
}
