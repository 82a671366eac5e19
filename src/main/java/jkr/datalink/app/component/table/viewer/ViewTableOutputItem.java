/*
 * Builds a panel that shows named table data containers through a view made by the injected
 * factory. Below the view sit a run button, whose click event is passed on to every registered
 * action listener, and the status label. The factory and containers must be set before
 * setApplicationItem, which reads them once to build the view. getPanel returns null until
 * setApplicationItem has run.
 */
package jkr.datalink.app.component.table.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableOutputItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * output item for viewing table data and running an application
 * 
 */
public class ViewTableOutputItem extends AbstractApplicationItem implements 
																		 IViewTableOutputItem
{
	/** transfer items */
	private IViewTableContainerItem viewTableContainerItem;	
		
	/** factories and aspects */
	private IViewTableContainerItemFactory viewTableContainerItemFactory;
	
	/** list of action listeners */
	private List<ActionListener> actionListenerList;
	
	/** map of table data containers */
	private Map<String, ITableContainer> tableDataContainerMap = new LinkedHashMap<String, ITableContainer>();
	
	/** fields */
	JPanel outputPanel;
	/**
	 * Created in setApplicationItem; a click re-sends its event to each listener in
	 * actionListenerList.
	 */
	JButton bPlot;
		
	/** class Constructor */
	public ViewTableOutputItem() 
	{
		// Created here so setActionListener can add listeners before any list is supplied.
		this.actionListenerList = new ArrayList<ActionListener>();		
	}
	
	//--------------------------------------------------------------------------------------------------------
	/** INITIALIZE THE COMPONENT ---------------------------------------------------------------------------- */
	//--------------------------------------------------------------------------------------------------------
	@Override
	/** {@inheritDoc} */
	public void setViewTableContainerItemFactory(IViewTableContainerItemFactory viewTableContainerItemFactory) 
	{
		this.viewTableContainerItemFactory = viewTableContainerItemFactory;
	}
	@Override
	/** {@inheritDoc} */
	public void setActionListener(ActionListener actionListener) 
	{
		// Listeners are called in the order they were added, and a listener added twice runs twice
		// per click.
		this.actionListenerList.add(actionListener);		
	}
	@Override
	/** {@inheritDoc} */
	public void setActionListenerList(	List<ActionListener> actionListenerList) 
	{
		// Replaces the list, so listeners added earlier through setActionListener are dropped. The
		// button reads this field on each click, so a replacement made after setApplicationItem
		// still takes effect.
		this.actionListenerList = actionListenerList;
		
	}
	@Override
	/** {@inheritDoc} */
	public void setTableDataContainer(	ITableContainer tableDataContainer) 
	{		
		// Stored under the fixed key "output", so a second call replaces the first container
		// instead of adding another.
		this.tableDataContainerMap.put("output", tableDataContainer);
	}
	@Override
	/** {@inheritDoc} */
	public void setTableDataContainerMap(	Map<String, ITableContainer> tableDataContainerMap) 
	{
		// Replaces the whole map, including any "output" entry set earlier, so call this before
		// setTableDataContainer when both are used.
		this.tableDataContainerMap = tableDataContainerMap;
	}
	@Override
	/** {@inheritDoc} */
	public void setApplicationItem() 
	{
		
		/** --------------------------------------------------------------------------
		 * TABLE OUTPUT PANEL
		 * -------------------------------------------------------------------------- */
		
		// INSTANTIATE TABLE OUTPUT PANEL		
		this.outputPanel = new JPanel(new GridBagLayout());
		
		// A fresh view item is requested on each call. The factory must already be set, or this
		// line throws a NullPointerException.
		this.viewTableContainerItem = 
				this.viewTableContainerItemFactory.createViewTableContainerItem("table output");
		
		// ADD THE TABLE DATA CONTAINERS
		for (String containerName : this.tableDataContainerMap.keySet()) 
		{
			// Containers are added in the map's iteration order, which is insertion order for the
			// default LinkedHashMap.
			this.viewTableContainerItem.addTableDataContainer(containerName,
															  this.tableDataContainerMap.get(containerName)); 			
		}				
		// Called once, after every container has been added.
		this.viewTableContainerItem.updateList();		
		
		// ADD TABLE CONTAINER ITEM		
		this.outputPanel.add (this.viewTableContainerItem.getPanel(), 
				new GridBagConstraints(0, 0, 2, 1, 100, 100, 
						GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));				
		
		// ADD RUN BUTTON		
		this.bPlot = new JButton("run application");
		this.bPlot.addActionListener(new ActionListener() 
		{			
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				for (ActionListener l : actionListenerList) 
				{
					l.actionPerformed(e);										
				}
			}
		});
		// The view spans both columns of row 0 and takes all extra space. Row 1 holds the status
		// label in column 0 and this button in column 1, both anchored east with 5 pixels of
		// internal padding.
		this.outputPanel.add(this.bPlot,
				new GridBagConstraints(1, 1, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 5, 5));	
		
		// ADD STATUS LABEL		
		this.outputPanel.add(this.statusLabel,
				new GridBagConstraints(0, 1, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 5, 5));
		
	}
	@Override
	/** {@inheritDoc} */
	public JPanel getPanel() 
	{		
		return this.outputPanel;
	}	
	
}
