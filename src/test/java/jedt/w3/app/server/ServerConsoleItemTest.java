/*
 * Builds a ServerConsoleItem, starts it in PROXY regime on port 0 and reads the bound port back
 * from its "port" attribute. An NioClient then sends a request whose path names a loopback port
 * that nothing listens on. After the response arrives or 5 s pass, the server is stopped and the
 * console log must hold the received-response line.
 */
package jedt.w3.app.server;

import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import jedt.w3.iLib.server.ServerRegime;
import jedt.w3.lib.client.NioClient;
import jedt.w3.lib.client.handler.RspHandler;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;

import org.junit.Test;

public class ServerConsoleItemTest {

	@Test
	public void refusedProxyTargetGivesTheConsoleLogLine() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/jkr/weblink/app/server/ServerConsole.xml");
		ServerConsoleItem console = (ServerConsoleItem) app.getApplicationItem("ServerConsoleItem");
		console.runApplicationItem();
		console.setAttribute("port", "0");
		console.setServerRegime(ServerRegime.PROXY);
		console.startServer();
		// The attribute was set to "0" before startServer, so reading it afterwards yields the
		// port actually bound.
		int port = Integer.parseInt((String) console.getAttribute("port"));

		ServerSocket free = new ServerSocket(0);
		int closed = free.getLocalPort();
		free.close();
		NioClient client = new NioClient();
		client.setAddress("127.0.0.1", port);
		// The handler does nothing on a response; the test only polls getResponse, and the handler
		// runs on its own thread.
		RspHandler handler = new RspHandler() {
			@Override
			public void handleResponse() {
			}
		};
		new Thread(handler).start();
		// The path "/host:port/" names the proxy target.
		client.send("GET /127.0.0.1:" + closed + "/ HTTP/1.0\r\n\r\n", handler);
		for (int i = 0; i < 100 && handler.getResponse() == null; i++)
			Thread.sleep(50);
		console.stopServer();

		String log = console.consoleArea.getText();
		assertTrue(log, log.contains(">>response is received from 127.0.0.1:" + closed + "/"));
	}
}
