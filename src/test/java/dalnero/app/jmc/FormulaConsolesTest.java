package dalnero.app.jmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableElement;

import org.junit.Test;

import dalnero.action.jmc.JmcAction;
import dalnero.app.jdata.JData;
import torralia.finance.jmc.app.JFinance;

/** The formula consoles as their mains build them: the run button runs the code file chosen in the config. */
public class FormulaConsolesTest {

	@Test
	public void jmathRunShowsValuesAndSyntaxErrors() throws Exception {
		// KEY_OUTPUT_ITEM is static and is read by run(), so each test that uses the JMath output
		// item sets it before main.
		JmcAction.KEY_OUTPUT_ITEM = "Output#JMathOutputItem";
		JMath.main(new String[0]);
		IAbstractApplicationItem console = ApplicationManager.getApplicationItem("Console#JMathConsoleItem");
		ITableElement<?> lists = run(console);
		assertEquals("['main'.'x', 'main'.'y', 'main'.'s']", lists.getColNames().toString());
		// y is 7 times x, and s holds the sums 1+2+3+4 = 10 and 7+14+21+28 = 70.
		assertEquals("[[1, 2, 3, 4], [7, 14, 21, 28], [10, 70]]", lists.getTableData().toString());

		// a file with a syntax error: the console says so
		JComboBox<?> file = (JComboBox<?>) ApplicationManager.getApplicationItem("Config#JMathConfigItem").getComponent("FILE_NAME_CODE");
		file.setSelectedItem("error.jmc");
		JTextArea text = (JTextArea) console.getComponent("CONSOLE");
		((JButton) console.getComponent("RUN_CODE")).doClick();
		// Waits up to 100 x 0.1 s = 10 s for an exception to appear, then checks that it is the
		// bracket parse error.
		for (int i = 0; i < 100 && !text.getText().contains("Exception"); i++) {
			Thread.sleep(100);
		}
		assertTrue(text.getText(), text.getText().contains("#PARSE:BRACKETS"));
	}

	@Test
	public void jdataRunsIntoItsOwnOutputItem() throws Exception {
		JData.main(new String[0]);
		ITableElement<?> lists = run(ApplicationManager.getApplicationItem("JData Controls#JCalcControlsItem"));
		assertEquals("[1, 2, 3, 4]", lists.getTableData().get(0).toString());
	}

	@Test
	public void jfinancePricesBonds() throws Exception {
		JmcAction.KEY_OUTPUT_ITEM = "Output#JMathOutputItem";
		JFinance.main(new String[0]);
		ITableElement<?> lists = run(ApplicationManager.getApplicationItem("Console#JFinanceConsoleItem"));
		List<?> prices = lists.getTableData().get(lists.getColNames().indexOf("'main'.'p'"));
		double below = Double.parseDouble(prices.get(0).toString()), above = Double.parseDouble(prices.get(1).toString());
		assertTrue(prices.toString(), below > above && below > 0);
	}

	/** Presses the console's run button and waits for the output item's lists. */
	private static ITableElement<?> run(IAbstractApplicationItem console) throws InterruptedException {
		// The output item is looked up before the click, by the key the test has set.
		JMathOutputItem out = (JMathOutputItem) ApplicationManager.getApplicationItem(JmcAction.KEY_OUTPUT_ITEM);
		((JButton) console.getComponent("RUN_CODE")).doClick();
		ITableElement<?> lists = null;
		// Polls for up to 10 s. If no Lists table appears, null is returned and the caller's
		// assertion fails.
		for (int i = 0; i < 100 && lists == null; i++) {
			Thread.sleep(100);
			lists = out.getViewDataAction().getTableContainer().getTableElement("Lists");
		}
		// the run goes on with its other tables and repaints the output item: let it end before the next run
		Thread.sleep(1500);
		return lists;
	}
}
