// Stand-in for org.jeditor.scripts.HTMLTokenMarker; hands on to jedit-syntax 2.2.2's HTML marker.
package org.jeditor.scripts;

public class HTMLTokenMarker extends org.syntax.jedit.tokenmarker.HTMLTokenMarker {
}
