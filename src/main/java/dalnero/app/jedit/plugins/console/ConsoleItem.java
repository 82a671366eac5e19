package dalnero.app.jedit.plugins.console;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Jedit dockable window of the calculator console: a read-only text area that the calculator
 * and the 3D view print to.
 */
public class ConsoleItem extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The console text area. */
	private final JTextArea consoleTextArea = new JTextArea(10, 60);

	/**
	 * Constructs the console panel.
	 */
	public ConsoleItem() {
		super(new BorderLayout());
		// Output only: text is appended by code, and the user cannot type into the area.
		consoleTextArea.setEditable(false);
		// Monospaced so that columns of numbers printed one under another line up.
		consoleTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(consoleTextArea), BorderLayout.CENTER);
	}

	/**
	 * @return the console text area
	 */
	public JTextArea getConsoleTextArea() {
		return consoleTextArea;
	}
}
