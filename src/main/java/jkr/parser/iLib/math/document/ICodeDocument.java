/*
 * Extends the Swing text Document so a caller can get the code element at an offset relative to
 * the document.
 */
package jkr.parser.iLib.math.document;

import javax.swing.text.Document;

import jkr.parser.iLib.math.document.element.ICodeElement;

public interface ICodeDocument extends Document {
	public ICodeElement getCodeElement(int relOffset);
}
