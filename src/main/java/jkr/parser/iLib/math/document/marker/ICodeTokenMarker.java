/*
 * Declares a token marker that is given the code document it works on.
 */
package jkr.parser.iLib.math.document.marker;

import jkr.parser.iLib.math.document.ICodeDocument;

public interface ICodeTokenMarker {
	public void setCodeDocument(ICodeDocument codeDoc);
}
