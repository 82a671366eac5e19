/*
 * Contract for a server console that also listens to server events. It takes the server, regime
 * and log level through setters, starts and stops the server, and supplies its Swing panel.
 */
package jedt.w3.iApp.server;

import javax.swing.JPanel;

import jedt.w3.iLib.server.INioServer;
import jedt.w3.iLib.server.IServerEventListener;
import jedt.w3.iLib.server.LogLevel;
import jedt.w3.iLib.server.ServerRegime;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * Console of a server: starts and stops it and logs its events.
 */
public interface IServerConsoleItem extends IAbstractApplicationItem, IServerEventListener {

	void setNioServer(INioServer nioServer);

	void setServerRegime(ServerRegime serverRegime);

	void setLogLevel(LogLevel logLevel);

	void startServer();

	void stopServer();

	void setServerParameters();

	JPanel getPanel();
}
