package torralia.finance.Munk;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplicationItem;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.IInvestor;

/** Munk ch. 3 CAPM as the explorer node builds it, run from the CAPM item's Run action. */
public class CapmAppTest {

	/**
	 * getDeclaredField sees only fields declared on the object's own class, so a field inherited
	 * from a superclass throws NoSuchFieldException here.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Prices A 100,110,99,108.9,98.01 and B 100,100,100,105,110.25: returns A +-10%, B 0,0,5%,5%.
	 * The factory's means and moments divide by the 4 returns: mean 0 and 0.025, Sigma = diag(0.01, 0.000625).
	 * A = 100 + 1600 = 1700, B = 40; gamma 10 (the panel): pi = (1 - B/10) Sigma^-1 1/A
	 * + Sigma^-1 r/10 = (-3/17, 20/17). Market 60/40: w'Sigma w = 0.0037, rMkt = 0.01 + 10 * 0.0037.
	 */
	@Test
	public void unconstrainedPortfolioFromTheContextData() throws Exception {
		Map<String, IAbstractApplicationItem> items = ApplicationFactory
				.buildApplication("resources/torralia/finance/Munk/DynAssetAlloc2005/ch3/Capm.xml").getApplicationItemMap();
		IAbstractApplicationItem capmItem = items.get("CapmUnconstrainedItem");
		assertEquals("10", capmItem.getAttribute("gamma"));
		// The Run action is reached through its private field instead of a button. The null event
		// works only while the action never reads it.
		java.awt.event.ActionListener run = (java.awt.event.ActionListener) field(capmItem, "frontierUnconstrainedAction");
		run.actionPerformed(null);
		ICAPM capm = (ICAPM) field(run, "CAPM");
		// 0.6^2 * 0.01 + 0.4^2 * 0.000625 = 0.0036 + 0.0001 = 0.0037.
		assertEquals(0.0037, capm.getMktSigma(), 1e-12);
		// 0.01 + 10 * 0.0037 = 0.047.
		assertEquals(0.047, capm.getMktReturn(), 1e-12);
		IInvestor historical = capm.getInvestors().get(1);
		assertEquals(-3.0 / 17, historical.getDemand().get(0), 1e-9);
		assertEquals(20.0 / 17, historical.getDemand().get(1), 1e-9);
	}

	/**
	 * The user types A's prices 100,110,121,133.1,146.41 into the Input table (B stays 100,100,100,105,110.25):
	 * the constrained and the unconstrained CAPM's Run read them, mean returns 0.1 and 0.025 (4 returns each).
	 */
	@Test
	public void meansFromTheInputTable() throws Exception {
		Map<String, IAbstractApplicationItem> items = ApplicationFactory
				.buildApplication("resources/torralia/finance/Munk/DynAssetAlloc2005/ch3/Capm.xml").getApplicationItemMap();
		// The table is found by child position: the panel's first child, then a scroll pane's
		// view. A change to the panel layout breaks these casts.
		javax.swing.JPanel input = (javax.swing.JPanel) items.get("InputItem").getPanel().getComponent(0);
		javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) input.getComponent(0)).getViewport().getView();
		String[] pricesA = {"100", "110", "121", "133.1", "146.41"};
		// Only column 0 (asset A) is overwritten, so B keeps its loaded prices. A grows 10% each
		// step, so all four of its returns are 0.1.
		for (int i = 0; i < pricesA.length; i++)
			table.setValueAt(pricesA[i], i, 0);
		java.awt.event.ActionListener run = (java.awt.event.ActionListener) field(items.get("CapmConstrainedItem"), "portfolioConstrainedAction");
		run.actionPerformed(null);
		java.util.List<Double> mu = ((torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPMConstrained) field(run, "CAPM")).getMu();
		assertEquals(0.1, mu.get(0), 1e-12);
		assertEquals(0.025, mu.get(1), 1e-12);
		// The same table feeds the unconstrained action; getReturnHist gives its mean returns.
		run = (java.awt.event.ActionListener) field(items.get("CapmUnconstrainedItem"), "frontierUnconstrainedAction");
		run.actionPerformed(null);
		mu = ((ICAPM) field(run, "CAPM")).getReturnHist();
		assertEquals(0.1, mu.get(0), 1e-12);
		assertEquals(0.025, mu.get(1), 1e-12);
	}
}
