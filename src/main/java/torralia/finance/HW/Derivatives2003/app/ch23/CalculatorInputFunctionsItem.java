/*
 * Wraps a function-container viewer in a panel. setApplicationItem creates the viewer from the
 * injected factory, registers the injected container under the label "derivative functions",
 * refreshes the viewer's list and lays out its panel. runApplicationItem then loads the viewer's
 * properties, so it must follow setApplicationItem, and both setters must run before either
 * method.
 */
package torralia.finance.HW.Derivatives2003.app.ch23;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iApp.ch23.ICalculatorInputFunctionsItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionContainerItem;
import jkr.datalink.iApp.factory.function.IViewFunctionContainerItemFactory;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;

public class CalculatorInputFunctionsItem extends AbstractApplicationItem
		implements ICalculatorInputFunctionsItem {

	private IViewFunctionContainerItem viewFunctionContainerItem;

	private IViewFunctionContainerItemFactory viewFunctionContainerItemFactory;
	private IFunctionRnContainer functionRnContainer;

	// GUI components
	JPanel inputPanel;

	public CalculatorInputFunctionsItem() {
		super();
	}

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
	public void setApplicationItem() {
		inputPanel = new JPanel(new GridBagLayout());

		viewFunctionContainerItem = viewFunctionContainerItemFactory.createViewFunctionContainerItem();
		viewFunctionContainerItem.addFunctionRnContainer("derivative functions",
				functionRnContainer);
		// Refreshed after registration so the new container shows in the viewer's list.
		viewFunctionContainerItem.updateContainerList();

		// North anchor with full fill and weight lets the viewer take the whole panel.
		inputPanel.add(viewFunctionContainerItem.getPanel(), new GridBagConstraints(0, 0, 2, 1, 100.0, 100.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

	}

	@Override
	public void runApplicationItem() {
		// Needs the viewer created in setApplicationItem; if called earlier,
		// viewFunctionContainerItem is still null.
		viewFunctionContainerItem
				.setProperties("resources/torralia/finance/Hull/Derivatives2003/app/ch23/CalculatorOutputParameters.properties");
	}

	@Override
	public JPanel getPanel() {
		return inputPanel;
	}
}
