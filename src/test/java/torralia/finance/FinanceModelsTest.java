package torralia.finance;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IPanelKR09;

import dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1;
import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.account.statement.FinancialStatement;
import torralia.finance.FSTP.lib.fsa.calculator.CalculatorMetrics;
import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.apm.factory.asset.MarketFactory;
import torralia.finance.FSTP.lib.model.apm.utils.converter.MarketConverter;
import torralia.finance.FSTP.lib.model.apm.utils.converter.StateDistributionConverter;
import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.calculator.CalculatorCMO;
import torralia.finance.FSTP.lib.model.cmo.factory.FactoryCMO;
import torralia.finance.FSTP.lib.model.fx.calculator.CalculatorImpliedFX;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.data.factory.FactoryCurve;
import torralia.finance.FSTP.lib.model.swap.data.CurveSwap;
import torralia.finance.FSTP.lib.model.yts.calculator.CalculatorNelsonSiegel;
import torralia.finance.FSTP.lib.model.yts.calculator.CalculatorNelsonSiegelN;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.CouponType;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.instruments.Bond;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.interest.InterestCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.index.YieldIndexCalculator;
import torralia.finance.HW.Derivatives2003.lib.utils.DateCalculator;
import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.lib.ch12_option.Call;
import torralia.finance.IFRS9.geq.action.load.LoadAccountDataAction;
import torralia.finance.IFRS9.geq.action.merton.LoadCapitalStructureAction;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.market.DecisionType;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.models.derivative.IPortfolio;
import torralia.finance.IFRS9.geq.iLib.models.merton.CapitalType;
import torralia.finance.IFRS9.geq.lib.agent.Agent;
import torralia.finance.IFRS9.geq.lib.agent.Household;
import torralia.finance.IFRS9.geq.lib.economy.auction.Auction;
import torralia.finance.IFRS9.geq.lib.economy.auction.AuctionSimple;
import torralia.finance.IFRS9.geq.lib.market.Market;
import torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow.FunctionBondPrice;

public class FinanceModelsTest {

	/** S = K = 100, r = 5%, sigma = 20%, T = 1: d1 = 0.35, d2 = 0.15, C = 100 N(0.35) - 100 e^-0.05 N(0.15) */
	@Test
	public void blackScholesCallPriceAndDelta() {
		Call call = new Call();
		call.setDistributionNormal(new DistributionNormalR1());
		call.setParameters(0.05, 0.2, 100, 100, 1, 0.01);
		double expected = 100 * 0.636831 - 100 * Math.exp(-0.05) * 0.559618;
		assertEquals(expected, call.getDerivativePrice(), 1e-3);
		assertEquals(10.4506, call.getDerivativePrice(), 1e-3);
		// delta = N(d1) = N(0.35)
		assertEquals(0.636831, call.getGreek(Greeks.DELTA, Arrays.asList(100.0)).get(0), 1e-5);
		// gamma = n(d1) / (S sigma sqrt T) = 0.375240 / 20
		assertEquals(0.0187620, call.getGreek(Greeks.GAMMA, Arrays.asList(100.0)).get(0), 1e-6);
	}

	/** Hull ch. 23.9 node: theta(t) = 0.01 + 0.002 t on t = 0, 0.5, ..., 2 */
	@Test
	public void interestDerivativeThetaFromItsSpringContext() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch23_9/InterestDerivative.xml");
		IAbstractApplicationItem params = app.getApplicationItem("ParametersItem");
		((IComponentKR09) ((IPanelKR09) field(params, "panelKR09")).getCollection("id", "dt").iterator().next()).setText("0.5");
		IAbstractApplicationItem price = app.getApplicationItem("PriceItem");
		((java.awt.event.ActionListener) field(price, "plotPriceAction")).actionPerformed(null);
		MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) ((MyDrawable2D) field(price, "myDrawable2D")).getElement("0");
		assertArrayEquals(new double[] {0, 0.5, 1, 1.5, 2}, line.getX(), 1e-12);
		assertArrayEquals(new double[] {0.01, 0.011, 0.012, 0.013, 0.014}, line.getY(), 1e-12);
	}

	/** Hull ch. 1 node: the one-step tree of the ch. 18 test ends in 88.4 and 116.6, where the call max(S-100,0) pays 0 and 16.6 */
	@Test
	public void payoffsFromItsSpringContext() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch01/Derivatives.xml");
		IAbstractApplicationItem params = app.getApplicationItem("ParametersItem");
		params.setAttribute("T", "0.5");
		params.setAttribute("dt", "0.5");
		params.setAttribute("payoffs", "max(S-100,0)");
		((javax.swing.JButton) params.getPanel().getComponent(1)).doClick();
		IAbstractApplicationItem payoffs = app.getApplicationItem("PayoffsItem");
		((java.awt.event.ActionListener) field(payoffs, "plotDerivativePayoffsAction")).actionPerformed(null);
		MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) ((MyDrawable2D) field(payoffs, "myDrawable2D")).getElement("0");
		assertArrayEquals(new double[] {88.4, 116.6}, line.getX(), 1e-9);
		assertArrayEquals(new double[] {0, 16.6}, line.getY(), 1e-9);
	}

	/**
	 * Hull ch. 18 node, a forward S - 100: S0 = 100, r = 5%, sigma = 20%, one step T = dt = 0.5. The
	 * tree goes to 100 + 2.5 +- 20 sqrt(0.5) = 116.64 / 88.36, on the grid of step 0.1 116.6 / 88.4,
	 * so the tree price is e^-0.025 (16.6 - 11.6) / 2 = 2.4383; Black-Scholes: 100 - 100 e^-0.025 = 2.4690.
	 */
	@Test
	public void derivativePricingTreeAndBlackScholesFromItsSpringContext() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch18/DerivativePricing.xml");
		IAbstractApplicationItem params = app.getApplicationItem("ParametersItem");
		params.setAttribute("T", "0.5");
		params.setAttribute("dt", "0.5");
		params.setAttribute("payoffs", "S-100");
		params.setAttribute("derivativeType", "forward");
		((javax.swing.JButton) params.getPanel().getComponent(1)).doClick();
		IAbstractApplicationItem price = app.getApplicationItem("PriceItem");
		price.setAttribute("t1", "0.5");
		((java.awt.event.ActionListener) field(price, "plotDerivativePriceAction")).actionPerformed(null);
		MyDrawable2D drawable = (MyDrawable2D) field(price, "myDrawable2D");
		// at maturity (and in the tree's absorbing state NaN): the tree price and the payoff are S - 100
		assertArrayEquals(new double[] {88.4, 116.6, Double.NaN}, ((MyDrawable2D.Line2D) drawable.getElement("0")).getX(), 1e-9);
		assertArrayEquals(new double[] {-11.6, 16.6, Double.NaN}, ((MyDrawable2D.Line2D) drawable.getElement("0")).getY(), 1e-9);
		assertArrayEquals(new double[] {-11.6, 16.6, Double.NaN}, ((MyDrawable2D.Line2D) drawable.getElement("1")).getY(), 1e-9);
		price.setAttribute("t1", "0");
		((java.awt.event.ActionListener) field(price, "plotDerivativePriceAction")).actionPerformed(null);
		assertEquals(2.4383, ((MyDrawable2D.Line2D) drawable.getElement("0")).getY()[0], 1e-4);
		assertEquals(2.4690, ((MyDrawable2D.Line2D) drawable.getElement("2")).getY()[0], 1e-4);
	}

	/**
	 * Hull ch. 18 node, one step T = dt = 0.25 from S0 = 100 at r = 4%: the children are 100 + 25 r +- 50 sigma on
	 * the grid of step 0.1. Call max(S-100,0): f = e^-0.01 (1 + 50 sigma) / 2, vega = 25 e^-0.01 = 24.751.
	 * Forward S-100: f = e^-0.25r 25 r, so from r = 2% to 2.4%, rho = (0.6 e^-0.006 - 0.5 e^-0.005) / 0.004 = 24.726.
	 */
	@Test
	public void vegaAndRhoOnTreesBuiltForEachSigmaAndR() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch18/DerivativePricing.xml");
		IAbstractApplicationItem params = app.getApplicationItem("ParametersItem");
		params.setAttribute("T", "0.25");
		params.setAttribute("dt", "0.25");
		params.setAttribute("r", "0.04");
		params.setAttribute("minSigma", "0.1");
		params.setAttribute("maxSigma", "0.3");
		((javax.swing.JButton) params.getPanel().getComponent(1)).doClick();
		IAbstractApplicationItem greeks = app.getApplicationItem("GreeksItem");
		((javax.swing.JComboBox<?>) field(greeks, "boxGreeks")).setSelectedItem("vega");
		((java.awt.event.ActionListener) field(greeks, "plotGreekAction")).actionPerformed(null);
		MyDrawable2D drawable = (MyDrawable2D) field(greeks, "myDrawable2D");
		assertEquals(24.751, ((MyDrawable2D.Line2D) drawable.getElement("0")).getY()[10], 1e-3);
		params.setAttribute("payoffs", "S-100");
		params.setAttribute("derivativeType", "forward");
		params.setAttribute("minR", "0.02");
		params.setAttribute("maxR", "0.1");
		((javax.swing.JButton) params.getPanel().getComponent(1)).doClick();
		((javax.swing.JComboBox<?>) field(greeks, "boxGreeks")).setSelectedItem("rho");
		((java.awt.event.ActionListener) field(greeks, "plotGreekAction")).actionPerformed(null);
		assertEquals(24.726, ((MyDrawable2D.Line2D) drawable.getElement("0")).getY()[1], 1e-3);
	}

	/**
	 * Hull ch. 18 node as shipped (call max(S-100,0), S0 = 100, r = 5%, sigma = 20%, T = 1, dt = 0.05), delta at
	 * t = 0.5: the absorbing state NaN and its NaN neighbour's delta are not plotted, and the Black-Scholes delta
	 * is taken with T - t = 0.5 left, at S = 92.6: d1 = (ln 0.926 + 0.07 * 0.5) / (0.2 sqrt 0.5) = -0.29614, N(d1) = 0.38356.
	 */
	@Test
	public void greekPlotLeavesOutNaNStatesAndTakesTheTimeLeft() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch18/DerivativePricing.xml");
		app.getApplicationItem("ParametersItem").setAttribute("t2", "0.5");
		IAbstractApplicationItem greeks = app.getApplicationItem("GreeksItem");
		((java.awt.event.ActionListener) field(greeks, "plotGreekAction")).actionPerformed(null);
		MyDrawable2D drawable = (MyDrawable2D) field(greeks, "myDrawable2D");
		MyDrawable2D.Line2D tree = (MyDrawable2D.Line2D) drawable.getElement("0"), analytic = (MyDrawable2D.Line2D) drawable.getElement("1");
		for (int i = 0; i < tree.getX().length; i++)
			assertFalse(Double.isNaN(tree.getX()[i] + tree.getY()[i] + analytic.getY()[i]));
		assertEquals(92.6, analytic.getX()[10], 1e-9);
		assertEquals(0.38356, analytic.getY()[10], 1e-5);
	}

	/**
	 * Hull ch. 12 node, "estimate parameters" on the context's prices 100 102 105 103 104 101 99 100 98 101 103:
	 * OLS of dy on the previous price gives dy = 55.1995 - 0.54195 S, s = 2.09605, se(slope) = 0.31563, so
	 * k = 0.5420, sigma = 2.0960, sigma_k = 1.645 * 0.31563 = 0.5192; the mean price 101.4545 is S0.
	 */
	@Test
	public void ch12EstimatesParametersFromThePriceSeries() throws Exception {
		IAbstractApplicationItem params = ApplicationFactory
				.buildApplication("resources/torralia/finance/Hull/Derivatives2003/app/ch12/OptionPrice.xml").getApplicationItem("ParametersItem");
		((javax.swing.JButton) field(params, "bEstimate")).doClick();
		assertEquals(0.5420, Double.parseDouble((String) params.getAttribute("k")), 1e-4);
		assertEquals(2.0960, Double.parseDouble((String) params.getAttribute("sigma")), 1e-4);
		assertEquals(0.5192, Double.parseDouble((String) params.getAttribute("sigma_k")), 1e-4);
		assertEquals(101.4545, Double.parseDouble((String) params.getAttribute("S0")), 1e-4);
	}

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** The sample balance sheet: debt 50, I/C debt 10, equity 50 at the last date, total 110. */
	@Test
	public void mertonCapitalStructureFromBalanceSheet() {
		LoadAccountDataAction load = new LoadAccountDataAction();
		load.loadFinancialData("resources/torralia/finance/geqmodel/sample/data", "merton", "BalanceSheet.csv",
				FinancialStatementType.BS);
		List<Date> dates = load.getDates();
		assertEquals(2, dates.size());
		Map<AccountName, Double> bs = load.getAccountData(dates.get(1));
		assertEquals(25.0, bs.get(AccountName.CASH), 0);

		LoadCapitalStructureAction merton = new LoadCapitalStructureAction();
		merton.setMaturity(1);
		merton.setSigma(0.3);
		merton.setRiskFreeRate(0.05);
		merton.setBalanceSheetData(bs);
		merton.runMertonModel();
		Map<CapitalType, IPortfolio> cs = merton.getMertonModel().getCapitalStructure();
		double total = 0;
		for (CapitalType type : CapitalType.getCapitalTypes()) {
			double price = cs.get(type).getPrice();
			assertTrue(type + " priced " + price, price > 0);
			total += price;
		}
		// the layers split the firm value among themselves
		assertEquals(110.0, total, 1e-9);
		// senior debt of face 50 is worth less than 50 e^-rT, subordinated debt less again per unit
		double senior = cs.get(CapitalType.SENIOR_DEBT).getPrice();
		double sub = cs.get(CapitalType.SUBORDINATED_DEBT).getPrice();
		assertTrue(senior < 50 * Math.exp(-0.05) && senior > 45);
		assertTrue(sub / 10 < senior / 50);
	}

	/** Rows with an unknown account or a value that is not a number are not taken as values. */
	@Test
	public void balanceSheetRowsWithBadValuesAreSkipped() throws Exception {
		// the loader takes paths relative to the working directory
		File dir = new File("target/bs");
		dir.mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "BS.csv"))) {
			w.write("x,Account,31-Dec-2025,31-Dec-2026\n");
			w.write("debt,DEBT_LT,40,n/a\nfoo,NO_SUCH_ACCOUNT,5,5\nequity,RE,60,70\n");
		}
		LoadAccountDataAction load = new LoadAccountDataAction();
		load.loadFinancialData("target", "bs", "BS.csv", FinancialStatementType.BS);
		assertEquals(Arrays.asList(AccountName.RETAINED_EARNINGS), Arrays.asList(load.getAccountData().keySet().toArray()));
		// LOADACCOUNTDATA gives the same accounts
		torralia.finance.jmc.function.FSTP.fsa.FunctionLoadAccountData f = new torralia.finance.jmc.function.FSTP.fsa.FunctionLoadAccountData();
		f.setArgs(Arrays.<Object>asList("target", "bs", "BS.csv", "BS"));
		assertEquals(load.getAccountData(), f.evaluate());
	}

	/** A blank header cell between two dates: the value under the second date still goes to that date. */
	@Test
	public void balanceSheetWithABlankHeaderCellKeepsValuesOnTheirDates() throws Exception {
		File dir = new File("target/bs");
		dir.mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "BSGap.csv"))) {
			w.write("x,Account,31-Dec-2025,,31-Dec-2026\n");
			w.write("cash,CASH,40,,70\n");
		}
		LoadAccountDataAction load = new LoadAccountDataAction();
		load.loadFinancialData("target", "bs", "BSGap.csv", FinancialStatementType.BS);
		List<Date> dates = load.getDates();
		assertEquals(2, dates.size());
		assertEquals(40.0, load.getAccountData(dates.get(0)).get(AccountName.CASH), 0);
		assertEquals(70.0, load.getAccountData(dates.get(1)).get(AccountName.CASH), 0);
	}

	/** Two consumers of one household buy 2 and 3 in a market: the market demand is 5. */
	@Test
	public void householdDemandAddsItsConsumers() {
		final Market market = new Market();
		market.setType(MarketType.RETAIL);
		Household household = new Household();
		for (final double q : new double[] {2, 3}) {
			Agent consumer = new Agent() {
				public IAgent clone(Date date, boolean cloneChildren) {
					return this;
				}
				public Map<IMarket, Double> getDecision(Set<IMarket> markets) {
					return java.util.Collections.<IMarket, Double>singletonMap(market, q);
				}
			};
			consumer.setParent(household);
			household.addChild(consumer);
			market.addBuyer(consumer);
		}
		Auction auction = new AuctionSimple() {
			public double getQuantityAgent(IAgent agent, IMarket m) {
				return agent.getDecision(java.util.Collections.<IMarket>singleton(m)).get(m);
			}
		};
		assertEquals(5.0, auction.getQuantityMarket(market, DecisionType.BUY), 0);
	}

	/** One-year FX forward implied by coupons 3% (from) and 5% (to): spot * 1.05 / 1.03 */
	@Test
	public void impliedFxCurve() {
		Date date = new Date(0);
		List<Date> dates = Arrays.asList(date);
		List<Double> tenors = new java.util.ArrayList<>(Arrays.asList(1.0));
		FactoryCurve factory = new FactoryCurve();
		Map<String, Object> pFrom = new LinkedHashMap<>(), pTo = new LinkedHashMap<>();
		pFrom.put("CRNCY", "usd");
		pTo.put("CRNCY", "eur");
		CurveSwap from = (CurveSwap) factory.setCurve("from", Curve.TYPE_SWAP, dates, tenors, new Object[][] {{3.0}}, pFrom);
		CurveSwap to = (CurveSwap) factory.setCurve("to", Curve.TYPE_SWAP, dates, Arrays.asList(1.0), new Object[][] {{5.0}}, pTo);
		CurveDiscounts d = (CurveDiscounts) factory.setCurve("d", Curve.TYPE_DISCOUNTS, dates, Arrays.asList(1.0), new Object[][] {{0.95}}, null);
		Map<Date, Double> spot = new LinkedHashMap<>();
		spot.put(date, 1.2);
		CurveFX fx = new CalculatorImpliedFX().impliedFX(from, to, d, new Series("spot", spot));
		assertEquals("USD", fx.getCurrencyFrom());
		assertEquals("EUR", fx.getCurrencyTo());
		assertEquals(1.2, fx.getValues().get(date).get(0.0), 0);
		assertEquals(1.2 * 1.05 / 1.03, fx.getValues().get(date).get(1.0), 1e-12);

		Map<String, Object> p = new LinkedHashMap<>();
		p.put("crncy_from", "usd");
		p.put("CRNCY_TO", "eur");
		CurveFX built = (CurveFX) factory.setCurve("fx", Curve.TYPE_FX, dates, Arrays.asList(1.0), new Object[][] {{1.22}}, p);
		assertEquals("USD", built.getCurrencyFrom());
		assertEquals("EUR", built.getCurrencyTo());
	}

	/**
	 * Cash 100 -> 70, investments 50 -> 80, OCI assets 20 -> 30 revalued into OCI 20 -> 30, debt and equity flat:
	 * the 30 put into investments is a cash use, CFI = -30, and the cash flow and OCI checks are zero.
	 */
	@Test
	public void investmentsAndOciChangesBalanceTheCashFlowChecks() {
		FinancialStatement bs = new FinancialStatement();
		bs.setDates(new java.util.ArrayList<>(Arrays.asList(new Date(0), new Date(31536000000L))));
		bs.setUnits(1.0);
		CalculatorMetrics calc = new CalculatorMetrics();
		calc.setBalanceSheet(bs);
		Object[][] rows = {{AccountName.CASH, 100.0, 70.0}, {AccountName.INVESTMENTS, 50.0, 80.0},
				{AccountName.ASSETS_OTHER_OCI_LT, 20.0, 30.0}, {AccountName.DEBT_LT, 60.0, 60.0},
				{AccountName.RETAINED_EARNINGS, 40.0, 40.0}, {AccountName.EQTY_CONTRIB, 50.0, 50.0}, {AccountName.OCI, 20.0, 30.0}};
		for (Object[] row : rows) {
			Account account = new Account(bs, (AccountName) row[0], 1);
			account.setValues(new java.util.ArrayList<>(Arrays.asList((Double) row[1], (Double) row[2])));
			calc.addAccount(account);
		}
		calc.calculateMetrics();
		assertEquals(-30.0, calc.getMetrics().get("CFI").getValues().get(1), 1e-12);
		assertEquals(0.0, calc.getMetrics().get("TEST_CF").getValues().get(1), 1e-12);
		assertEquals(0.0, calc.getMetrics().get("TEST_OCI").getValues().get(1), 1e-12);
	}

	/** Tranches A (600, paid first) and B (400) with coupons 5% then 0%: the zero-coupon last period repays all that is left. */
	@Test
	public void cmoWithAZeroCouponPeriodRepaysItsBalance() {
		java.util.List<Map<String, Object>> params = new java.util.ArrayList<>();
		String[][] tranches = {{"A", "600", "1"}, {"B", "400", "2"}};
		for (String[] t : tranches) {
			Map<String, Object> p = new LinkedHashMap<>();
			p.put(FactoryCMO.KEY_NAME_TRANCHE, t[0]);
			p.put(FactoryCMO.KEY_AMOUNT_PRINCIPAL, Double.valueOf(t[1]));
			p.put(FactoryCMO.KEY_PARENT_LOSS, "root");
			p.put(FactoryCMO.KEY_RANK_LOSS, Double.valueOf(t[2]));
			p.put(FactoryCMO.KEY_PARENT_AMRTIZATION, "root");
			p.put(FactoryCMO.KEY_RANK_AMORTIZATION, Double.valueOf(t[2]));
			params.add(p);
		}
		CMO cmo = new FactoryCMO().buildCMO("cmo", new Double[] {0.05, 0.0}, 2, params);
		new CalculatorCMO(cmo).runBalanceCalculations(0.0, 0.0);
		// period 1: annuity principal 0.05 * 1000 / (1.05^2 - 1) = 487.80, all taken from A
		assertEquals(1000 - 487.8049, cmo.getRoot().getBalance(0), 1e-4);
		for (Tranche tranche : cmo.getTranches().values())
			assertEquals(tranche.getName(), 0.0, tranche.getBalance(1), 1e-9);
	}

	/** Two curves fitted together (Diebold-Li) give each curve the fit it gets on its own. */
	@Test
	public void nelsonSiegelCurvesFittedTogetherMatchSingleFits() {
		java.util.List<Double> tenors = Arrays.asList(0.5, 1.0, 2.0, 3.0, 5.0, 7.0, 10.0);
		java.util.List<java.util.List<Double>> yields = Arrays.asList(
				Arrays.asList(0.010, 0.012, 0.015, 0.018, 0.022, 0.025, 0.028),
				Arrays.asList(0.020, 0.021, 0.023, 0.025, 0.027, 0.029, 0.030));
		CalculatorNelsonSiegelN calcN = new CalculatorNelsonSiegelN();
		calcN.runN(Arrays.asList(tenors, tenors), yields, CalculatorNelsonSiegel.METHOD_DIEBOLD_LI);
		for (int i = 0; i < 2; i++) {
			CalculatorNelsonSiegel calc = new CalculatorNelsonSiegel();
			calc.run(tenors, yields.get(i), CalculatorNelsonSiegel.METHOD_DIEBOLD_LI);
			java.util.List<Double> coeffs = calcN.getCoeffsF().get(i);
			for (int k = 0; k < 4; k++)
				assertEquals(calc.getCoefficients().get(k), coeffs.get(k), 1e-12);
		}
	}

	/** A bond of 100 with 2 of accrued interest, 6% fixed, compounded, one year (ACT/365): the coupon is 6% of 102, paid on the day 365 days after issue. */
	@Test
	public void bondPaysInterestOnItsOpeningAccruedInterest() {
		Bond bond = new Bond();
		Map<Integer, Double> cashFlow = new LinkedHashMap<>();
		cashFlow.put(0, 0.0);
		cashFlow.put(365, 0.0);
		bond.setCashFlow(cashFlow);
		bond.setIssueDate(new java.util.GregorianCalendar(2003, 0, 1).getTime());
		bond.setPrincipal(100);
		bond.setAccruedInterest(2);
		bond.setInterestCompound(true);
		InterestCalculator interest = new InterestCalculator();
		interest.setCouponType(CouponType.FIXED);
		interest.setFixedRate(0.06);
		interest.setDayCount(DayCount.ACT_365);
		bond.setInterestCalculator(interest);
		bond.buildCashFlow();
		assertEquals(6.12, bond.getInterestPayable().get(365), 1e-12);
		assertEquals(106.12, bond.getCashFlow().get(365), 1e-12);
		assertEquals(106.12, bond.getCashFlow(new java.util.GregorianCalendar(2004, 0, 1).getTime()), 1e-12);
		assertEquals(0, bond.getCashFlow(new java.util.GregorianCalendar(2003, 6, 1).getTime()), 0);
	}

	/** ACT/ACT from 1 Dec 2020 to 1 Feb 2021: 31 days of leap year 2020 and 31 days of 2021 */
	@Test
	public void actActFactorAcrossAYearEnd() {
		Date prev = new java.util.GregorianCalendar(2020, 11, 1).getTime();
		Date date = new java.util.GregorianCalendar(2021, 1, 1).getTime();
		assertEquals(31 / 366.0 + 31 / 365.0, DateCalculator.getDayCountFactor(prev, date, DayCount.ACT_ACT), 1e-4);
	}

	/** A series with no value above zero is left as it is instead of failing the whole index. */
	@Test
	public void yieldIndexKeepsASeriesWithoutData() {
		YieldIndexCalculator calc = new YieldIndexCalculator(2);
		calc.setYieldActualData(Arrays.asList(Arrays.asList(0.05, 0.0), Arrays.asList(0.06, 0.0), Arrays.asList(0.055, 0.0)));
		calc.estimateYieldIndex();
		assertEquals(Arrays.asList(Arrays.asList(0.05, 0.0), Arrays.asList(0.06, 0.0), Arrays.asList(0.055, 0.0)),
				calc.getYieldEstimatedData());
	}

	/** BONDPRICE takes its clean flag as a Boolean, as its usage says, and prices as with the flag 1. */
	@Test
	public void bondPriceTakesABooleanCleanFlag() throws Exception {
		FunctionBondPrice price = new FunctionBondPrice();
		Date settlement = new java.util.GregorianCalendar(2020, 2, 1).getTime();
		Date maturity = new java.util.GregorianCalendar(2025, 0, 15).getTime();
		price.setArgs(Arrays.<Object>asList(settlement, maturity, 0.05, 0.04, 1.0, 2, "30/360", 1));
		double clean = (Double) price.evaluate();
		price.setArgs(Arrays.<Object>asList(settlement, maturity, 0.05, 0.04, 1.0, 2, "30/360", Boolean.TRUE));
		assertEquals(clean, (Double) price.evaluate(), 1e-12);
	}

	/** A market of book value 100 with return 0 and rf = 5%, with firm F (a = 0, b = 1, sigma = 0) when asked. */
	private static torralia.finance.FSTP.lib.model.apm.asset.market.Market market(boolean withFirm) {
		Map<String, Double> states = new LinkedHashMap<>();
		states.put("X-min", 50.0);
		states.put("X-max", 200.0);
		states.put("X-count", 3.0);
		Map<String, Object> accounts = new LinkedHashMap<>();
		accounts.put("debt-senior", 60.0);
		accounts.put("debt-subordinated", 0.0);
		accounts.put("equity", 40.0);
		Map<String, Double> firmParams = new LinkedHashMap<>();
		firmParams.put("a", 0.0);
		firmParams.put("b", 1.0);
		firmParams.put("sigma", 0.0);
		return new MarketFactory().buildMarket("M", 0, 1.0, 0.05, states, accounts, java.util.Collections.singletonMap("sigma", 0.2),
				withFirm ? java.util.Collections.singletonMap("F", accounts) : new LinkedHashMap<>(),
				withFirm ? java.util.Collections.singletonMap("F", firmParams) : new LinkedHashMap<>());
	}

	/** Columns 4-7 of the market's array are the risk-neutral state prices. */
	@Test
	public void marketArrayShowsTheStatePrices() {
		torralia.finance.FSTP.lib.model.apm.asset.market.Market mkt = market(false);
		List<List<Object>> out = MarketConverter.marketToArray(mkt);
		assertEquals(StateDistributionConverter.stateDistributionToArray(mkt.getValue().getStatePrices(), 1.0), out.subList(4, 8));
		assertNotEquals(out.get(3), out.get(7));
	}

	/** F's row of the state prices array holds F's own price, after the riskless bond the calculator adds. */
	@Test
	public void statePricesArrayShowsTheFirm() {
		torralia.finance.FSTP.lib.model.apm.asset.market.Market mkt = market(true);
		List<List<Object>> out = MarketConverter.statePricesToArray(mkt);
		assertEquals(5, out.size());
		assertEquals(Arrays.asList("F", jkr.core.utils.data.FormatUtils.format(mkt.getFirm("F").getValue().getV0(), 5)), out.get(3).subList(0, 2));
		assertEquals("F", out.get(4).get(0));
	}
}
