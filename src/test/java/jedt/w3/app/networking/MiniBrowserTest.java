/*
 * Drives a MiniBrowser directly. Each test sets its location field, clicks go, and checks the
 * display pane, the page_list history and the back button. A loopback server on an ephemeral port
 * serves /one and /two, and each test has a 30 s timeout.
 */
package jedt.w3.app.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MiniBrowserTest {

	@Test(timeout = 30000)
	public void showsLoopbackPagesAndGoesBack() throws Exception {
		HttpServer http = startPages();
		try {
			String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
			MiniBrowser browser = new MiniBrowser();
			for (String page : new String[] { "one", "two" }) {
				browser.location.setText(base + page);
				browser.go.doClick();
				// Polls up to 5 s for each page to appear before loading the next, so both loads
				// finish in order.
				for (int i = 0; i < 100 && !browser.display_pane.getText().contains("page " + page); i++)
					Thread.sleep(50);
			}
			// Two visits give two history entries.
			assertEquals(2, browser.page_list.size());
			assertTrue(browser.back.isEnabled());
			browser.back.doClick();
			for (int i = 0; i < 100 && !browser.display_pane.getText().contains("page one"); i++)
				Thread.sleep(50);
			assertTrue(browser.display_pane.getText(), browser.display_pane.getText().contains("page one"));
		} finally {
			http.stop(0);
		}
	}

	@Test(timeout = 30000)
	public void backAfterRevisitingAPageGoesToThePageBefore() throws Exception {
		HttpServer http = startPages();
		try {
			String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
			MiniBrowser browser = new MiniBrowser();
			// Unlike the first test, there is no waiting between clicks. After one, two, one,
			// going back must show two: the entry just before, not the first visit of one.
			for (String page : new String[] { "one", "two", "one" }) {
				browser.location.setText(base + page);
				browser.go.doClick();
			}
			assertTrue(browser.back.isEnabled());
			browser.back.doClick();
			// There is no polling before this assertion, so the pane must already show page two
			// when doClick returns.
			assertTrue(browser.display_pane.getText(), browser.display_pane.getText().contains("page two"));
		} finally {
			http.stop(0);
		}
	}

	/** A loopback server with the pages /one and /two. */
	private static HttpServer startPages() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Each context's lambda captures its own final page name, so /one and /two answer with
		// their own heading.
		for (final String page : new String[] { "one", "two" })
			http.createContext("/" + page, ex -> {
				byte[] body = ("<html><body><h1>page " + page + "</h1></body></html>").getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "text/html");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			});
		http.start();
		return http;
	}
}
