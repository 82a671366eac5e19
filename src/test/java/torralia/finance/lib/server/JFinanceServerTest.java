package torralia.finance.lib.server;

import static jbridge.excel.org.boris.xlloop.LoopbackClient.range;
import static jbridge.excel.org.boris.xlloop.LoopbackClient.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import dalnero.lib.server.xlloop.functions.math.calculus.function.FnFunctions;

import jbridge.excel.org.boris.xlloop.LoopbackClient;
import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLNil;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLObject;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.ICalculatorSRM;
import torralia.finance.lib.server.functions.HW.SRMFunctions;

public class JFinanceServerTest {

	/** A fresh, initialized JFinanceServer with a loopback client talking to it; the caller closes the client. */
	private static LoopbackClient connect() throws Exception {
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
			XLArray rows = (XLArray) excel.call("AC.data._get", cf, str(""), new XLNum(0));
			assertEquals(4, rows.rows);
			assertEquals(5, ((XLNum) rows.get(1, 2)).num, 1e-9);
			assertEquals(100, ((XLNum) rows.get(3, 1)).num, 1e-9);
			assertEquals(105, ((XLNum) rows.get(3, rows.columns - 1)).num, 1e-9);
		} finally {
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
			assertEquals("{43832.0,1.5;43833.0,2.5}", excel.call("AC.finance.irb.get", series, str(""), XLNil.NIL).toString());
		} finally {
			excel.close();
		}
	}

	/** The tree of dr = (0.025 - 0.5 r) dt + 0.01 dW, r0 = 3%, one year in quarters, on 11 states 0.5% apart. */
	private static IShortRateModel<IStateShortRate> srmTree(String id) throws Exception {
		List<List<Double>> zero = Arrays.asList(Arrays.asList(0.0, 0.0), Arrays.asList(0.0, 0.0));
		List<Double> states = new ArrayList<Double>();
		for (int i = -5; i <= 5; i++)
			states.add(0.03 + i * 0.005);
		return SRMFunctions.tree(id, 1.0, 0.25, 0.03, states, null, FnFunctions.quad(zero, Arrays.asList(0.0, -0.5), 0.025),
				FnFunctions.quad(zero, Arrays.asList(0.0, 0.0), 0.01), null, new HashMap<String, Object>());
	}

	/**
	 * Without bond cash flows the calculator takes its default bond, no coupon and 100 paid at the end, redeemable at
	 * 100 each quarter, and fits the tree to it as one given those flows and no option (a call) does: worth 100, it
	 * needs a short rate near 0.
	 */
	@Test
	public void srmCalculatorWithoutBondCashFlowsOrOption() throws Exception {
		Map<Integer, Map<CashType, Double>> bond = new LinkedHashMap<Integer, Map<CashType, Double>>();
		for (int t = 0; t <= 4; t++) {
			Map<CashType, Double> cash = new HashMap<CashType, Double>();
			cash.put(CashType.TOTAL_PAID, t < 4 ? 0.0 : 100.0);
			cash.put(CashType.REDEMPTION_VALUE, 100.0);
			bond.put(t, cash);
		}
		Map<String, Object> put = new HashMap<String, Object>();
		put.put("option", "put");
		ICalculatorSRM<IStateShortRate> given = SRMFunctions.calc("srm-given", srmTree("srm-tree-given"), bond, null,
				new HashMap<String, Object>(), Arrays.asList("value-option"));
		ICalculatorSRM<IStateShortRate> byDefault = SRMFunctions.calc("srm-default", srmTree("srm-tree-default"), null, null,
				put, Arrays.asList("value-option"));
		assertTrue(given != null && byDefault != null);
		assertEquals(given.getY0Par(), byDefault.getY0Par(), 1e-12);
		assertEquals(0, byDefault.getY0Par(), 0.01);
	}
}
