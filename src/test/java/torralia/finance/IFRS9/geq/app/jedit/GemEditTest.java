package torralia.finance.IFRS9.geq.app.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;

import org.junit.Test;

public class GemEditTest {

	private static <T extends Component> T find(Container c, Class<T> type, String tip) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (tip == null || tip.equals(((JComponent) child).getToolTipText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, tip);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void mertonPanelPricesTheSampleBalanceSheet() throws Exception {
		// the plugins are wired on a thread of their own, which logs when it is done
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		View view;
		try {
			GemEdit.main(new String[0]);
			view = jEdit.getActiveView();
			for (int i = 0; i < 120 && !log.toString().contains("GEM plugins loaded"); i++) {
				Thread.sleep(250);
			}
		} finally {
			System.setOut(out);
		}
		JComponent merton = view.getDockableWindowManager().getDockable("gem.finance.merton");
		try {
			assertNotNull(merton);
			// the parameters name sample/merton/BalanceSheet.csv: fixed assets and cash 105 at the
			// last date, senior debt 50, intercompany debt 10
			final JButton refresh = find(merton, JButton.class, "Refresh (C+R)");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					refresh.doClick();
				}
			});
			JTable capital = findCapitalTable(merton);
			assertEquals("senior debt", capital.getValueAt(2, 0));
			assertEquals("50", capital.getValueAt(2, 2));
			assertEquals("subordinated (I/C) debt", capital.getValueAt(3, 0));
			assertEquals("10", capital.getValueAt(3, 2));
			assertEquals("equity", capital.getValueAt(4, 0));
			// risky debt is worth less than its face amount, and its cost is above the risk-free 2%
			double price = Double.parseDouble(capital.getValueAt(2, 5).toString());
			assertTrue(price > 40 && price < 50);
			assertTrue(Double.parseDouble(capital.getValueAt(2, 6).toString()) > 2);
		} finally {
			jEdit.closeAllBuffers(view);
			view.dispose();
		}
	}

	private static JTable findCapitalTable(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable && ((JTable) child).getColumnCount() == 8) {
				return (JTable) child;
			}
			if (child instanceof Container) {
				JTable t = findCapitalTable((Container) child);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
