/*
 * Extends the parser's console refresh. After the inherited refresh runs, two tables are added to
 * the output view: per-function call statistics from the monitor, and the names and values of
 * objects registered with the xlloop server. Both tables go into the table container of the
 * view-output action, which is reached through the output item in applicationItems.
 */
package dalnero.action.server;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.action.jmc.JmcAction;
import dalnero.action.jmc.view.ViewJmcOutputAction;
import dalnero.app.jmc.JMathOutputItem;

public class RefreshConsoleAction extends jkr.parser.action.server.RefreshConsoleAction {

	/* (non-Javadoc)
	 * @see jkr.parser.action.server.RefreshConsoleAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		
		// put the statistics to the output		
		JMathOutputItem output = (JMathOutputItem) applicationItems.get(JmcAction.KEY_OUTPUT_ITEM);
		ViewJmcOutputAction viewOutput = (ViewJmcOutputAction) output.getAction(JmcAction.KEY_VIEW_OUTPUT);
		ITableContainer tableContainer = viewOutput.getTableContainer();
		// Each monitor record comes as one row; transposeList turns these rows into columns, one
		// per header below, so the seven header names must follow the record's field order.
		List<List<Object>> stats = monitor.getRecords().asArray();
		tableContainer.setNewTableElement(
				"Function call stats", 
				Arrays.asList(new String[]{"name-function", "call-count", "duration-total", "duration-average", "duration-min", "duration-max", "name-package"}), 
				TableConverter.transposeList(stats,""));
		
		// register the current parameters
		Map<String,Object> registeredObjects = xlloopServer.getRegisteredObjects();
		List<List<Object>> objects = new ArrayList<List<Object>>();
		// Keys and values come from the same unchanged map, so they iterate in the same order and
		// entry i of each column forms one name-value pair.
		objects.add(new ArrayList<Object>(registeredObjects.keySet()));
		objects.add(new ArrayList<Object>(registeredObjects.values()));
		tableContainer.setNewTableElement(
				"Code parameters", 
				Arrays.asList(new String[]{"variable name", "variable valuet"}), 
				objects);
		
		
	}

	
	
}
