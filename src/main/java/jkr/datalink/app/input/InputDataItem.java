/*
 * Abstract base for input items. setApplicationItem first calls set and then places inputDataPanel
 * into a GridBagLayout panel, which getPanel returns. inputDataPanel is never assigned here, so a
 * subclass has to provide it before the add runs, for example in an overridden set.
 */
package jkr.datalink.app.input;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.action.input.sample.PasteInputAction;
import jkr.datalink.iAction.input.sample.IPasteInputAction;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;
import jkr.parser.iLib.stats.IStatsDataParser;
import jkr.parser.lib.utils.stats.StatsDataParser;

public abstract class InputDataItem extends AbstractApplicationItem implements IInputDataItem {
 
	//--------------------------------------------------------------------
	// Components
	//--------------------------------------------------------------------
	protected IPanelBuilderKR09 panelBuilder = new PanelBuilderKR09_A();
	
	//--------------------------------------------------------------------
	// Objects
	//--------------------------------------------------------------------
	protected String sampleInputFields;

	//--------------------------------------------------------------------
	// Output Objects
	//--------------------------------------------------------------------
	JPanel itemPanel;
	protected JPanel inputDataPanel;
	
	@Override
	public void setSampleInputFields(String sampleInputFields) {
		this.sampleInputFields = sampleInputFields;
	}
	
	@Override
	public void setApplicationItem() {
		// Set the factories and/or other items and actions 
		set();

		// A new panel is created on each call, and getPanel returns null until this method has
		// run.
		itemPanel = new JPanel(new GridBagLayout());
		
		// Add the input data panel to the item panel
		itemPanel.add(inputDataPanel, 
				new GridBagConstraints(0, 1, 2, 1, 100.0, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void set() {
		// In this base version set builds a StatsDataParser and injects it into a new
		// PasteInputAction. A subclass that overrides set replaces this step unless it calls
		// super.set().
		IStatsDataParser statsDataParser = new StatsDataParser();

		IPasteInputAction pasteInputAction = new PasteInputAction();
		pasteInputAction.setStatsDataParser(statsDataParser);		
	}
	
	
	@Override
	public JPanel getPanel() {
		return itemPanel;
	}

	
}
