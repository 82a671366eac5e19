// Stand-in for org.jeditor.scripts.base.TokenMarker, the base of the editor's token markers; hands
// on to jedit-syntax 2.2.2's TokenMarker.
package org.jeditor.scripts.base;

public abstract class TokenMarker extends org.syntax.jedit.tokenmarker.TokenMarker {
}
