// Stand-in for org.jeditor.gui.SyntaxDocument, the document of the JEditor stand-in; the work is
// done by jedit-syntax 2.2.2's SyntaxDocument.
package org.jeditor.gui;

public class SyntaxDocument extends org.syntax.jedit.SyntaxDocument {

	private static final long serialVersionUID = 1L;
}
