/*
 * Extends the Swing text Position by anchoring it to a code element plus an offset relative to
 * that element.
 */
package jkr.parser.iLib.math.document.element;

import javax.swing.text.Position;

public interface ICodePosition extends Position {
	public void setCodeElement(ICodeElement element);
	public void setRelOffset(int offset);
	public ICodeElement getCodeElement();
	public int getRelOffset();
}
