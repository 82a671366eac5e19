/*
 * Starts the calculator application once for all tests, waits for its loaded message, and then
 * drives the code editor through its Load/Refresh, Compile and Run buttons. The tests share the
 * application items reached through ApplicationManager, including the options field that names the
 * code file. Methods run in name order, so the first test reads the file named in the default
 * options before the later tests point that field at their own temporary files. The output area is
 * read after each button to check what the editor printed.
 */
package jkr.parser.app.jmc;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jkr.core.app.ApplicationManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** The formula editor as CalcApp.main builds it: load, compile and run the file named in the options. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CalcAppTest {

	/**
	 * A class rule keeps one temporary folder for all tests and deletes it after the last one.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		// main runs on its own daemon thread so the test thread can close the loaded dialog, and a
		// main that never returns cannot keep the test JVM alive.
		Thread start = new Thread(new Runnable() {
			public void run() {
				CalcApp.main(new String[0]);
			}
		});
		start.setDaemon(true);
		start.start();
		// the "loaded" message ends the start
		JDialog loaded = null;
		// Polls every 100 ms, up to 200 times (about 20 seconds), for a showing dialog; if none
		// appears, loaded stays null and the dispose call fails the setup.
		for (int i = 0; i < 200 && loaded == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) loaded = (JDialog) w;
			}
		}
		loaded.dispose();
		// The start thread gets at most 5 seconds to finish once the dialog is closed.
		start.join(5000);
	}

	@Test
	public void loadCompileRunShowsTheValues() throws Exception {
		// The editor is looked up by its application key.
		EditItem edit = (EditItem) ApplicationManager.getApplicationItem("Menu.Code Editor#EditItem");
		button(edit.getPanel(), "Load/Refresh").doClick();
		button(edit.getPanel(), "Compile").doClick();
		JTextArea output = (JTextArea) edit.getComponent("outputArea");
		assertTrue(output.getText(), output.getText().contains("compiled successfully"));
		button(edit.getPanel(), "Run").doClick();
		// After Run, the output area must list the variable values of the main block.
		assertTrue(output.getText(), output.getText().contains("('main'.'b') = 7") && output.getText().contains("('main'.'s') = 10"));
	}

	@Test
	public void parseErrorAndConsoleLineShowInTheOutput() throws Exception {
		File code = tmp.newFile("console.jmc");
		// The code holds a parse error in 'w' and a console call on 'a', so the compile must
		// report the error while the run still prints the value of 'a'.
		Files.write(code.toPath(), "'main' = { 'a' = 2; 'w' = 2 +* 3; 'c' = _CONSOLE('a'); }".getBytes("UTF-8"));
		final EditItem edit = (EditItem) ApplicationManager.getApplicationItem("Menu.Code Editor#EditItem");
		((JTextField) ApplicationManager.getApplicationItem("Menu.Options#OptionsItem").getComponent("codeFilePath"))
				.setText(code.getAbsolutePath());
		JTextArea output = (JTextArea) edit.getComponent("outputArea");
		// the buttons are pressed on the event thread, as a user presses them
		for (final String b : new String[] {"Load/Refresh", "Compile", "Run"}) {
			// Each click waits on the event thread, and the empty task queued after it runs only
			// once the events raised by the click have been handled, so the output is complete
			// when it is read.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					button(edit.getPanel(), b).doClick();
				}
			});
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
			// The parse error must already be reported after Compile, before Run.
			if (b.equals("Compile")) assertTrue(output.getText(), output.getText().contains("#PARSE:OP"));
		}
		// 'a' must appear both as a listed value and as the console line written by _CONSOLE.
		assertTrue(output.getText(), output.getText().contains("('main'.'a') = 2") && output.getText().contains("'a' = 2\n"));
	}

	@Test
	public void unclosedBlockFailsTheCompile() throws Exception {
		File code = tmp.newFile("unclosed.jmc");
		// The main block is never closed, so the compile must fail.
		Files.write(code.toPath(), "'main' = { 'a' = 2;".getBytes("UTF-8"));
		EditItem edit = (EditItem) ApplicationManager.getApplicationItem("Menu.Code Editor#EditItem");
		((JTextField) ApplicationManager.getApplicationItem("Menu.Options#OptionsItem").getComponent("codeFilePath"))
				.setText(code.getAbsolutePath());
		button(edit.getPanel(), "Load/Refresh").doClick();
		button(edit.getPanel(), "Compile").doClick();
		JTextArea output = (JTextArea) edit.getComponent("outputArea");
		assertTrue(output.getText(), output.getText().contains("compilation failed"));
	}

	/**
	 * Depth-first search of the component tree for a button with exactly this text; the first
	 * match in component order is returned, or null if none exists, which then fails at doClick.
	 */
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
