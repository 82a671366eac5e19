/*
 * A data view that names itself the JMC output action and starts with an empty AppTableGroup
 * container.
 */
package dalnero.action.jmc.view;

import jkr.datalink.lib.data.component.table.AppTableGroup;

import dalnero.action.jmc.JmcAction;

public class ViewJmcOutputAction extends ViewDataAction {
	
	public ViewJmcOutputAction(){
		name = JmcAction.KEY_VIEW_OUTPUT;
		tableContainer = new AppTableGroup();
	}

}
