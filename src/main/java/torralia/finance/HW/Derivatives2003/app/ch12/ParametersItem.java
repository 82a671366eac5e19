/*
 * Builds a Swing panel of model inputs from a panel made by the injected builder, adds a
 * derivative-type combo box and an estimate button, and serves input values by component ID. The
 * builder and the estimate action must both be injected before setApplicationItem runs, because
 * that method uses the builder and wires the action to the button. The action gets a
 * back-reference to this item, so on a click it can read values through getAttribute and the
 * chosen type through getDerivativeSelected. The combo listener keeps derivativeSelected up to
 * date.
 */
package torralia.finance.HW.Derivatives2003.app.ch12;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iActions.ch12.IEstimateParametersAction;
import torralia.finance.HW.Derivatives2003.iApp.ch12.IParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.iLib.IAttributeHolder;
import jkr.guibuilder.iLib.panel.ComponentAttribute;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public class ParametersItem extends AbstractApplicationItem
		implements IParametersItem {

	// panel and derivative types
	private IPanelBuilderKR09 panelBuilder;
	private IPanelKR09 panelKR09;
	/**
	 * Order matters: the combo entries are added in this order, so a selected index maps straight
	 * back into this array, e.g. index 2 gives FORWARD.
	 */
	private DerivativeType[] derivativeList = { DerivativeType.CALL,
			DerivativeType.PUT, DerivativeType.FORWARD };
	/**
	 * Matches the first combo entry, so a value is available before the user picks anything.
	 */
	private DerivativeType derivativeSelected = DerivativeType.CALL;

	// actions
	private IEstimateParametersAction estimateParametersAction;

	// GUI components
	JPanel parametersPanel;
	JPanel inputPanel;
	JComboBox<String> boxDerivative;
	JComboBox<String> boxProcess;
	JButton bEstimate;

	public ParametersItem() {
		super();
	}

	@Override
	public void setPanelBuilder(IPanelBuilderKR09 panelBuilder) {
		this.panelBuilder = panelBuilder;
	}

	@Override
	public void setEstimateParametersAction(
			IEstimateParametersAction estimateParametersAction) {
		this.estimateParametersAction = estimateParametersAction;
		// Hands the action a reference back to this item, so a later click can query the inputs.
		this.estimateParametersAction.setParametersItem(this);
	}

	@Override
	public void setApplicationItem() {

		parametersPanel = new JPanel(new GridBagLayout());

		// Needs setPanelBuilder to have run first; the built panel is kept so getAttribute and
		// setAttribute can look components up later.
		panelKR09 = panelBuilder.createPanelInstance();
		inputPanel = panelKR09.getPanel();
		inputPanel.setBorder(BorderFactory.createTitledBorder("Model Parameters"));
		parametersPanel.add(inputPanel, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		Set<IAttributeHolder> compList = panelKR09.getCollection(ComponentAttribute.ID.getLabel(),
				"boxDerivative");
		// Components are found by their ID attribute; when the built panel has no such component,
		// the combo stays null and no derivative choice is offered.
		if (compList.size() > 0) {
			boxDerivative = (JComboBox<String>) ((IComponentKR09) compList.iterator().next()).getContent();
			for (DerivativeType derivative : derivativeList) {
				boxDerivative.addItem(derivative.getLabel());
			}
			// The listener is added after the items, so filling the box does not change
			// derivativeSelected.
			boxDerivative.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int index = boxDerivative.getSelectedIndex();
					derivativeSelected = derivativeList[index];
				}
			});
		}
		compList = panelKR09.getCollection(ComponentAttribute.ID.getLabel(), "boxProcess");
		if (compList.size() > 0) {
			boxProcess = (JComboBox<String>) ((IComponentKR09) compList.iterator().next()).getContent();
			boxProcess.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boxProcess.getSelectedIndex();
				}
			});
		}
		bEstimate = new JButton("estimate parameters");
		parametersPanel.add(bEstimate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 5, 5));
		// The action itself is the listener, so its actionPerformed runs on each click.
		bEstimate.addActionListener(estimateParametersAction);
	}

	@Override
	public Object getAttribute(Object key) {
		// Uses the first component the ID lookup yields; a key with no component gives null.
		Set<IAttributeHolder> compCollection = panelKR09.getCollection(ComponentAttribute.ID.getLabel(), (String) key);
		if (compCollection != null && compCollection.iterator().hasNext()) {
			IComponentKR09 comp = (IComponentKR09) compCollection.iterator().next();
			// Commas are stripped so grouped numbers parse, e.g. "1,250.5" becomes "1250.5".
			return comp.getText(false).replaceAll(",", "");
		}
		return null;
	}

	@Override
	public void setAttribute(Object key, Object value) {
		Set<IAttributeHolder> compCollection = panelKR09.getCollection(ComponentAttribute.ID.getLabel(), (String) key);
		if (compCollection != null && compCollection.iterator().hasNext()) {
			IComponentKR09 comp = (IComponentKR09) compCollection.iterator().next();
			// Keys with no matching component are ignored silently; value must be a String or the
			// cast throws.
			comp.setText((String) value);
		}
	}

	@Override
	public JPanel getPanel() {
		return parametersPanel;
	}

	@Override
	public DerivativeType getDerivativeSelected() {
		return derivativeSelected;
	}

	@Override
	public DerivativeType getDerivativeType() {
		return DerivativeType.UNDEF;
	}

}
