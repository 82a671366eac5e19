/*
 * Tests for the language's web data actions. Each page test serves HTML from a loopback HttpServer
 * on a free port, hands an HtmlUnit driver to the code as the parameter 'drv', runs code through
 * runCode and reads the chosen variables back with getVars. The code loads a page and searches its
 * tags, loads a table picked by a keyword, or saves a parsed table to a CSV file with or without
 * the action's id. The driver and the server are closed in a finally block, so a failing test
 * leaves neither running.
 */
package jkr.parser.lib.server.functions.jmc.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;

import com.sun.net.httpserver.HttpServer;

import jkr.parser.iLib.math.calculator.ICalculator;

/**
 * Web data jobs of the language: a page served on loopback is loaded through a driver handed in as
 * a parameter and its tags are searched.
 */
public class JdataWebTest {

	/**
	 * A fresh temporary folder for each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The page has two links and two div elements, and only the link to /target sits inside the
	 * inner div.
	 */
	static final String PAGE = "<html><body><div><p>Prices</p><a href=\"/other\">Other</a>"
			+ "<div class=\"in\"><a href=\"/target\">Target link</a></div></div></body></html>";

	@Test
	public void loadPageAndFindTags() throws Exception {
		HttpServer server = serve(PAGE);
		HtmlUnitDriver driver = new HtmlUnitDriver();
		try {
			// The server was bound to port 0, so the port actually chosen is read from its
			// address.
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			// The key "drv" matches the name 'drv' that the code passes to DATAACTION.
			params.put("drv", driver);
			// 'p' loads the page and its first result's text becomes 't'; 's' searches 't' for a
			// tags matching "target"; 'dom' builds the div tree of 't', whose node count goes to
			// 'n'; 'g' searches from the tree's top nodes with the keyword "Target".
			ICalculator calc = JmcParserFunctions.runCode("'main' = {"
					+ " 'p' = DATAACTION(\"LOADPAGE\", MAP(\"href\" => \"" + url + "\"), 'drv'); 'r' = ->'p'; 'r0' = 'r'.0;"
					+ " 't' = 'r0'.\"text\";"
					+ " 's' = DATAACTION(\"SRCHTAG\", MAP(\"text\" => 't', \"tag\" => \"a\", \"key-word\" => L(\"target\")));"
					+ " 'f' = ->'s';"
					+ " 'dom' = TAGDOM('t', \"div\"); 'n' = 'dom'.\"nodes-count\";"
					+ " 'ts' = TAGSRCH('dom'.\"top-nodes\");"
					+ " 'g' = 'ts' ->? MAP(\"srch-input\" => 't', \"match-params\" => MAP(\"key-word\" => L(\"Target\")));"
					+ " }", params);
			Object[] v = JmcParserFunctions.getVars(calc, new String[] {"f", "n", "g"});
			List<?> found = (List<?>) v[0];
			// Only the link to /target matches, and its whole tag text is kept, from the opening a
			// tag to its closing one.
			assertEquals(1, found.size());
			String a = ((Map<?, ?>) found.get(0)).get("text").toString();
			assertTrue(a, a.startsWith("<a href=\"/target\">") && a.endsWith("</a>") && a.contains("Target link"));
			// The page holds two div elements.
			assertEquals(2, ((Number) v[1]).intValue());
			// The search from the top nodes with "Target" finds one match.
			assertEquals(1, ((List<?>) v[2]).size());
		} finally {
			driver.quit();
			server.stop(0);
		}
	}

	/** LOADTABLE takes the page URL, a keyword and the transposition flag in its parameter map. */
	@Test
	public void loadTableFromPage() throws Exception {
		// The first table has no "Price", so the keyword selects the second; transposing its rows
		// [Item, Price] and [tea, 3] gives the columns shown below.
		HttpServer server = serve("<html><body><table><tr><td>x</td></tr></table>"
				+ "<table><tr><th>Item</th><th>Price</th></tr><tr><td>tea</td><td>3</td></tr></table></body></html>");
		// The true argument turns on JavaScript in the HtmlUnit driver.
		HtmlUnitDriver driver = new HtmlUnitDriver(true);
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("drv", driver);
			ICalculator calc = JmcParserFunctions.runCode("'main' = {"
					+ " 'a' = DATAACTION(\"LOADTABLE\", MAP(\"href\" => \"" + url + "\", \"key-word\" => \"Price\", \"transpose\" => 1), 'drv');"
					+ " 'r' = ->'a'; 'r0' = 'r'.0; 't' = 'r0'.\"table\"; }", params);
			assertEquals("[[Item, tea], [Price, 3]]", JmcParserFunctions.getVars(calc, new String[] {"t"})[0].toString());
		} finally {
			driver.quit();
			server.stop(0);
		}
	}

	/** SAVE writes a parsed table; the action's id leads each row only when id-append is on. */
	@Test
	public void savedTableHasIdColumnOnlyWhenAsked() throws Exception {
		File dir = tmp.getRoot();
		// Runs once with id-append 0, writing t0.csv, and once with 1, writing t1.csv.
		for (int append = 0; append < 2; append++) {
			// SAVE reads no driver, so the parameter map is empty.
			JmcParserFunctions.runCode("'main' = { 's' = DATAACTION(\"SAVE\", MAP(\"id\" => \"shop\", \"id-append\" => " + append
					+ ", \"is-parsed\" => 1, \"base-folder\" => \"" + dir.getPath() + "\", \"file-name\" => \"t" + append
					+ ".csv\", \"text\" => \"<table><tr><td>tea</td><td>3</td></tr></table>\")); 'r' = ->'s'; }",
					new LinkedHashMap<String, Object>());
		}
		// Without id-append the row is just the table's cells.
		assertEquals("tea,3\n", new String(Files.readAllBytes(new File(dir, "t0.csv").toPath()), StandardCharsets.UTF_8));
		// With id-append the id "shop" leads the row.
		assertEquals("shop,tea,3\n", new String(Files.readAllBytes(new File(dir, "t1.csv").toPath()), StandardCharsets.UTF_8));
	}

	static HttpServer serve(String page) throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/page.html", ex -> {
			// The content length is the UTF-8 byte count, not the character count of the page.
			byte[] b = page.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		return server;
	}

}
