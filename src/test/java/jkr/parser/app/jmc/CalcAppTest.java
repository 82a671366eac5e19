package jkr.parser.app.jmc;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import jkr.core.app.ApplicationManager;

import org.junit.Test;

/** The formula editor as CalcApp.main builds it: load, compile and run the file named in the options. */
public class CalcAppTest {

	@Test
	public void loadCompileRunShowsTheValues() throws Exception {
		Thread start = new Thread(new Runnable() {
			public void run() {
				CalcApp.main(new String[0]);
			}
		});
		start.setDaemon(true);
		start.start();
		// the "loaded" message ends the start
		JDialog loaded = null;
		for (int i = 0; i < 200 && loaded == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) loaded = (JDialog) w;
			}
		}
		loaded.dispose();
		start.join(5000);

		EditItem edit = (EditItem) ApplicationManager.getApplicationItem("Menu.Code Editor#EditItem");
		button(edit.getPanel(), "Load/Refresh").doClick();
		button(edit.getPanel(), "Compile").doClick();
		JTextArea output = (JTextArea) edit.getComponent("outputArea");
		assertTrue(output.getText(), output.getText().contains("compiled successfully"));
		button(edit.getPanel(), "Run").doClick();
		assertTrue(output.getText(), output.getText().contains("('main'.'b') = 7") && output.getText().contains("('main'.'s') = 10"));
	}

	private static AbstractButton button(Container c, String text) {
		for (Component ci : c.getComponents()) {
			if (ci instanceof AbstractButton && text.equals(((AbstractButton) ci).getText())) return (AbstractButton) ci;
			if (ci instanceof Container) {
				AbstractButton b = button((Container) ci, text);
				if (b != null) return b;
			}
		}
		return null;
	}
}
