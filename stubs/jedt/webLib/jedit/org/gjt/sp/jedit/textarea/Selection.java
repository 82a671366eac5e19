// Stand-in for jEdit's text area Selection (part of the jEdit host stand-in): a selected range.
package jedt.webLib.jedit.org.gjt.sp.jedit.textarea;

public class Selection {

	private final int start, end;

	Selection(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
