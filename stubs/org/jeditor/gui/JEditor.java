// Stand-in for the syntax-highlighting editor component org.jeditor.gui.JEditor; it hands on to the
// text area of jedit-syntax 2.2.2 (org.syntax.jedit), holding an org.jeditor SyntaxDocument.
package org.jeditor.gui;

import org.syntax.jedit.JEditTextArea;

public class JEditor extends JEditTextArea {

	private static final long serialVersionUID = 1L;

	public JEditor() {
		super();
		setDocument(new SyntaxDocument());
	}
}
