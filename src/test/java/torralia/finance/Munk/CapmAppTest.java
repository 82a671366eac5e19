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

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Prices A 100,110,99,108.9,98.01 and B 100,100,100,105,110.25: returns A +-10%, B 0,0,5%,5%.
	 * The factory's means and moments divide by 5: mean 0 and 0.02, Sigma = diag(0.008, 0.0006).
	 * A = 125 + 1666.67 = 1791.67, B = 33.33; gamma 10 (the panel): pi = (1 - B/10) Sigma^-1 1/A
	 * + Sigma^-1 r/10 = (-7/43, 50/43). Market 60/40: w'Sigma w = 0.002976, rMkt = 0.01 + 10 * 0.002976.
	 */
	@Test
	public void unconstrainedPortfolioFromTheContextData() throws Exception {
		Map<String, IAbstractApplicationItem> items = ApplicationFactory
				.buildApplication("resources/torralia/finance/Munk/DynAssetAlloc2005/ch3/Capm.xml").getApplicationItemMap();
		IAbstractApplicationItem capmItem = items.get("CapmUnconstrainedItem");
		assertEquals("10", capmItem.getAttribute("gamma"));
		java.awt.event.ActionListener run = (java.awt.event.ActionListener) field(capmItem, "frontierUnconstrainedAction");
		run.actionPerformed(null);
		ICAPM capm = (ICAPM) field(run, "CAPM");
		assertEquals(0.002976, capm.getMktSigma(), 1e-12);
		assertEquals(0.03976, capm.getMktReturn(), 1e-12);
		IInvestor historical = capm.getInvestors().get(1);
		assertEquals(-7.0 / 43, historical.getDemand().get(0), 1e-9);
		assertEquals(50.0 / 43, historical.getDemand().get(1), 1e-9);
	}
}
