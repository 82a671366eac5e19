// Stand-in for jEdit's EditPane (part of the jEdit host stand-in): the buffer shown in the view's
// text area.
package jedt.webLib.jedit.org.gjt.sp.jedit;

public class EditPane {

	private final View view;
	private Buffer buffer;

	EditPane(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	public Buffer getBuffer() {
		return buffer;
	}

	/** Shows the buffer's text in the text area, keeping the text of the one shown before. */
	void setBuffer(Buffer buffer) {
		if (this.buffer != null) {
			this.buffer.keepText(view.getTextArea().getText());
		}
		String text = buffer == null ? "" : buffer.getText();
		this.buffer = buffer;
		view.getTextArea().setText(text);
		view.getTextArea().setCaretPosition(0);
		view.setTitle(buffer == null ? view.getTitle() : buffer.getPath());
	}
}
