/*
 * Presents a named list of table containers beside a table explorer and a tabbed data/graph
 * viewer. Containers are registered by name with addTableDataContainer. setApplicationItem needs
 * the explorer and both viewer items already set; it builds the layout and fills the list, and
 * updateList rebuilds the list after more containers are added. Picking a name in the list hands
 * that container to the explorer. Attribute writes go to both viewer items, while reads check the
 * graph item, then the data item, then this item's own store.
 */
package jkr.datalink.app.component.table.viewer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableDataItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableGraphItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public class ViewTableContainerItem extends AbstractApplicationItem implements IViewTableContainerItem {

	private IViewTableDataItem viewTableDataItem;
	private IViewTableGraphItem viewTableGraphItem;
	private ITableExplorerItem tableExplorerItem;
	
	/**
	 * Keyed by display name, and a LinkedHashMap keeps insertion order, so the list shows
	 * containers in the order they were added; re-adding an existing name replaces its container
	 * without moving it.
	 */
	private Map<String, ITableContainer> tableContainerMap;
	
	public ViewTableContainerItem () {
		tableContainerMap = new LinkedHashMap<String, ITableContainer>();
	}

	public void setViewTableDataItem(IViewTableDataItem viewTableItem) {
		this.viewTableDataItem = viewTableItem;
	}

	public void setViewTableGraphItem(IViewTableGraphItem viewTableGraphItem) {
		this.viewTableGraphItem = viewTableGraphItem;
	}
	
	public void setTableExplorerItem(ITableExplorerItem tableExplorerItem) {
		this.tableExplorerItem = tableExplorerItem;
	}

	/**
	 * Changes only the map; the visible list is refreshed only by updateList or
	 * setApplicationItem.
	 */
	public void addTableDataContainer(String name, ITableContainer tableDataContainer) {
		tableContainerMap.put(name, tableDataContainer);
	}

	/**
	 * The left side is a vertical split with the container list above the explorer panel, and the
	 * right side is the tab pane; all three collaborators must be set first, since their panels
	 * are fetched here.
	 */
	public void setApplicationItem() {
		containerPanel = new JPanel(new GridBagLayout());

		splitPaneH = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT);

		leftBottomPanel = tableExplorerItem.getPanel();
		
		rightTabpane = new JTabbedPane ();
		rightTabpane.addTab(viewTableDataItem.getTitle(), null, viewTableDataItem.getPanel(), viewTableDataItem.getTooltip());
		rightTabpane.addTab(viewTableGraphItem.getTitle(), null, viewTableGraphItem.getPanel(), viewTableGraphItem.getTooltip());
		// Index 1 is the graph tab, the second one added, so the viewer opens on the graph rather
		// than on the data.
		rightTabpane.setSelectedIndex(1);

		containerPanel.add(splitPaneH, new GridBagConstraints(0, 0, 1, 1, 100, 100, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (5, 5, 5, 5), 0, 0));

		leftTopPanel = new JPanel(new BorderLayout());
		
		splitPaneV = new JSplitPane (JSplitPane.VERTICAL_SPLIT);
		splitPaneV.setTopComponent(leftTopPanel);
		splitPaneV.setBottomComponent(leftBottomPanel);

		splitPaneH.setLeftComponent(splitPaneV);
		splitPaneH.setRightComponent(rightTabpane);
		// The left side starts 150 pixels wide.
		splitPaneH.setDividerLocation( 150 );
		
		splitPaneV.setDividerSize(2);
		splitPaneH.setDividerSize(2);
		
		// Runs last because it fills leftTopPanel, which is created above.
		setTableContainerList();
	}

	public void updateList () {
		setTableContainerList();
	}
	
	public JPanel getPanel () {
		return containerPanel;
	}

	public ITableExplorerItem getTableExplorerItem () {
		return this.tableExplorerItem;
	}

	public IViewTableDataItem getViewTableDataItem() {
		return this.viewTableDataItem;
	}

	public IViewTableGraphItem getViewTableGraphItem() {
		return this.viewTableGraphItem;
	}

	/**
	 * Goes only to the two viewer items; this item's own attribute store is not written, though
	 * getAttribute falls back to it.
	 */
	public void setAttribute(Object key, Object value) {
		this.viewTableGraphItem.setAttribute(key, value);
		this.viewTableDataItem.setAttribute(key, value);
	}

	public Object getAttribute(Object key) {
		Object value = this.viewTableGraphItem.getAttribute(key);
		// Example: if the graph item returns null for a key and the data item returns 5, the
		// result is 5; the inherited store is consulted only when both return null.
		value = value == null ? this.viewTableDataItem.getAttribute(key) : value;
		return value == null ? super.getAttribute(key) : value;
	}
	
	/*** internal computing methods ***/
	private void setTableContainerList () {
		// A fresh model, JList and listener are built on every call rather than updating the old
		// ones, and the previous list is dropped when leftTopPanel is emptied below.
		listModel = new DefaultListModel<String>();
		
		for (String tableName : tableContainerMap.keySet())
			listModel.addElement(tableName);

        list = new JList (listModel);
        // A contiguous range may be selected, but getSelectedValue in the listener returns only
        // the first selected name, so only that container reaches the explorer.
        list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // With vertical wrap and five visible rows, names fill a column of five and then start a
        // new column; for example, 12 names lay out as columns of 5, 5 and 2.
        list.setLayoutOrientation(JList.VERTICAL_WRAP);
        list.setVisibleRowCount(5);
		list.setFont(listFont);
        
        // selection listener: show the selected container in the table explorer
        ListSelectionListener listSelectionLIstener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ITableContainer tableDataContainer = tableContainerMap.get(list.getSelectedValue());
				tableExplorerItem.setTableContainer(tableDataContainer);
			}
		}; 
	
	    list.addListSelectionListener(listSelectionLIstener);

	    // Replaces the previous list; revalidate and repaint are needed because the panel may
	    // already be on screen.
	    leftTopPanel.removeAll();
	    leftTopPanel.add(list);
	    leftTopPanel.revalidate();
	    leftTopPanel.repaint();
	    
	}
	
	/*** container ***/
	JPanel containerPanel;
	JPanel leftTopPanel;
	JPanel leftBottomPanel;
	JTabbedPane rightTabpane;
	JSplitPane splitPaneH;
	JSplitPane splitPaneV;
	JList list;
	DefaultListModel listModel;
	
	/*** font ***/
	Font listFont = new Font("Verdana", Font.PLAIN, 10);
}
