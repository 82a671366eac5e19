// Stand-in for org.jeditor.scripts.TextTokenMarker: plain text, one unstyled token per line.
package org.jeditor.scripts;

import javax.swing.text.Segment;

import org.jeditor.scripts.base.TokenMarker;
import org.syntax.jedit.tokenmarker.Token;

public class TextTokenMarker extends TokenMarker {

	@Override
	protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
		addToken(line.count, Token.NULL);
		return Token.NULL;
	}
}
