// Stand-in for jEdit's View (part of the jEdit host stand-in): a window with one text area in the
// middle and the dockable windows around it.
package jedt.webLib.jedit.org.gjt.sp.jedit;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jedt.webLib.jedit.org.gjt.sp.jedit.gui.DockableWindowManager;
import jedt.webLib.jedit.org.gjt.sp.jedit.textarea.JEditTextArea;

public class View extends JFrame {

	private static final long serialVersionUID = 1L;

	private final JEditTextArea textArea = new JEditTextArea();
	private final EditPane editPane = new EditPane(this);
	private final DockableWindowManager dockableWindowManager;

	View(Properties props, URL dockablesXml) {
		super(props.getProperty("view.title", "jEdit"));
		// Closing exits the JVM at once, unlike jEdit, which closes views itself and asks about
		// unsaved buffers.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		dockableWindowManager = new DockableWindowManager(this, props, dockablesXml);
		getContentPane().add(dockableWindowManager, BorderLayout.CENTER);
		dockableWindowManager.add(new JScrollPane(textArea), BorderLayout.CENTER);
		setSize(Integer.parseInt(props.getProperty("view.width", "1000")),
				Integer.parseInt(props.getProperty("view.height", "700")));
		setLocationRelativeTo(null);
	}

	public JEditTextArea getTextArea() {
		return textArea;
	}

	public EditPane getEditPane() {
		return editPane;
	}

	public DockableWindowManager getDockableWindowManager() {
		return dockableWindowManager;
	}
}
