/*
 * Calls the server's spreadsheet functions through an in-process loopback client. An XML file is
 * loaded into a handle. The structure and data calls take that handle and return arrays that are
 * read back by zero-based element index.
 */
package jedt.lib.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import jbridge.excel.org.boris.xlloop.LoopbackClient;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

import org.junit.Test;

public class JEdtServerTest {

	private static String text(XLoper x) {
		return ((XLString) x).str;
	}

	@Test
	public void xmlFunctionsReadStructureAndData() throws Exception {
		File xml = File.createTempFile("model", ".xml");
		xml.deleteOnExit();
		Files.write(xml.toPath(), ("<model><eq id='e1'><name>gdp</name><lag>1</lag></eq>"
				+ "<eq id='e2'><name>cpi</name><lag>2</lag></eq></model>").getBytes("UTF-8"));
		JEdtServer server = new JEdtServer();
		server.initialize();
		LoopbackClient client = new LoopbackClient(server);
		try {
			XLoper root = client.call("AC.edit.xml.load", LoopbackClient.str(xml.getPath()));
			XLoper structure = client.call("AC.edit.xml.structure", root);
			assertEquals("model/eq/name", text(client.call("AC.data.element", structure, new XLNum(2))));
			// Columns come back in the order asked for, not in document order: the second eq gives
			// lag 2 and then name cpi, though name comes first in the file.
			XLoper data = client.call("AC.edit.xml.data", root, LoopbackClient.str("eq"),
					LoopbackClient.range(new String[] { "lag", "name" }));
			XLoper second = client.call("AC.data.element", data, new XLNum(1));
			assertEquals("2", text(client.call("AC.data.element", second, new XLNum(0))));
			assertEquals("cpi", text(client.call("AC.data.element", second, new XLNum(1))));
		} finally {
			// The client is closed in finally so it is released even when an assertion fails.
			client.close();
		}
	}
}
