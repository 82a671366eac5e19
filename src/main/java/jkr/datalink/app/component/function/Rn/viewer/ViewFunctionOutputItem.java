/*
 * Builds a panel with a function container view, a "run application" button and a status label.
 * setApplicationItem needs the factory, the container and the listener to be set first. It creates
 * the container item from the factory, registers functionRnContainer under "derivative functions",
 * refreshes the list and lays out the panel. runApplicationItem needs setApplicationItem to have
 * run first: it loads properties from defaultValuesFilePath into the container item, then applies
 * its parameters.
 */
package jkr.datalink.app.component.function.Rn.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionContainerItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionOutputItem;
import jkr.datalink.iApp.factory.function.IViewFunctionContainerItemFactory;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;

public class ViewFunctionOutputItem extends AbstractApplicationItem
	implements IViewFunctionOutputItem{
	
	private IViewFunctionContainerItem viewFunctionContainerItem;
	private IViewFunctionContainerItemFactory viewFunctionContainerItemFactory;
	private ActionListener actionListener;
	private IFunctionRnContainer functionRnContainer;
	private String defaultValuesFilePath;
	
	JPanel outputPanel;
	JButton bPlot;
	
	@Override
	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
		this.functionRnContainer = functionRnContainer;
	}
	
	@Override
	public void setViewFunctionContainerItemFactory(
			IViewFunctionContainerItemFactory viewFunctionContainerItemFactory) {
		this.viewFunctionContainerItemFactory = viewFunctionContainerItemFactory;
	}
	@Override
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	@Override
	public void setDefaultValuesFilePath(String defaultValuesFilePath) {
		this.defaultValuesFilePath = defaultValuesFilePath;
	}
	
	@Override
	public void setApplicationItem() {
		
		outputPanel = new JPanel(new GridBagLayout());
		
		viewFunctionContainerItem =
			viewFunctionContainerItemFactory.createViewFunctionContainerItem();
		
		viewFunctionContainerItem.addFunctionRnContainer(
				"derivative functions",
				functionRnContainer);
		// The list is refreshed right after registration, so the container item shows the new
		// container before its panel is added.
		viewFunctionContainerItem.updateContainerList();
		
		// The container view spans both columns of row 0 and takes all the extra space; row 1
		// holds the status label in column 0 and the button in column 1.
		outputPanel.add(viewFunctionContainerItem.getPanel(), new GridBagConstraints(0, 0, 2, 1, 100, 100,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		
		bPlot = new JButton("run application");
		// The button only forwards clicks to the listener supplied through setActionListener; this
		// item does no work of its own on a click.
		bPlot.addActionListener(actionListener);
		outputPanel.add(bPlot, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 5, 5));
		
		outputPanel.add(statusLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 5, 5));
		
	}

	@Override
	public void runApplicationItem() {
		// Properties are loaded before setParameters, so the parameters are applied from the
		// values read from defaultValuesFilePath.
		viewFunctionContainerItem.setProperties(defaultValuesFilePath);
		viewFunctionContainerItem.setParameters();
	}

	@Override
	public JPanel getPanel() {
		return outputPanel;
	}
}
