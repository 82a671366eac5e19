/*
 * Checks the functions of an XlloopServer as a spreadsheet would call them, through a
 * LoopbackClient. Each test builds and initializes its own server, calls functions by name with
 * XLoper arguments, and compares the text of the result. Every client is closed in a finally
 * block, so a failed assertion still releases it.
 */
package jkr.parser.lib.server;

import static jbridge.excel.org.boris.xlloop.LoopbackClient.range;
import static jbridge.excel.org.boris.xlloop.LoopbackClient.str;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jbridge.excel.org.boris.xlloop.LoopbackClient;
import jbridge.excel.org.boris.xlloop.xloper.XLNil;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

public class XlloopServerTest {

	/** A fresh, initialized XlloopServer with a loopback client talking to it; the caller closes the client. */
	private static LoopbackClient connect() throws Exception {
		XlloopServer server = new XlloopServer();
		server.initialize();
		return new LoopbackClient(server);
	}

	@Test
	public void answersTheConnectionTestWithTheSessionOfTheCaller() throws Exception {
		LoopbackClient excel = connect();
		try {
			// Initialize has to come first: it stores the user and key that AC.test.connection
			// reports back, and the host shows as the loopback address.
			excel.call("Initialize", str("anna"), str("key-1"));
			assertEquals("host: 127.0.0.1; user: anna; key: key-1", excel.call("AC.test.connection").toString());
		} finally {
			excel.close();
		}
	}

	@Test
	public void sortsAListOfNumbers() throws Exception {
		LoopbackClient excel = connect();
		try {
			// Three one-element rows make a three-by-one column; in the result's text a semicolon
			// separates rows, so {1.0;2.0;3.0} is that column in ascending order.
			assertEquals("{1.0;2.0;3.0}", excel.call("AC.data.sort", range(new double[] { 3 }, new double[] { 1 }, new double[] { 2 })).toString());
		} finally {
			excel.close();
		}
	}

	@Test
	public void getOfAFlatMapGivesKeysAndValues() throws Exception {
		LoopbackClient excel = connect();
		try {
			// The duplicate "a" is what makes the count 2 in the expected text, with rows kept in
			// first-seen order (a, then b).
			XLoper count = excel.call("AC.data.count", range(new String[] { "a" }, new String[] { "b" }, new String[] { "a" }));
			assertEquals("{a,2;b,1}", excel.call("AC.data._get", count, str(""), new XLNum(0)).toString());
		} finally {
			excel.close();
		}
	}

	@Test
	public void getOfAMapWithTheKeyLeftBlank() throws Exception {
		LoopbackClient excel = connect();
		try {
			XLoper count = excel.call("AC.data.count", range(new String[] { "a" }, new String[] { "b" }, new String[] { "a" }));
			// This differs from the previous test only in the key argument, XLNil instead of an
			// empty string; both must return the whole map.
			assertEquals("{a,2;b,1}", excel.call("AC.data._get", count, XLNil.NIL, new XLNum(0)).toString());
		} finally {
			excel.close();
		}
	}
}
