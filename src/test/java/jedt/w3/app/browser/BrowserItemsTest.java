/*
 * Tests two browser items, each built by ApplicationFactory.buildApplication from an XML context
 * and fetched from the application's item map by key. Each test types a URL into the item's
 * location field and fires a synthetic Enter key release at that field's listeners. A local
 * HttpServer on an ephemeral loopback port serves the pages. Each test stops the server in a
 * finally block, so the port is released even when an assertion fails.
 */
package jedt.w3.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetSocketAddress;

import javax.swing.JTextField;
import javax.swing.text.html.HTMLEditorKit;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The browser and web client items of XmlEditorApp's Web group, built from their Spring contexts,
 * against pages served on loopback.
 */
public class BrowserItemsTest {

	/**
	 * Binding port 0 lets the system pick a free port, which callers read back through
	 * getAddress().getPort(). The single context at the given path answers every request below it.
	 * Any path ending in "two" gets the fixed page two and any other path gets body, so /dir/one
	 * gets body and /dir/two gets page two.
	 */
	static HttpServer serve(String path, String body) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext(path, ex -> {
			byte[] bytes = (ex.getRequestURI().getPath().endsWith("two") ? "<html><body>page two</body></html>" : body).getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/html");
			// The length sent is the UTF-8 byte count, not the character count. The headers must
			// be sent before the body is written.
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		http.start();
		return http;
	}

	/**
	 * Calls keyReleased directly on every registered listener instead of posting to the event
	 * queue, so the handlers run on the test thread before this method returns.
	 */
	static void enter(JTextField field) {
		for (KeyListener l : field.getKeyListeners())
			l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	@Test
	public void relativeLinkOpensThePageBesideIt() throws Exception {
		HttpServer http = serve("/", "<html><body><a href=\"two\">next</a></body></html>");
		try {
			IAbstractApplication app = ApplicationFactory.buildApplication("resources/jkr/weblink/app/browser/Browser.xml");
			final BrowserItem item = (BrowserItem) app.getApplicationItemMap().get("IBrowserItem");
			// The base ends in /dir/, so the relative href "two" must resolve beside "one" to base
			// + "two", which the first assertion checks.
			String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/dir/";
			item.location.setText(base + "one");
			enter(item.location);
			// One past the start of "next" lands inside the link text, so activateLink finds the
			// anchor at that offset.
			final int pos = item.contentPane.getDocument().getText(0, item.contentPane.getDocument().getLength()).indexOf("next") + 1;
			// An anonymous subclass is used because activateLink is protected; its instance
			// initializer makes the call on the content pane.
			new HTMLEditorKit.LinkController() {
				{
					activateLink(pos, item.contentPane);
				}
			};
			assertEquals(base + "two", item.location.getText());
			assertTrue(item.contentPane.getText(), item.contentPane.getText().contains("page two"));
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void clientGetsTheAnswerOfAWebServer() throws Exception {
		HttpServer http = serve("/", "<html><body>page one</body></html>");
		try {
			IAbstractApplication app = ApplicationFactory.buildApplication("resources/jkr/weblink/app/browser/WebClient.xml");
			WebClientItem item = (WebClientItem) app.getApplicationItemMap().get("WebClientItem");
			item.runApplicationItem();
			item.location.setText("http://127.0.0.1:" + http.getAddress().getPort());
			enter(item.location);
			// Waits at most 100 × 50 ms = 5 s and stops as soon as the body text has arrived in
			// the response area.
			for (int i = 0; i < 100 && !item.responseArea.getText().contains("page one"); i++)
				Thread.sleep(50);
			// The response area holds the status line as well as the page body.
			assertTrue(item.responseArea.getText(), item.responseArea.getText().contains("HTTP/1.1 200"));
			assertTrue(item.responseArea.getText(), item.responseArea.getText().contains("<html><body>page one</body></html>"));
		} finally {
			http.stop(0);
		}
	}
}
