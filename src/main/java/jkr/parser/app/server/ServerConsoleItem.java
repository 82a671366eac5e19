/*
 * Console panel that wires one shared XlloopServer into the server actions and starts it. Call
 * setXlloopServer before runApplicationItem. Call setApplicationItem before appendMessage, because
 * it resolves the text area. runApplicationItem gives the server to the refresh action and the
 * config's clear action, sets the port from the config, starts the server through a new restart
 * action, and writes a status line.
 */
package jkr.parser.app.server;

import javax.swing.JTextArea;

import jkr.datalink.app.input.ParametersItem;
import jkr.parser.action.server.RefreshConsoleAction;
import jkr.parser.action.server.ServerRestartAction;
import jkr.parser.lib.server.XlloopServer;

/**
 * <p>Title: ServerConsoleItem</p>
 */

@SuppressWarnings("serial")
public class ServerConsoleItem extends ParametersItem {


	// String
	public static String KEY_CONSOLE_REFRESH = "CONSOLE_REFRESH";
	public static String KEY_CONSOLE = "CONSOLE";
	public static String KEY_FN_OUTPUT_TYPE = "FN_OUTPUT_TYPE";
	public static String KEY_FN_REGISTERED = "functions-registered";
	public static String KEY_FN_EXECUTED = "functions-executed";


	protected XlloopServer xlloopServer;
	protected JTextArea textArea;
	protected RefreshConsoleAction refreshAction;


	protected ServerRestartAction restartAction;

	/*---------------------------------------------------------------------------------------------------------*
	 * CONSTRUCTOR
	 *---------------------------------------------------------------------------------------------------------*/
	public ServerConsoleItem() {

		super();

		this.addStatusPanel = false;

		refreshAction = new RefreshConsoleAction();
	}


	public void setXlloopServer(XlloopServer xlloopServer) {
		this.xlloopServer = xlloopServer;
	}


	@Override
	public void setApplicationItem() {

		super.setApplicationItem();

		// Until this runs, textArea is null and appendMessage throws.
		this.textArea = (JTextArea) this.getComponent("/component[@id='CONSOLE']");
	}


	@Override
	public void runApplicationItem() {

		RefreshConsoleAction refresh = (RefreshConsoleAction) this.getAction(ServerConsoleItem.KEY_CONSOLE_REFRESH);
		refresh.setXlloopServer(xlloopServer);

		// The config item must be registered as a child under Server.KEY_SERVER_CONFIG. If it is
		// not, config is null and the next line throws.
		ServerConfigItem config = (ServerConfigItem) this.childs.get(Server.KEY_SERVER_CONFIG);

		String port = (String) config.getAttribute("/component[@id='SERVER_PORT']");

		// The port text is trimmed first, so " 5454 " becomes 5454. Non-numeric text throws
		// NumberFormatException, and the server is never started.
		xlloopServer.setPort(Integer.parseInt(port.trim()));
		config.monitorClearAction.setXlloopServer(xlloopServer);

		restartAction = new ServerRestartAction();
		restartAction.setXlloopServer(xlloopServer);
		// Called directly with no event. It runs after setPort, so the server comes up on the
		// configured port.
		restartAction.actionPerformed(null);

		this.appendMessage("Listening to port " + port + "...", true);
	}


	/**
	 * When isAppended is true the message is added at the end. When it is false the whole console
	 * text is replaced.
	 */
	public void appendMessage(String message, boolean isAppended) {

		if (isAppended)
			textArea.append(message);
		else
			textArea.setText(message);
	}
}
