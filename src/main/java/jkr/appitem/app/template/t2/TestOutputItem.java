/*
 * Shows the injected table container in a viewer created from a factory, with the inherited status
 * label placed in the same grid cell at its right edge. Both setters must be called before
 * setApplicationItem.
 */
package jkr.appitem.app.template.t2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public class TestOutputItem extends AbstractApplicationItem  {

	
	/**
	 * Created from the factory in setApplicationItem; null until then.
	 */
	private IViewTableContainerItem viewTableContainerItem;
	private IViewTableContainerItemFactory viewTableContainerItemFactory;
	

	public void setViewTableContainerItemFactory(IViewTableContainerItemFactory viewTableContainerItemFactory) {
		this.viewTableContainerItemFactory=viewTableContainerItemFactory;
	}
	
	
	
	@TableContainer
	ITableContainer tableContainer;

	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer=tableContainer;
	}
	
	
	
	JPanel outputPanel;
	
	@Override
	public void setApplicationItem() {
		
		outputPanel=new JPanel(new GridBagLayout());
		
		
		// The same name is used for the viewer and for the container registered in it.
		viewTableContainerItem=this.viewTableContainerItemFactory.createViewTableContainerItem("test output");		
		// add output container
		viewTableContainerItem.addTableDataContainer("test output",tableContainer);		
		viewTableContainerItem.updateList();		
	
		// The viewer spans columns 0 and 1 of row 0 and takes all the extra space.
		outputPanel.add(viewTableContainerItem.getPanel(),	
				new GridBagConstraints(0, 0, 2, 1, 100, 100,
						GridBagConstraints.NORTH, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		
		// The label shares cell (0,0) with the viewer, so GridBagLayout draws it over the viewer,
		// anchored east at its preferred size.
		outputPanel.add(statusLabel,	 			
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 5, 5));
		

	}

	@Override
	public JPanel getPanel() {
		return outputPanel;
	}

}
