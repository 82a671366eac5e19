/*
 * Starts the math server's application once and reads its console, configuration and output items
 * from ApplicationManager into static fields shared by all tests. The setup checks that the server
 * answers a spreadsheet call before the tests press the console buttons. One test registers a
 * named value and runs code that reads it, another clears the call monitor, and the last drives
 * the restart action on a separate server whose stop is held back.
 */
package jkr.parser.app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JTextField;

import jbridge.excel.org.boris.xlloop.ServerFunctions;
import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jkr.core.app.ApplicationManager;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.action.server.ServerRestartAction;
import jkr.parser.lib.server.XlloopServer;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalnero.app.jmc.JMathOutputItem;
import dalnero.app.server.ServerMath;

/** The buttons of a server console (ServerMath's, as its main builds it) after spreadsheet calls on its port. */
public class ServerConsoleActionsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set once in the setup and shared by every test.
	 */
	static ServerConsoleItem console;
	static ServerConfigItem config;
	static JMathOutputItem out;

	@BeforeClass
	public static void start() throws Exception {
		ServerMath.main(new String[0]);
		console = (ServerConsoleItem) ApplicationManager.getApplicationItem(Server.KEY_SERVER_CONSOLE);
		config = (ServerConfigItem) ApplicationManager.getApplicationItem(Server.KEY_SERVER_CONFIG);
		out = (JMathOutputItem) ApplicationManager.getApplicationItem(ServerMath.KEY_SERVER_OUTPUT);
		// Makes sure the server answers before any test runs; it also puts a helloworld call into
		// the monitor that the clear test expects to be gone.
		assertTrue(ServerConsoleTest.call("AC.test.helloworld").toString().contains("Hello world!"));
	}

	@Test
	public void registeredObjectIsReadByNameInCodeRunOnTheServer() throws Exception {
		// One row holding the name "rate" and its value 0.05.
		XLArray objects = new XLArray(1, 2);
		objects.set(0, 0, new XLString("rate"));
		objects.set(0, 1, new XLNum(0.05));
		assertEquals("Objects registered", ServerConsoleTest.call("AC.server.register", objects).toString());
		// The code file sits at demo/test.jmc under the temporary root, which becomes the base
		// folder below.
		File demo = tmp.newFolder("demo");
		Files.write(new File(demo, "test.jmc").toPath(), "'main' = { 'r' = L('rate' * 2); }".getBytes("UTF-8"));
		((JTextField) config.getComponent("FOLDER_PATH_BASE")).setText(tmp.getRoot().getAbsolutePath());
		((JButton) console.getComponent("RUN_CODE")).doClick();
		// Running the code finishes later, so the test polls every 100 ms, up to 100 times, for
		// the Lists table; if it never appears, the assertion fails on a null.
		ITableElement<?> lists = null;
		for (int i = 0; i < 100 && lists == null; i++) {
			Thread.sleep(100);
			lists = out.getViewDataAction().getTableContainer().getTableElement("Lists");
		}
		// The registered rate 0.05 doubled gives 0.1.
		assertEquals("[[0.1]]", lists.getTableData().toString());
	}

	@Test
	public void clearMonitorLeavesNoCallsForTheRefresh() throws Exception {
		((JButton) config.getComponent("MONITOR_CLEAR")).doClick();
		((JButton) console.getComponent("CONSOLE_REFRESH")).doClick();
		// The stats are read after the refresh, so they show the monitor as it is after clearing.
		Object stats = out.getViewDataAction().getTableContainer().getTableElement("Function call stats").getTableData();
		assertFalse(stats.toString(), stats.toString().contains("AC.test.helloworld"));
	}

	@Test(timeout = 20000)
	public void restartReturnsWhileTheServerIsStillStoppingAndStartsItAfter() throws Exception {
		// a server that goes on reporting running after stop until the latch is released
		final CountDownLatch stopping = new CountDownLatch(1);
		// The server keeps reporting that it is running until the latch is released, so the
		// restart action finds it still stopping when it is called.
		XlloopServer server = new XlloopServer() {
			public boolean isRunning() {
				return stopping.getCount() > 0 || super.isRunning();
			}
		};
		// the console's server stays the one whose functions answer the other tests
		ServerFunctions.functionServer = console.xlloopServer;
		server.setPort(0);
		ServerRestartAction restart = new ServerRestartAction();
		restart.setXlloopServer(server);
		// returns at once; the server starts again once it reports stopped
		restart.actionPerformed(null);
		// Releasing the latch lets isRunning report the real state, so the restart can go on to
		// start the server.
		stopping.countDown();
		// Waits for the server to run again; the 20 second timeout fails the test if it never
		// does.
		while (!server.isRunning())
			Thread.sleep(50);
		// Stops the server so it does not outlive the test.
		server.stop();
	}
}
