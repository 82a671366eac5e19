package dalnero.app.jmc;

import dalnero.action.jmc.view.ViewJmcOutputAction;

/**
 * This class draws the output data after running the model.
 */
public class JMathOutputItem extends ViewDataItem {

	public JMathOutputItem(){
		viewDataAction = new ViewJmcOutputAction();
		// The action gets a link back to this item before setApplicationItem runs, since that
		// method asks the action for its table container.
		viewDataAction.setViewDataItem(this);
	}
	
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		
		// Replaces the default 600 by 300 graph size that the superclass sets.
		viewTableGraphItem.setSize(750, 650);
	}
	
}
