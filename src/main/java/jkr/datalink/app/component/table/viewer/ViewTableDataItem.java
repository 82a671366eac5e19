/*
 * Shows one table's data in a Swing table and lets the user load a table by dragging it in from an
 * explorer. An IViewTableData action holds the current table, and setViewTableDataAction links
 * that action back to this item. setApplicationItem builds the empty frame with a clear button and
 * a status line, and runApplicationItem rebuilds the table view from the action's data and column
 * names. A drop handler on both the outer panel and the table resolves the drag source to a table
 * container, loads the first dragged table into the action and reruns the view. The clear button
 * empties the action and reruns the view in the same way.
 */
package jkr.datalink.app.component.table.viewer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.ExcelAdapter;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iAction.component.table.viewer.IViewTableData;
import jkr.datalink.iApp.component.table.viewer.IViewTableDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class ViewTableDataItem extends AbstractApplicationItem implements IViewTableDataItem {

	private IViewTableData viewTableDataAction;

	/**
	 *
	 * @param viewTableAction
	 */
	public void setViewTableDataAction(IViewTableData viewTableAction) {
		// Also registers this item on the action, so the action and its view refer to each other;
		// it must be set before the clear button or a drop is used.
		this.viewTableDataAction = viewTableAction;
		this.viewTableDataAction.setViewTableItem(this);
	}

	public void setApplicationItem() {
		viewPanel = new JPanel (new GridBagLayout());
		// The handler is set on the outer panel as well, so a drop is accepted before any table
		// exists, while the centre is still empty.
		viewPanel.setTransferHandler(new ViewTransferHandler());
		
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBorder(BorderFactory.createTitledBorder("Table Data"));
		
		topPanel = new JPanel (new GridBagLayout());
		bClear = new JButton("clear");
		bClear.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the action's data, resets the status text and rebuilds the view, which
				// then shows whatever the cleared action returns.
				viewTableDataAction.clear();
				statusLabel.setText("STATUS");
				runApplicationItem();
			}
		});
		// An empty label with full horizontal weight pushes the clear button to the right edge.
		topPanel.add(new JLabel(" "), new GridBagConstraints (0, 0, 1, 1, 100, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (0, 0, 0, 0), 0, 0));
		topPanel.add(bClear, new GridBagConstraints (1, 0, 1, 1, 0, 0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (5, 0, 0, 10), 0, 0));
		
		
		bottomPanel = new JPanel(new GridBagLayout());
		lParams = new JLabel("Parameters");
		bottomPanel.add(lParams, new GridBagConstraints (1, 0, 1, 1, 0, 0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (5, 5, 5, 5), 0, 0));
		bottomPanel.add(statusLabel, new GridBagConstraints (0, 0, 1, 1, 100, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 5, 5), 0, 0));
		
		viewPanel.add(topPanel, new GridBagConstraints (0, 0, 1, 1, 100, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0));
		viewPanel.add(centerPanel, new GridBagConstraints (0, 1, 1, 1, 100, 100, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (0, 0, 0, 0), 0, 0));
		viewPanel.add(bottomPanel, new GridBagConstraints (0, 2, 1, 1, 100, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0));
		
	}

	/**
	 * Needs setApplicationItem to have run, since it adds to centerPanel; dataScrollPane is null
	 * only before the first call, and each later call discards the previous scroll pane before
	 * building a new table from the action's current rows and column names.
	 */
	public void runApplicationItem() {
		if (dataScrollPane != null)
			centerPanel.remove(dataScrollPane);
		dataTable = new JTable ( viewTableDataAction.getTableData(), viewTableDataAction.getColNames() );
		dataTable.setCellSelectionEnabled(true);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls sideways
		// for wide tables.
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		dataScrollPane = new JScrollPane(dataTable);
		
		dataTable.setDropMode(DropMode.INSERT);
		// Each rebuilt table gets its own handler, so dropping onto a table that is already shown
		// replaces its contents.
		dataTable.setTransferHandler(new ViewTransferHandler());
		dataTable.setFont(tableFont);
		// A new adapter is attached to every rebuilt table; the instance is not kept.
		new ExcelAdapter(dataTable);
		centerPanel.add(dataScrollPane, BorderLayout.CENTER);
		
		dataTable.revalidate();
		dataTable.repaint();
	}

	/**
	 *
	 * @return viewTableAction
	 */
	public IViewTableData getViewTableAction() {
		return this.viewTableDataAction;
	}

	/**
	 *
	 * @return viewPanel
	 */
	public JPanel getPanel() {
		return this.viewPanel;
	}

	@Override
	public void setAttribute(Object key, Object value) {
		super.setAttribute(key, value);
	}

	/**
	 * TransferHandler internal class
	 *
	 */
	private class ViewTransferHandler extends TransferHandler {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean canImport(TransferHandler.TransferSupport info) {
			Transferable t = info.getTransferable();
	        try {
				ITransferTableData data = (ITransferTableData) t.getTransferData(DataFlavor.stringFlavor);
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(data.getApplicationItemKey());
                List<Object> srcTableContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, TableContainer.class);
                for (Object srcTableContainer : srcTableContainerList)
                	if (srcTableContainer instanceof ITableContainer)
                		return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
	        return false;
		}

		@Override
		public boolean importData(TransferHandler.TransferSupport info) {
			// Only drag-and-drop is handled; paste and other non-drop imports are refused.
			if (!info.isDrop()) {
				return false;
			}

	        Transferable t = info.getTransferable();
	        try {
	        	/* first get all table src container at first */
				ITransferTableData data = (ITransferTableData) t.getTransferData(DataFlavor.stringFlavor);
				IAbstractApplicationItem srcApplicationItem = ApplicationManager.getApplicationItem(data.getApplicationItemKey());
                List<Object> srcTableContainerList = ObjectInspector.getAnnotaitedObjects(srcApplicationItem, TableContainer.class);
                ITableContainer srcTableContainer = null;
                // The first annotated object that is an ITableContainer is used; if there is none,
                // the drop is refused.
                for (Object obj : srcTableContainerList)
                	if (obj instanceof ITableContainer) {
	                	srcTableContainer = (ITableContainer) obj;
	                	break;
                	}
                if (srcTableContainer == null)
                	return false;
                	
	        	/* retrieve table element in dragged table */
				Map<String, List<String>> tableSelected = data.getTransferData();

	        	// Only the first key in the map's iteration order is viewed: if a drag carries
	        	// tables A and B and A comes first, only A is loaded; an empty map changes nothing
	        	// but the drop still returns true.
	        	if (tableSelected.size() > 0) {
					/* fetch first table element selected and send to viewTableDataAction */
					String tableName = tableSelected.keySet().iterator().next();
					ITableElement table = srcTableContainer.getTableElement(tableName);
					ViewTableDataItem.this.viewTableDataAction.setTableDataElement(table);

					/* viewTableAction will have data, run viewTableItem to view it */
					ViewTableDataItem.this.runApplicationItem();
					// The status line shows the loaded table's id until the clear button resets
					// it.
					ViewTableDataItem.this.statusLabel.setText("table id: " + table.getId());
					ViewTableDataItem.this.repaint();
	        	}

	        } catch (Exception e) {
				// A failure while reading the payload, resolving the source or loading the table
				// is printed, and the drop is refused.
				e.printStackTrace();
				return false;
			}

	        return true;
		}
	}

	JPanel viewPanel;
	JPanel centerPanel;
	JPanel topPanel;
	JPanel bottomPanel;
	JScrollPane dataScrollPane;
	JTable dataTable;
	@ContextInputLabel(configPath="resources/jkr/datalink/app/component/table/viewer/params/tbldata.xml",
	width=380, height=300, valign=-1, halign=-1)
	JLabel lParams;
	JButton bClear;
	
	Font tableFont = new Font("Verdana", Font.PLAIN, 10);

}
