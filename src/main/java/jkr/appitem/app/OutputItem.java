/*
 * Wraps the inherited tabbed pane in a grid-bag panel so it fills the whole area, and returns that
 * panel as the item's view.
 */
package jkr.appitem.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jkr.appitem.iApp.IOutputItem;
import jkr.core.app.AbstractApplicationItem;

public class OutputItem extends AbstractApplicationItem implements IOutputItem {

	
	JPanel outputPanel;
	
	@Override
	public void setApplicationItem() {
		// Parent setup runs first; outputPanel is only assigned here, so getPanel returns null
		// until this method has run.
		super.setApplicationItem();
		
		outputPanel=new JPanel(new GridBagLayout());
		
		outputPanel.add(tabpane,	
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));

	}

	@Override
	public JPanel getPanel()  {
		return outputPanel;
	}

}
