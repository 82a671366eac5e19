// Stand-in for jEdit's Buffer (part of the jEdit host stand-in): an open file with its path and
// text. The programs save by writing the text area to getPath() themselves.
package jedt.webLib.jedit.org.gjt.sp.jedit;

public class Buffer {

	private static boolean saveDisabled, reloadDisabled, statusIgnore;

	private final String path;
	private String text;
	private boolean dirty;

	Buffer(String path, String text) {
		this.path = path;
		this.text = text;
	}

	public String getPath() {
		return path;
	}

	/** The text as shown in the view when this buffer is shown there. */
	public String getText() {
		View view = jEdit.getActiveView();
		if (view != null && view.getEditPane().getBuffer() == this) {
			return view.getTextArea().getText();
		}
		return text;
	}

	void keepText(String text) {
		this.text = text;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public static void setSaveDisabled(boolean flag) {
		saveDisabled = flag;
	}

	public static void setReloadDisabled(boolean flag) {
		reloadDisabled = flag;
	}

	public static void setStatusIgnore(boolean flag) {
		statusIgnore = flag;
	}
}
