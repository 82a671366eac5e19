// Stand-in for org.jeditor.scripts.XMLTokenMarker; hands on to jedit-syntax 2.2.2's XML marker.
package org.jeditor.scripts;

public class XMLTokenMarker extends org.syntax.jedit.tokenmarker.XMLTokenMarker {
}
