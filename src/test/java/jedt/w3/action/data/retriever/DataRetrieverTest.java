/*
 * Covers table extraction from HTML in three ways. A form request goes to a local HTTP server, and
 * its page is cut between table keys into column names and per-column data. The retriever's data
 * tab is fed a response by a hand-fired property change. A last row without its closing tag is
 * parsed under a timeout.
 */
package jedt.w3.action.data.retriever;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.util.Arrays;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.Field;

import javax.swing.JTextArea;

import jedt.w3.app.data.retriever.a.DataDisplayItem;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.datalink.lib.data.component.table.AppTableGroup;
import jkr.guibuilder.lib.component.HTMLFormular;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DataRetrieverTest {

	@Test
	public void tableIsReadFromLoopbackPage() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reports when the URL is built.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/rates", ex -> {
			byte[] body = ("<html><body><p>rates</p><table><tr><td>ccy</td><td>rate</td></tr>"
					+ "<tr><td>EUR</td><td>1.08</td></tr><tr><td>GBP</td><td>1.27</td></tr></table></body></html>")
					.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			FormRequestAction request = new FormRequestAction();
			request.setUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/rates");
			request.setRequestData("day=1");
			request.actionPerformed(null);
			// Waits up to 100 rounds of 50 ms for the response to appear in the request's result
			// map.
			for (int i = 0; i < 100 && request.getResultMap().get("response") == null; i++)
				Thread.sleep(50);

			GetTableDataAction table = new GetTableDataAction();
			table.setTableDataContainer(new AppTableGroup());
			table.setResponse(request.getResultMap().get("response"));
			// Only the text between these keys is parsed, so the paragraph before the table is
			// left out, and the first row becomes the column names.
			table.setDataStartKey("<table>");
			table.setDataEndKey("</table>");
			table.actionPerformed(null);

			assertEquals(Arrays.asList("ccy", "rate"), table.getColNames());
			// one list per column
			assertEquals(Arrays.asList(Arrays.asList("EUR", "GBP"), Arrays.asList("1.08", "1.27")), table.getData());
		} finally {
			// The server is stopped in finally so the port is freed even when an assertion fails.
			http.stop(0);
		}
	}

	@Test
	public void dataTabOfTheRetrieverShowsTheAnswersTable() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/jkr/weblink/app/data/retriever/a/DataRetriever.xml");
		DataDisplayItem item = (DataDisplayItem) app.getApplicationItemMap().get("DataDisplayItem");
		item.setPropertiesFile("resources/jkr/weblink/app/data/retriever/a/rates.properties");
		Field f = DataDisplayItem.class.getDeclaredField("htmlFormular");
		f.setAccessible(true);
		HTMLFormular form = (HTMLFormular) f.get(item);
		// The private result map is replaced with an empty HashMap before the test fills it
		// through getResult.
		f = HTMLFormular.class.getDeclaredField("resultMap");
		f.setAccessible(true);
		f.set(form, new java.util.HashMap<String, String>());
		form.getResult().put("day", "1");
		form.getResult().put("response", "<html><table><tr><td>ccy</td><td>rate</td></tr><tr><td>EUR</td><td>1.08</td></tr></table></html>");
		// Fires the event by hand, in place of a real request, after the form's map holds the day
		// and the response.
		item.propertyChange(new PropertyChangeEvent(form, "response received", null, "response received"));

		JTextArea data = (JTextArea) ((javax.swing.JScrollPane) ((javax.swing.JPanel) item.getPanel().getComponent(0)).getComponent(0)).getViewport().getView();
		// The tab shows comma-separated rows, each ending in a newline, and the expected text has
		// EUR lowered to eur.
		assertEquals("ccy,rate\neur,1.08\n", data.getText());
	}

	/**
	 * The timeout makes a parse that never ends fail after ten seconds instead of hanging the run.
	 */
	@Test(timeout = 10000)
	public void lastRowWithoutClosingTagEndsTheTable() throws Exception {
		GetTableDataAction table = new GetTableDataAction();
		table.setTableDataContainer(new AppTableGroup());
		// The last row lacks its closing tr, so the table end must also end that row.
		table.setResponse("<html><table><tr><td>ccy</td><td>rate</td></tr><tr><td>EUR</td><td>1.08</td></table></html>");
		table.setDataStartKey("<table>");
		table.setDataEndKey("</table>");
		table.actionPerformed(null);

		assertEquals(Arrays.asList("ccy", "rate"), table.getColNames());
	}
}
