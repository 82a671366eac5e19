/*
 * Builds a two-tab viewer: one tab lists the injected function container and the other lists the
 * injected table container. Each tab has a "run application" button wired to the same view-output
 * action. All setters must be called before setApplicationItem, which creates both viewers from
 * their factories and adds the tabs to the inherited tabbed pane. runApplicationItem then passes a
 * properties resource path to the function viewer, so it must come after setup.
 */
package jkr.appitem.app.template.t1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.appitem.iAction.template.t1.IViewOutputAction;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionContainerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.factory.function.IViewFunctionContainerItemFactory;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public class ViewOutputItem extends AbstractApplicationItem  {

	
	/**
	 * One shared listener for both run buttons, so either tab triggers the same action.
	 */
	private IViewOutputAction viewOutputAction;

	public void setViewOutputAction(IViewOutputAction viewOutputAction) {
		this.viewOutputAction=viewOutputAction;
	}


	private IFunctionRnContainer functionRnContainer;

	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
		this.functionRnContainer=functionRnContainer;
	}

	/**
	 * Created from the factory in setApplicationItem; null until then.
	 */
	private IViewFunctionContainerItem viewFunctionContainerItem;
	private IViewFunctionContainerItemFactory viewFunctionContainerItemFactory;
	
	public void setViewFunctionContainerItemFactory(IViewFunctionContainerItemFactory viewFunctionContainerItemFactory) {
		this.viewFunctionContainerItemFactory=viewFunctionContainerItemFactory;
	}
	
	
	
	
	@TableContainer 
	private ITableContainer tableContainer;

	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer=tableContainer;
	}
	
	/**
	 * Created from the factory in setApplicationItem; null until then.
	 */
	private IViewTableContainerItem viewTableContainerItem;
	private IViewTableContainerItemFactory viewTableContainerItemFactory;

	public void setViewTableContainerItemFactory(IViewTableContainerItemFactory viewTableContainerItemFactory) {
		this.viewTableContainerItemFactory=viewTableContainerItemFactory;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	JPanel viewPanel;
	JPanel tablePanel;
	JPanel functionPanel;
	
	/**
	 * A Swing component can have only one parent, so each tab needs its own button instance.
	 */
	JButton b1Run;
	JButton b2Run;

	
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		
		b1Run=new JButton("run application");
		b2Run=new JButton("run application");
		
		b1Run.addActionListener(this.viewOutputAction);
		b2Run.addActionListener(this.viewOutputAction);
		
		viewPanel=new JPanel(new GridBagLayout());
		
		// The inherited pane fills the view panel; the two tabs are added to it at the end of
		// setup.
		viewPanel.add(tabpane,	
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		


		
		////////////////////////////////////////////////////////////////
		
		this.viewFunctionContainerItem=this.viewFunctionContainerItemFactory.createViewFunctionContainerItem();
		// add containers
		this.viewFunctionContainerItem.addFunctionRnContainer("functions", this.functionRnContainer);
		// Called after the container is registered, so the refresh includes it.
		this.viewFunctionContainerItem.updateContainerList();

		functionPanel=new JPanel(new GridBagLayout());		
		functionPanel.add(this.viewFunctionContainerItem.getPanel(),	
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		
		// Row 1, under the viewer, aligned right with a wider right inset; zero weights keep the
		// button at its preferred size while the viewer takes the spare space.
		functionPanel.add(b1Run,	
				new GridBagConstraints(0, 1, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 15), 5, 5));

		
		////////////////////////////////////////////////////////////////
		
		this.viewTableContainerItem=this.viewTableContainerItemFactory.createViewTableContainerItem("tables");		
		// add containers
		this.viewTableContainerItem.addTableDataContainer("tables",  tableContainer);		
		this.viewTableContainerItem.updateList();		
	
		tablePanel=new JPanel(new GridBagLayout());			
		tablePanel.add(this.viewTableContainerItem.getPanel(),	
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		
		// Same placement as the function tab's button.
		tablePanel.add(b2Run,	
				new GridBagConstraints(0, 1, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 15), 5, 5));
		
		
		///////////////////////////////////////////////////////////////
		
		this.tabpane.addTab("view functions", null, functionPanel, "view application functions");
		this.tabpane.addTab("view tables", null, tablePanel, "view application tables");
	}

	@Override
	public void runApplicationItem() {
		// Uses the viewer created in setApplicationItem; calling this before setup throws
		// NullPointerException.
		this.viewFunctionContainerItem.setProperties("resources/jkr/appitem/app/template/t1/FunctionParameters.properties");
	}

	@Override
	public JPanel getPanel() {
		return viewPanel;
	}

}
