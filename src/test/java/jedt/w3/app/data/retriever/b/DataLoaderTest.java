/*
 * Starts a loopback server with two table pages, builds a DataLoadItem and clicks its load button.
 * It then polls the progress values of the item's private formMultiRequestAction until they equal
 * [100]. After that it checks the tables and the merged table that the item's container holds.
 * Because the port is fixed, the test cannot bind when port 8765 is already in use.
 */
package jedt.w3.app.data.retriever.b;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.swing.JButton;

import jkr.annotations.thread.Progress;
import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The data loader of XmlEditorApp's Web group, built from its Spring context: the load button sends
 * the requests of requests.csv to pages served on loopback (port 8765, as the file names it).
 */
public class DataLoaderTest {

	@Test
	public void loadButtonReadsOneTablePerRequestAndJoinsThem() throws Exception {
		// A fixed port is used rather than port 0, because the request file addresses this port. A
		// backlog of 0 means the system default.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		page(http, "/rates", "<tr><td>ccy</td><td>rate</td></tr><tr><td>EUR</td><td>1.08</td></tr><tr><td>GBP</td><td>1.27</td></tr>");
		// This page has no header row, yet the test expects the columns ccy and volume, so these
		// names do not come from the page.
		page(http, "/volumes", "<tr><td>EUR</td><td>120</td></tr><tr><td>GBP</td><td>45</td></tr>");
		http.start();
		try {
			IAbstractApplication app = ApplicationFactory.buildApplication("resources/jkr/weblink/app/data/retriever/b/DataLoader.xml");
			DataLoadItem item = (DataLoadItem) app.getApplicationItemMap().get("DataLoadItem");
			ITableContainer container = item.tableDataContainer;
			((JButton) item.getPanel().getComponent(1)).doClick();
			// the progress the status panel shows reaches 100 once every request is done
			java.lang.reflect.Field f = DataLoadItem.class.getDeclaredField("formMultiRequestAction");
			// The action field is private and has no accessor in use here, so reflection with
			// setAccessible reads it.
			f.setAccessible(true);
			Object action = f.get(item);
			// Polls for at most 100 × 100 ms = 10 s until the collected progress values are
			// exactly the list [100].
			for (int i = 0; i < 100 && !progress(action).equals(Arrays.asList(100)); i++)
				Thread.sleep(100);
			assertEquals(Arrays.asList(100), progress(action));

			ITableElement<String> rates = container.getTableElement("rates");
			assertEquals(Arrays.asList("ccy", "rate"), rates.getColNames());
			assertEquals(Arrays.asList("1.08", "1.27"), rates.getColData("rate"));
			ITableElement<String> volumes = container.getTableElement("volumes");
			assertEquals(Arrays.asList("ccy", "volume"), volumes.getColNames());
			assertEquals(Arrays.asList("120", "45"), volumes.getColData("volume"));
			// joined on the merge column ccy
			ITableElement<String> merged = container.getTableElement("mergedTable");
			assertEquals(Arrays.asList("ccy", "rate", "volume"), merged.getColNames());
			// The merged volumes keep the EUR, GBP order of the volumes table, matched row by row
			// through ccy.
			assertEquals(Arrays.asList("120", "45"), merged.getColData("volume"));
		} finally {
			http.stop(0);
		}
	}

	/**
	 * Returns whatever ObjectInspector collects from the action's members annotated with Progress;
	 * callers compare that to a list holding 100.
	 */
	static Object progress(Object action) {
		return ObjectInspector.getAnnotaitedObjects(action, Progress.class);
	}

	/**
	 * Wraps the given rows in html and table tags and sends them without a Content-Type header.
	 */
	static void page(HttpServer http, String path, String rows) {
		http.createContext(path, ex -> {
			byte[] body = ("<html><body><table>" + rows + "</table></body></html>").getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
	}
}
