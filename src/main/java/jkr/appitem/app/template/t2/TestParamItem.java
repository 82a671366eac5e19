/*
 * Places the inherited tabbed pane in a grid-bag panel so it fills the item, and returns that
 * panel as the item's view.
 */
package jkr.appitem.app.template.t2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;

public class TestParamItem extends AbstractApplicationItem {

	
	JPanel paramPanel;
	
	@Override
	public void setApplicationItem() {
		// Parent setup runs first; paramPanel is only assigned here, so getPanel returns null
		// before this call.
		super.setApplicationItem();
		
		paramPanel=new JPanel(new GridBagLayout());
		
		paramPanel.add(tabpane,	
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		

	}

	@Override
	public JPanel getPanel()  {
		return paramPanel;
	}

}
