package dalnero.app.jmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import jkr.core.app.ApplicationManager;
import jkr.datalink.iLib.data.component.table.ITableElement;

import org.junit.Test;

/** The JMath console as JMath.main builds it: the run button runs the code file chosen in the config. */
public class JMathConsoleTest {

	@Test
	public void runShowsValuesAndSyntaxErrors() throws Exception {
		JMath.main(new String[0]);
		JMathConsoleItem console = (JMathConsoleItem) ApplicationManager.getApplicationItem("Console#JMathConsoleItem");
		JMathOutputItem out = (JMathOutputItem) ApplicationManager.getApplicationItem("Output#JMathOutputItem");
		JButton run = (JButton) console.getComponent("RUN_CODE");
		JTextArea text = (JTextArea) console.getComponent("CONSOLE");

		run.doClick();
		ITableElement<?> lists = null;
		for (int i = 0; i < 100 && lists == null; i++) {
			Thread.sleep(100);
			lists = out.getViewDataAction().getTableContainer().getTableElement("Lists");
		}
		assertEquals("['main'.'x', 'main'.'y', 'main'.'s']", lists.getColNames().toString());
		assertEquals("[[1, 2, 3, 4], [7, 14, 21, 28], [10, 70]]", lists.getTableData().toString());

		// a file with a syntax error: the console says so
		JComboBox<?> file = (JComboBox<?>) ApplicationManager.getApplicationItem("Config#JMathConfigItem").getComponent("FILE_NAME_CODE");
		file.setSelectedItem("error.jmc");
		run.doClick();
		for (int i = 0; i < 100 && !text.getText().contains("Exception"); i++) {
			Thread.sleep(100);
		}
		assertTrue(text.getText(), text.getText().contains("#PARSE:BRACKETS"));
	}
}
