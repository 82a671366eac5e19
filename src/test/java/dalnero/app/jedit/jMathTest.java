/*
 * Starts jMath through its main and polls until the view, the calculator and console items, and a
 * button tipped "Process Code" all exist. It then clicks that button on the Swing thread and polls
 * the console for the program's output. The finally block closes all buffers and disposes the view
 * even when an assertion fails.
 */
package dalnero.app.jedit;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;

import org.junit.Test;

public class jMathTest {

	/**
	 * Searches nested containers depth first and returns the first JButton whose tooltip equals
	 * tip, or null. Calling equals on tip lets buttons without a tooltip pass by.
	 */
	static JButton button(Container c, String tip) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && tip.equals(((JButton) child).getToolTipText())) {
				return (JButton) child;
			}
			if (child instanceof Container) {
				JButton b = button((Container) child, tip);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void programOfTheCalculatorPanelRunsAndPrintsToTheConsole() throws Exception {
		jMath.main(new String[0]);
		// Waits at most 60 times 500 ms, about 30 seconds. If readiness never comes, the lookup
		// below yields null.
		for (int i = 0; i < 60 && (calculatorReady() == false); i++) {
			Thread.sleep(500);
		}
		try {
			// the calculator panel names the program demo/test.jmc; it prints 'b' = 2 * 3 + 1 to the console
			final JButton process = button(jMath.calculatorItem, "Process Code");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					process.doClick();
				}
			});
			// Waits at most 40 times 250 ms, about 10 seconds, for the printed line.
			for (int i = 0; i < 40 && !jMath.consoleItem.getConsoleTextArea().getText().contains("'b' = 7"); i++) {
				Thread.sleep(250);
			}
			assertTrue(jMath.consoleItem.getConsoleTextArea().getText(),
					jMath.consoleItem.getConsoleTextArea().getText().contains("'b' = 7"));
			// Checks that the program run was the one opened last in the editor.
			assertTrue(jEdit.getLastBuffer().getPath().endsWith("demo/test.jmc"));
		} finally {
			jEdit.closeAllBuffers(jMath.view);
			jMath.view.dispose();
		}
	}

	private static boolean calculatorReady() {
		return jMath.view != null && jMath.calculatorItem != null && jMath.consoleItem != null
				&& jMath.calculatorItem.getCalculatorToolBar() != null
				&& button(jMath.calculatorItem, "Process Code") != null;
	}
}
