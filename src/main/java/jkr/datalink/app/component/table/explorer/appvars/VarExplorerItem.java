package jkr.datalink.app.component.table.explorer.appvars;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.datalink.app.component.table.explorer.TableExplorerItem;
import jkr.datalink.iApp.component.table.explorer.appvars.IVarExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * <p> Title: VarExplorerItem </p>
 * <p> Description: Class to browse a collection of application variables. </p>
 */
public class VarExplorerItem extends TableExplorerItem implements IVarExplorerItem {
	
	@TableContainer
	protected ITableContainer tableContainer;
	JPanel topPanel;
	JPanel bottomPanel;
	JLabel lParams;
	JButton bRefresh;
	
	// implemented method
	/**
	 *	set the table data container by the input.
	 * @param tableContainer	<code>ITableContainer</code> object.
	 */
	public void setTableContainer(ITableContainer tableContainer) {
		// The container must be stored before setTableExplorerActions runs, since the actions are
		// set up against this container.
		this.tableContainer = tableContainer;
		this.setTableExplorerActions();
	}
	
	/**
	 * {@inheritDoc}
	 * Set up this explorer item.
	 */
	public void setApplicationItem() {
		super.setApplicationItem();
		// The label starts empty; the annotated fields of the other explorer items carry their
		// parameter inputs, this one has none.
		this.lParams = new JLabel("");
		this.topPanel = new JPanel(new GridBagLayout());
		this.topPanel.add(lParams, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		// explorerPanel comes from the superclass and exists only after
		// super.setApplicationItem(), so the call order here must stay.
		this.explorerPanel.add(this.topPanel, BorderLayout.NORTH);
		
		this.bRefresh = new JButton("refresh"); 
		this.bottomPanel = new JPanel(new GridBagLayout());
		this.bottomPanel.add(this.bRefresh, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,15), 0, 0));
		this.explorerPanel.add(this.bottomPanel, BorderLayout.SOUTH);
		
		this.bRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Refresh rebuilds the explorer from the current container contents; no parameters
				// are reread.
				runApplicationItem();
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 * Set up a table explorer by the tree model of data container.
	 */
	public void runApplicationItem() {
		// Repaint after rebuilding so the new table explorer shows at once.
		super.setTableExplorer();
		this.repaint();
	}
	
	@Override
	public ITableContainer getTableContainer() {
		return this.tableContainer;
	}
}
