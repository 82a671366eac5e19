/*
 * Builds a panel that shows a status panel above a "start loading" button. Clicking the button
 * starts the status timer and passes the click to the multi-request action. The setters must run
 * before setApplicationItem, because that method reads statusPanel. getPanel returns the panel
 * that setApplicationItem built.
 */
package jedt.w3.app.data.retriever.b;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jedt.w3.iAction.data.retriever.IFormMultiRequestAction;
import jedt.w3.iApp.data.retriever.b.IDataLoadItem;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

/**
 * 
 * Default data load item: shows the status panel and a button that
 * starts the status timer and runs the multi-request action.
 *
 */
public class DataLoadItem extends AbstractApplicationItem implements IDataLoadItem{
	
	/**
	 * Supplies both the panel shown at the top and the timer that the button checks and starts.
	 */
	private IStatusPanel statusPanel;
	
	private IViewTableContainerItem		viewTableContainerItem;
	
	/**
	 * Receives the button's ActionEvent unchanged, right after the status timer is started.
	 */
	private IFormMultiRequestAction	formMultiRequestAction;
	
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		
		this.tableDataContainer = tableDataContainer;
		
	}
	
	public void setStatusPanel(IStatusPanel statusPanel) {
	
		this.statusPanel = statusPanel;
	
	}
	
	public void setViewTableContainerItem(IViewTableContainerItem viewTableContainerItem) {
		this.viewTableContainerItem = viewTableContainerItem;
	}
	
	public void setFormMultiRequestAction(IFormMultiRequestAction formMultiRequestAction) {
		
		this.formMultiRequestAction = formMultiRequestAction;
		
	}
	
	@TableContainer
	ITableContainer tableDataContainer ;

	/**
	 * Must run after setStatusPanel. A null statusPanel throws a NullPointerException on getPanel
	 * here.
	 */
	public void setApplicationItem() {
		
		itemPanel = new JPanel(new GridBagLayout());
	
		itemStatusPanel					= this.statusPanel.getPanel();
		
		//Button to start loading
		bLoad							= new JButton("start loading");
		
		bLoad.addActionListener(new ActionListener(){
			// A null timer counts as not running, so the first click always starts it. Clicks
			// while the timer runs do nothing, which keeps the action from starting again.
			public void actionPerformed(ActionEvent e) {
				// only if timer not running yet
				if ( statusPanel.getTimer() == null || !statusPanel.getTimer().isRunning() )  {
					// start status timer
					statusPanel.startTimer();
					// call action
					formMultiRequestAction.actionPerformed(e); 
				}
			}});
		
		// Row 0, column 0, centred, with no weight, so the status panel keeps its preferred size.
		itemPanel.add( itemStatusPanel, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
		
		// Row 1 puts the button below the status panel, 20 pixels lower because of the top inset.
		itemPanel.add( bLoad, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(20,0,0,0), 0,0));
	}
	
	/**
	 * Returns null until setApplicationItem has built the panel.
	 */
	public JPanel getPanel() {
		
		return itemPanel;
		
	}
	
	JPanel 							itemPanel;
	
	JPanel							itemStatusPanel;
	
	JButton							bLoad;

}
