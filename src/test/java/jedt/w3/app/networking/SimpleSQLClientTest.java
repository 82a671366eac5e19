package jedt.w3.app.networking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import java.util.ArrayList;
import java.util.List;

import jedt.w3.lib.net.SQLRetrieverPHPRPC;

import org.junit.Test;

import phprpc.SqlQueryHost;

public class SimpleSQLClientTest {

	@Test
	public void queryReturnsRowsFromMariaDB() throws Exception {
		SqlQueryHost host = new SqlQueryHost("jdbc:mysql://127.0.0.1:3306/suite?useSSL=false", "suite");
		// Port 0 lets the host choose a free port and return it.
		int port = host.start(0);
		try {
			SimpleSQLClient client = new SimpleWebBrowser().getSQLClient();
			final List<String> events = new ArrayList<String>();
			// Records property names in the order they fire; the first must be the table event.
			client.addProperyChangeListener(e -> events.add(e.getPropertyName()));
			client.host.setText("127.0.0.1");
			client.port.setText("" + port);
			client.password.setText("suite");
			// A UNION ALL of literals yields two rows without needing any table. The numbers come
			// back as strings.
			client.query.setText("SELECT 'a' AS name, 2 AS n UNION ALL SELECT 'b', 3");
			client.runQuery();

			SQLRetrieverPHPRPC connection = client.getConnection();
			assertArrayEquals(new String[] { "name", "n" }, connection.getTableHeader());
			assertArrayEquals(new String[][] { { "a", "2" }, { "b", "3" } }, connection.getTable());
			assertEquals(SQLRetrieverPHPRPC.FIRE_TABLE_PROPERTY, events.get(0));

			// Reruns on the same connection object with a wrong password. The error replaces the
			// table with a "Message" header and a cell starting "SQL error".
			client.password.setText("wrong");
			client.runQuery();
			assertEquals("Message", connection.getTableHeader()[0]);
			assertEquals(true, connection.getTable()[0][0].startsWith("SQL error"));
		} finally {
			host.stop();
		}
	}

	@Test
	public void queryWithNoHostListeningGivesTheSocketMessage() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		SimpleSQLClient client = new SimpleWebBrowser().getSQLClient();
		client.host.setText("127.0.0.1");
		client.port.setText("" + port);
		// Clicks the run button instead of calling runQuery.
		client.run.doClick();
		String response = client.getConnection().getResponse();
		assertEquals("Message", client.getConnection().getTableHeader()[0]);
		assertTrue(client.getConnection().toJTable().getValueAt(0, 0).toString().startsWith("Could not create socket."));
		// The response gives host:port, a newline, then the IOException text.
		assertTrue(response, response.startsWith("Could not create socket. 127.0.0.1:" + port + "\nIOException: Connection refused"));
	}
}
