package jkr.parser.app.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTextArea;

import jbridge.excel.org.boris.xlloop.codec.BinaryCodec;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;
import jkr.core.app.ApplicationManager;
import jkr.guibuilder.iLib.dialog.DialogManager;

import org.junit.Test;

import dalnero.app.server.ServerMath;
import torralia.finance.lib.server.app.ServerFinance;

/** The server consoles as their mains build them: the server listens on the configured port. */
public class ServerConsoleTest {

	@Test
	public void serverAnswersOnConfiguredPortAndListsFunctions() throws Exception {
		// This main registers the config item that call reads the port from, and the console that
		// startedConsole returns.
		Server.main(new String[0]);
		ServerConsoleItem console = startedConsole();
		// the refresh button lists the registered functions in the console
		((JButton) console.getComponent("CONSOLE_REFRESH")).doClick();
		assertTrue(((JTextArea) console.getComponent("CONSOLE")).getText().contains("AC.server"));
		// the help aspect built the console's help dialog from the file the configuration names
		assertTrue(DialogManager.hasDialog("textArea", "server"));
	}

	@Test
	public void mathAndFinanceServersRefreshIntoTheirOutputItem() throws Exception {
		// Both mains run in one JVM; each refresh is checked through the item under
		// ServerMath.KEY_SERVER_OUTPUT.
		ServerMath.main(new String[0]);
		refreshFillsOutput(startedConsole());
		ServerFinance.main(new String[0]);
		refreshFillsOutput(startedConsole());
	}

	@Test
	public void serverExecStartsTheServerWithThisJavasAgentAndClasspath() throws Exception {
		// On HotSpot the runtime name reads pid@host; the part before '@' is this process's id,
		// matched below against each process's parent id.
		final String self = java.lang.management.ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
		// Allows every permission except exit, so the launcher's System.exit throws here instead
		// of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission perm) {}
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			ServerExec.main(new String[0]);
		} catch (SecurityException e) {
			// the launcher exits once the server's java is started
		} finally {
			// Reset in finally so later tests run without this manager; the empty checkPermission
			// lets this call through.
			System.setSecurityManager(null);
		}
		// the child java of this one that runs the server
		String child = null, args = "";
		// cmdline ends each argument with NUL, turned into a space, so a complete command line
		// ends in the class name and one space; poll up to 100 times 50 ms apart while the child
		// starts.
		for (int i = 0; i < 100 && !args.endsWith("jkr.parser.app.server.Server "); i++) {
			Thread.sleep(50);
			// /proc exists on Linux only.
			for (File proc : new File("/proc").listFiles()) {
				try {
					// Entries that are not process ids, or processes that ended meanwhile, throw
					// and are skipped.
					String stat = new String(Files.readAllBytes(new File(proc, "stat").toPath()));
					// In stat the command name sits in parentheses and may hold spaces or ')', so
					// fields are taken after the last ')': skipping ") " leaves the state at 0 and
					// the parent pid at 1.
					if (stat.substring(stat.lastIndexOf(')') + 2).split(" ")[1].equals(self)) {
						child = proc.getName();
						args = new String(Files.readAllBytes(new File(proc, "cmdline").toPath())).replace('\0', ' ');
					}
				} catch (java.io.IOException e) {
					// not a process, or gone
				}
			}
		}
		// Ends the server child so no process keeps the port after the test; with no child found,
		// args stays "" and the assertion fails.
		if (child != null) Runtime.getRuntime().exec(new String[] { "kill", child }).waitFor();
		// The classpath must appear whole, bounded by spaces, exactly as this JVM's own.
		assertTrue(args, args.contains(" -javaagent:") && args.contains(" -cp " + System.getProperty("java.class.path") + " "));
	}

	private static void refreshFillsOutput(ServerConsoleItem console) throws InterruptedException {
		((JButton) console.getComponent("CONSOLE_REFRESH")).doClick();
		dalnero.app.jmc.JMathOutputItem out = (dalnero.app.jmc.JMathOutputItem) ApplicationManager.getApplicationItem(ServerMath.KEY_SERVER_OUTPUT);
		assertNotNull(out.getViewDataAction().getTableContainer().getTableElement("Function call stats"));
		// the run button runs the code file of the config into the same output item
		((JButton) console.getComponent("RUN_CODE")).doClick();
		Object lists = null;
		for (int i = 0; i < 100 && lists == null; i++) {
			Thread.sleep(100);
			lists = out.getViewDataAction().getTableContainer().getTableElement("Lists");
		}
		assertNotNull(lists);
	}

	/** Calls a function on the port in the config item, as the spreadsheet does. */
	static XLoper call(String name, XLoper... args) throws Exception {
		ServerConfigItem config = (ServerConfigItem) ApplicationManager.getApplicationItem(Server.KEY_SERVER_CONFIG);
		// The port attribute is text and may carry spaces.
		int port = Integer.parseInt(((String) config.getAttribute("SERVER_PORT")).trim());
		Socket socket = null;
		// Up to 100 attempts 100 ms apart, about 10 s, while the server is still binding; only a
		// refused connection is retried.
		for (int i = 0; i < 100 && socket == null; i++) {
			try {
				socket = new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (java.net.ConnectException e) {
				Thread.sleep(100);
			}
		}
		try {
			// A 30 s read timeout makes a server that never answers fail the call rather than hang
			// the test.
			socket.setSoTimeout(30000);
			DataOutputStream os = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			BinaryCodec.encodeRequest(name, args, os);
			// The buffered request reaches the server only when flushed; decoding before that
			// would leave both sides waiting.
			os.flush();
			return BinaryCodec.decode(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
		} finally {
			socket.close();
		}
	}

	/** Calls a server function on the console's port; returns the console. */
	private static ServerConsoleItem startedConsole() throws Exception {
		// Doubles as the wait for the server: call keeps connecting until the port answers.
		String answer = call("AC.test.helloworld").toString();
		assertTrue(answer, answer.contains("Hello world!"));
		return (ServerConsoleItem) ApplicationManager.getApplicationItem(Server.KEY_SERVER_CONSOLE);
	}
}
