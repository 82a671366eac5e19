package torralia.finance.IFRS9.geq.app.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;

import org.junit.Test;

public class GemEditTest {

	/** The first component of the type under c (depth first) that is wanted. */
	private static <T extends Component> T first(Container c, Class<T> type, Predicate<? super T> wanted) {
		// The search runs depth first, testing each child before its descendants, so the first
		// match in component order wins.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && wanted.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = first((Container) child, type, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends Component> T find(Container c, Class<T> type, String tip) {
		// A null tip matches any component of the type. Otherwise the cast restricts the type to
		// JComponents.
		return first(c, type, child -> tip == null || tip.equals(((JComponent) child).getToolTipText()));
	}

	/** Starts GemEdit and returns its view once it has logged "GEM plugins loaded" (or after 30 s). */
	private static View startGemEdit() throws Exception {
		// the plugins are wired on a thread of their own, which logs when it is done
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// This captures standard output to watch for the plugin log line. Autoflush makes each
		// println land in the buffer at once.
		System.setOut(new PrintStream(log, true));
		try {
			GemEdit.main(new String[0]);
			View view = jEdit.getActiveView();
			// The wait is 120 polls of 250 ms, or 30 s. The view is returned even if the line
			// never appears.
			for (int i = 0; i < 120 && !log.toString().contains("GEM plugins loaded"); i++) {
				Thread.sleep(250);
			}
			return view;
		} finally {
			// Restoring in finally keeps standard output from staying redirected when startup
			// throws.
			System.setOut(out);
		}
	}

	@Test
	public void mertonPanelPricesTheSampleBalanceSheet() throws Exception {
		View view = startGemEdit();
		JComponent merton = view.getDockableWindowManager().getDockable("gem.finance.merton");
		try {
			assertNotNull(merton);
			// the parameters name sample/merton/BalanceSheet.csv: fixed assets and cash 105 at the
			// last date, senior debt 50, intercompany debt 10
			final JButton refresh = find(merton, JButton.class, "Refresh (C+R)");
			// invokeAndWait runs the click on the event thread and returns only when the refresh
			// is done, so the tables read below are filled.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					refresh.doClick();
				}
			});
			JTable capital = findCapitalTable(merton);
			// Row 2 is senior debt and column 2 its face amount of 50.
			assertEquals("senior debt", capital.getValueAt(2, 0));
			assertEquals("50", capital.getValueAt(2, 2));
			assertEquals("subordinated (I/C) debt", capital.getValueAt(3, 0));
			assertEquals("10", capital.getValueAt(3, 2));
			assertEquals("equity", capital.getValueAt(4, 0));
			// risky debt is worth less than its face amount, and its cost is above the risk-free 2%
			double price = Double.parseDouble(capital.getValueAt(2, 5).toString());
			// Risky debt is worth less than its face, so the price must stay below 50.
			assertTrue(price > 40 && price < 50);
			assertTrue(Double.parseDouble(capital.getValueAt(2, 6).toString()) > 2);
		} finally {
			// Closing in finally stops a failed test from leaving the view open for the next one.
			jEdit.closeAllBuffers(view);
			view.dispose();
		}
	}

	/**
	 * Economics dock on the sample economy: Refresh builds the tree (consumer C1 under its region's
	 * "type: consumer" node), Next Period runs the auction. The retail price index is the bread
	 * price 1, so dUw = 1; the consumer (cash 100 on its balance sheet, dUq 0.5, alpha 0.6) demands
	 * q = 0.6/p * 0.5^2.5 * (0.6/p)^1.5 = 0.0493/p^2.5; the firm, without labour or capital
	 * exponents, supplies 1. The price falls from 1 until demand is within 0.5 of supply, in the
	 * second period's market; building that period again (Prev, Next) shows the same equilibrium.
	 */
	@Test
	public void economicsRefreshAndNextPeriod() throws Exception {
		View view = startGemEdit();
		JComponent economics = view.getDockableWindowManager().getDockable("gem.economics");
		try {
			final JButton refresh = find(economics, JButton.class, "Refresh (C+R)");
			final JButton next = find(economics, JButton.class, "Next Period");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					refresh.doClick();
					// Both clicks share one event-thread task, so Next Period always runs on the
					// tree Refresh just built.
					next.doClick();
				}
			});
			// A null tip takes the first tree in the dock.
			javax.swing.JTree tree = find(economics, javax.swing.JTree.class, null);
			String text = treeText(tree, tree.getModel().getRoot(), "");
			assertTrue(text, text.contains("type: consumer/Consumer 1"));
			JTable equilibrium = findTable(economics, "Market");
			assertEquals("bread market", equilibrium.getValueAt(0, 0));
			assertEquals("true", equilibrium.getValueAt(0, 1));
			double p = Double.parseDouble(equilibrium.getValueAt(0, 2).toString());
			// At p = 0.3, demand is 0.0493 / 0.3^2.5, about 1.0, which matches the supply of 1.
			assertTrue("price " + p, p >= 0.25 && p <= 0.3);
			assertEquals(0.6 / p * Math.pow(0.5, 2.5) * Math.pow(0.6 / p, 1.5), Double.parseDouble(equilibrium.getValueAt(0, 3).toString()), 2e-3);
			assertEquals(1.0, Double.parseDouble(equilibrium.getValueAt(0, 4).toString()), 0);
			// the equilibrium is the second period's (the first period's market keeps its price 1)
			java.lang.reflect.Field f = refresh.getParent().getClass().getDeclaredField("economy");
			f.setAccessible(true);
			torralia.finance.IFRS9.geq.iLib.economy.IEconomy economy = (torralia.finance.IFRS9.geq.iLib.economy.IEconomy) f.get(refresh.getParent());
			// Copying the dates into a list allows access by position, with index 1 the second
			// period.
			java.util.List<java.util.Date> dates = new java.util.ArrayList<java.util.Date>(economy.getDateList());
			assertEquals(p, economy.getMarket(dates.get(1), "M1").getPrice(), 1e-3);
			assertEquals(1.0, economy.getMarket(dates.get(0), "M1").getPrice(), 0);
			// a period built a second time (Prev, Next) shows the equilibrium of its first build
			final JButton prev = find(economics, JButton.class, "Prev Period");
			Object price = equilibrium.getValueAt(0, 2), demand = equilibrium.getValueAt(0, 3);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					prev.doClick();
					next.doClick();
				}
			});
			assertEquals("true", equilibrium.getValueAt(0, 1));
			assertEquals(price, equilibrium.getValueAt(0, 2));
			assertEquals(demand, equilibrium.getValueAt(0, 3));
			assertEquals(equilibrium.getValueAt(0, 4), equilibrium.getValueAt(0, 3));
		} finally {
			jEdit.closeAllBuffers(view);
			view.dispose();
		}
	}

	/**
	 * Each node adds "|" plus its path of parent/child names. The test finds "type:
	 * consumer/Consumer 1" only where the consumer sits directly under that node.
	 */
	private static String treeText(javax.swing.JTree tree, Object node, String path) {
		String text = path + "|";
		for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
			Object child = tree.getModel().getChild(node, i);
			text += treeText(tree, child, node.toString() + "/" + child.toString());
		}
		return text;
	}

	private static JTable findTable(Container c, String firstHeader) {
		// The table is picked by the header of its first column.
		return first(c, JTable.class, table -> firstHeader.equals(table.getColumnModel().getColumn(0).getHeaderValue()));
	}

	private static JTable findCapitalTable(Container c) {
		// The capital table is the first one with exactly 8 columns.
		return first(c, JTable.class, table -> table.getColumnCount() == 8);
	}
}
