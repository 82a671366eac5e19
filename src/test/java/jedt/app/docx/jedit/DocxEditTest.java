package jedt.app.docx.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;
import jedt.webLib.jedit.org.gjt.sp.jedit.textarea.JEditTextArea;

import org.junit.Test;

public class DocxEditTest {

	private static JButton button(Container c, String tip) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && tip.equals(((JButton) child).getToolTipText())) {
				return (JButton) child;
			}
			if (child instanceof Container) {
				JButton b = button((Container) child, tip);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void documentOpensAndSelectionIsHighlighted() throws Exception {
		File file = File.createTempFile("document", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), "<w:p><w:r><w:t>Hello world</w:t></w:r></w:p>".getBytes("UTF-8"));
		DocxEdit.main(new String[] {file.getPath()});
		final View view = jEdit.getActiveView();
		try {
			final JEditTextArea textArea = view.getTextArea();
			assertEquals(file.getPath(), view.getEditPane().getBuffer().getPath());
			assertTrue(textArea.getText().contains("Hello world"));
			// the editor plugin's tool bar highlights the selection with the colour chosen in the options
			final int start = textArea.getText().indexOf("world");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					textArea.select(start, start + 5);
					button(view.getDockableWindowManager().getDockable("docx.editor"), "Highlight Selected Text").doClick();
				}
			});
			assertEquals("<w:p><w:r><w:t>Hello </w:t></w:r><w:r><w:rPr><w:shd w:fill=\"FFFF00\" /></w:rPr>"
					+ "<w:t xml:space=\"preserve\"> world </w:t></w:r><w:r><w:t></w:t></w:r></w:p>", textArea.getText());
		} finally {
			jEdit.closeAllBuffers(view);
			view.dispose();
		}
	}
}
