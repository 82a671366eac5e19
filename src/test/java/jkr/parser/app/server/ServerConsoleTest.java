package jkr.parser.app.server;

import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JTextArea;

import jbridge.excel.org.boris.xlloop.codec.BinaryCodec;
import jbridge.excel.org.boris.xlloop.handler.FunctionInformationHandler;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;
import jkr.core.app.ApplicationManager;
import jkr.guibuilder.iLib.dialog.DialogManager;

import org.junit.Test;

/** The server console as Server.main builds it: its server listens on the configured port; its help dialog. */
public class ServerConsoleTest {

	@Test
	public void consoleStartsServerOnConfiguredPortAndListsFunctions() throws Exception {
		Server.main(new String[0]);
		ServerConfigItem config = (ServerConfigItem) ApplicationManager.getApplicationItem(Server.KEY_SERVER_CONFIG);
		int port = Integer.parseInt(((String) config.getAttribute("SERVER_PORT")).trim());

		Socket socket = null;
		for (int i = 0; i < 100 && socket == null; i++) {
			try {
				socket = new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (java.net.ConnectException e) {
				Thread.sleep(100);
			}
		}
		try {
			socket.setSoTimeout(30000);
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			BinaryCodec.encodeRequest(FunctionInformationHandler.GET_FUNCTIONS, new XLoper[0], out);
			out.flush();
			String answer = BinaryCodec.decode(in).toString();
			assertTrue(answer, answer.contains("AC.server.functions"));
		} finally {
			socket.close();
		}

		// the refresh button lists the registered functions in the console
		ServerConsoleItem console = (ServerConsoleItem) ApplicationManager.getApplicationItem(Server.KEY_SERVER_CONSOLE);
		((JButton) console.getComponent("CONSOLE_REFRESH")).doClick();
		assertTrue(((JTextArea) console.getComponent("CONSOLE")).getText().contains("AC.server"));
		// the help aspect built the console's help dialog from the file the configuration names
		assertTrue(DialogManager.hasDialog("textArea", "server"));
	}
}
