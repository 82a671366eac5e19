/*
 * Marks the tokens of a line by treating the line index as the index of a child of the document's
 * root. The line's characters are ignored: the child's length is split into a token of length-1 of
 * type 2, followed by a one-character token of type 127. setCodeDocument must be called before any
 * marking.
 */
package jkr.parser.lib.jmc.document.marker;

import javax.swing.text.Segment;

import jkr.parser.iLib.math.document.ICodeDocument;
import jkr.parser.iLib.math.document.element.ICodeElement;
import jkr.parser.iLib.math.document.marker.ICodeTokenMarker;

import org.jeditor.scripts.base.TokenMarker;

public class CodeTokenMarker extends TokenMarker implements ICodeTokenMarker {

	private ICodeDocument codeDocument;
	
	public CodeTokenMarker() {	
	}

	
	@Override
	public void setCodeDocument(ICodeDocument codeDocument) {
		this.codeDocument = codeDocument;
	}
	
	
	@Override
	protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
		ICodeElement root = (ICodeElement) codeDocument.getDefaultRootElement();
		ICodeElement child = (ICodeElement) root.getElement(lineIndex);
		// Lines without a matching root child get no tokens, and the incoming token state is
		// returned unchanged in every case.
		if (child != null) {
			int length = child.getLength();
			// token ids 2 and 127 as defined by the editor's token types
			this.addToken(length-1, (byte) 2);
			this.addToken(1, (byte) 127);
		}
		return token;
	}
	
}
