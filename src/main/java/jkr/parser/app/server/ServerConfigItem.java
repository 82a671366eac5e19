/*
 * Parameters panel for server settings. It turns off the status panel and creates a
 * MonitorClearAction with no server set. The field has package access, so
 * ServerConsoleItem.runApplicationItem can reach it after reading this item's SERVER_PORT
 * attribute. The action cannot work until that step has run.
 */
package jkr.parser.app.server;

import jkr.datalink.app.input.ParametersItem;
import jkr.parser.action.server.MonitorClearAction;

/**
 * <p>Title: ServerConfigItem</p>
 */

public class ServerConfigItem extends ParametersItem {


	// String
	public static String KEY_MONITOR_CLEAR = "MONITOR_CLEAR";
	public static String KEY_FN_OUTPUT_SORT = "FN_OUTPUT_SORT";
	public static String KEY_FN_OUTPUT_COUNT = "FN_OUTPUT_COUNT";


	/*-----------------------------------------------------------------------------------*
	 * ACTIONS
	 *-----------------------------------------------------------------------------------*/
	MonitorClearAction monitorClearAction;


	/*---------------------------------------------------------------------------------------------------------*
	 * CONSTRUCTOR
	 *---------------------------------------------------------------------------------------------------------*/
	public ServerConfigItem() {

		super();

		this.addStatusPanel = false;
		
		// The console item hands the action its server.
		monitorClearAction = new MonitorClearAction();
	}
}
