// Stand-in for jEdit's JEditTextArea (part of the jEdit host stand-in): a plain text area.
package jedt.webLib.jedit.org.gjt.sp.jedit.textarea;

import java.awt.Font;

import javax.swing.JTextArea;

public class JEditTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	public JEditTextArea() {
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
		setTabSize(4);
	}

	/** The selected range, or null when nothing is selected. */
	public Selection[] getSelection() {
		int start = getSelectionStart(), end = getSelectionEnd();
		return start == end ? null : new Selection[] {new Selection(start, end)};
	}
}
