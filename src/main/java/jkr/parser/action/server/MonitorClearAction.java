package jkr.parser.action.server;

import java.awt.event.ActionEvent;

import jkr.core.app.AbstractApplicationAction;
import jkr.parser.app.server.ServerConfigItem;
import jkr.parser.lib.server.XlloopServer;

/**
 * Empties the server monitor's records, so the console's next refresh shows no calls.
 */
public class MonitorClearAction extends AbstractApplicationAction {
	protected XlloopServer xlloopServer;

	public MonitorClearAction() {
		name = ServerConfigItem.KEY_MONITOR_CLEAR;
	}

	public void setXlloopServer(XlloopServer xlloopServer) {
		this.xlloopServer = xlloopServer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		xlloopServer.getMonitor().clear();
	}
}
