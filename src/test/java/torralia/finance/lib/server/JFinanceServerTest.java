package torralia.finance.lib.server;

import static jbridge.excel.org.boris.xlloop.LoopbackClient.range;
import static jbridge.excel.org.boris.xlloop.LoopbackClient.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jbridge.excel.org.boris.xlloop.LoopbackClient;
import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLNil;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLObject;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

public class JFinanceServerTest {

	/** A fresh, initialized JFinanceServer with a loopback client talking to it; the caller closes the client. */
	private static LoopbackClient connect() throws Exception {
		// Each test builds its own server, so handles made in one test never reach another.
		JFinanceServer server = new JFinanceServer();
		server.initialize();
		return new LoopbackClient(server);
	}

	@Test
	public void bondCashFlowsComeBackAsAHandleAndThenAsARange() throws Exception {
		LoopbackClient excel = connect();
		try {
			// 100 at 5% a year for 3 years, repaid at maturity
			XLoper cf = excel.call("AC.finance.cf.bond", new XLNum(0), new XLNum(3), new XLNum(3), new XLNum(100),
					new XLNum(0.05), new XLNum(1), new XLNum(1), new XLNum(1), new XLNum(0),
					range(new double[] { 3, 100 }), range(new double[] { 3, 0 }), new XLNum(0));
			assertTrue(cf instanceof XLObject);
			// The handle from the bond call is passed back in to be turned into a range.
			XLArray rows = (XLArray) excel.call("AC.data._get", cf, str(""), new XLNum(0));
			// Rows 1 to 3 are the three years. The coupon is 100 * 0.05 = 5, and the last year
			// pays 100 principal plus 5 coupon, so 105 in the last column.
			assertEquals(4, rows.rows);
			assertEquals(5, ((XLNum) rows.get(1, 2)).num, 1e-9);
			assertEquals(100, ((XLNum) rows.get(3, 1)).num, 1e-9);
			assertEquals(105, ((XLNum) rows.get(3, rows.columns - 1)).num, 1e-9);
		} finally {
			// Closing in finally releases the client even when an assertion fails.
			excel.close();
		}
	}

	@Test
	public void irbSeriesOfDatesAndValues() throws Exception {
		LoopbackClient excel = connect();
		try {
			// 2 and 3 January 2020 (spreadsheet day numbers) with values 1.5 and 2.5
			XLoper series = excel.call("AC.finance.irb.series", str("s"), range(new double[] { 43832 }, new double[] { 43833 }),
					range(new double[] { 1.5 }, new double[] { 2.5 }));
			// In toString, ';' separates rows and ',' separates columns. The day numbers come back
			// as doubles.
			assertEquals("{43832.0,1.5;43833.0,2.5}", excel.call("AC.finance.irb.get", series, str(""), XLNil.NIL).toString());
		} finally {
			excel.close();
		}
	}
}
