/*
 * Drives the docx editor end to end through its Swing UI. Each test calls DocxEdit.main, takes
 * jEdit's active view, looks up the "docx.editor" and "docx.parameters" dockables, fills option
 * fields by name, and clicks tool bar buttons found by their tooltips on the event dispatch
 * thread. It then checks the open buffer, the caret position or the files on disk. Every test
 * closes all buffers and disposes the view in finally, so the next launch does not reuse this
 * view.
 */
package jedt.app.docx.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jedt.app.docx.jedit.plugins.options.OptionsItem;

import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;
import jedt.webLib.jedit.org.gjt.sp.jedit.textarea.JEditTextArea;

import jkr.datalink.iApp.input.IParametersItem;

import org.junit.Test;

public class DocxEditTest {

	/**
	 * Searches nested containers depth first for the first JButton whose tooltip equals tip, or
	 * returns null. A changed tooltip therefore shows up as a NullPointerException at doClick.
	 */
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

	/**
	 * Looks only at direct children, matching on toString, and returns null when none match; the
	 * cast requires the tree model to use DefaultMutableTreeNode.
	 */
	private static DefaultMutableTreeNode child(Object node, String name) {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node;
		for (int i = 0; i < parent.getChildCount(); i++)
			if (name.equals(parent.getChildAt(i).toString()))
				return (DefaultMutableTreeNode) parent.getChildAt(i);
		return null;
	}

	/**
	 * Returns the first component of the given type in a pre-order search; the tests use it to
	 * reach the editor's single JTree.
	 */
	private static Component find(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void treeOpensUnzippedPartAndGoToPlacesCaret() throws Exception {
		// docs/mine.docx is a zip holding only word/document.xml, whose third line starts with
		// <w:body>, the line the Go To fields below point at.
		File base = Files.createTempDirectory("docxedit").toFile();
		new File(base, "docs").mkdir();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(base, "docs/mine.docx")));
		zip.putNextEntry(new ZipEntry("word/document.xml"));
		zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:document xmlns:w=\"urn:w\">\n"
				+ "<w:body><w:p><w:r><w:t>Hello</w:t></w:r></w:p></w:body>\n</w:document>\n").getBytes("UTF-8"));
		zip.close();
		// With no arguments no file is opened; the test relies on main having created the active
		// view before it returns.
		DocxEdit.main(new String[0]);
		final View view = jEdit.getActiveView();
		try {
			final Container editor = (Container) view.getDockableWindowManager().getDockable("docx.editor");
			IParametersItem options = ((OptionsItem) view.getDockableWindowManager().getDockable("docx.parameters")).getParametersItem();
			((JTextField) options.getComponent("templateFolderPath")).setText(base.getPath());
			((JTextField) options.getComponent("goToLine")).setText("3");
			((JTextField) options.getComponent("goToColumn")).setText("5");
			Files.write(new File(base, "one.xml").toPath(), "One\n".getBytes("UTF-8"));
			Files.write(new File(base, "two.xml").toPath(), "Two\n".getBytes("UTF-8"));
			((JTextField) options.getComponent("tfTemplatePath")).setText(new File(base, "one.xml").getPath());
			// Selecting "two" loads base/two.xml into taTemplate, even though tfTemplatePath names
			// one.xml.
			JComboBox box = (JComboBox) options.getComponent("templates");
			box.addItem("two");
			box.setSelectedItem("two");
			assertEquals("Two\n", ((JTextArea) options.getComponent("taTemplate")).getText());
			// invokeAndWait runs the clicks and tree selections on the event dispatch thread and
			// returns only when they have finished, so the assertions below see their effects.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Refresh has to run first so that docs/mine.docx is in the tree before it is
					// selected.
					button(editor, "Refresh (C+r)").doClick();
					JTree tree = (JTree) find(editor, JTree.class);
					tree.setSelectionPath(new TreePath(child(child(tree.getModel().getRoot(), "docs"), "mine.docx").getPath()));
					button(editor, "Unzip (C+u)").doClick();
					// The root is read again after Unzip, so the lookup sees the tree as it stands
					// after the extraction into _tmp/mine.
					Object root = tree.getModel().getRoot();
					tree.setSelectionPath(new TreePath(child(child(child(child(root, "_tmp"), "mine"), "word"), "document.xml").getPath()));
					button(editor, "Open File (C+l)").doClick();
					button(editor, "Go To Line (Column)").doClick();
				}
			});
			JEditTextArea textArea = view.getTextArea();
			// Both sides are canonicalised so that differing forms of the same temporary path
			// still compare equal.
			assertEquals(new File(base, "_tmp/mine/word/document.xml").getCanonicalPath(),
					new File(view.getEditPane().getBuffer().getPath()).getCanonicalPath());
			assertEquals(textArea.getText().indexOf("<w:body>") + 5, textArea.getCaretPosition());
		} finally {
			jEdit.closeAllBuffers(view);
			view.dispose();
		}
	}

	@Test
	public void goToPlacesCaretInCrlfAndLfText() throws Exception {
		for (String eol : new String[] {"\r\n", "\n"}) {
			File file = File.createTempFile("document", ".xml");
			file.deleteOnExit();
			Files.write(file.toPath(), ("<a>" + eol + "<b/>" + eol + "<c>text</c>" + eol + "</a>" + eol).getBytes("UTF-8"));
			DocxEdit.main(new String[] {file.getPath()});
			final View view = jEdit.getActiveView();
			try {
				IParametersItem options = ((OptionsItem) view.getDockableWindowManager().getDockable("docx.parameters")).getParametersItem();
				((JTextField) options.getComponent("goToLine")).setText("3");
				((JTextField) options.getComponent("goToColumn")).setText("5");
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						button(view.getDockableWindowManager().getDockable("docx.editor"), "Go To Line (Column)").doClick();
					}
				});
				assertEquals(view.getTextArea().getText().indexOf("<c>text") + 5, view.getTextArea().getCaretPosition());
			} finally {
				jEdit.closeAllBuffers(view);
				view.dispose();
			}
		}
	}

	@Test
	public void footnoteIsAddedToFootnotesWrittenOnOneLine() throws Exception {
		File word = Files.createTempDirectory("docxword").toFile();
		File document = new File(word, "document.xml");
		File footnotes = new File(word, "footnotes.xml");
		Files.write(document.toPath(), "<w:p><w:r><w:t>Hello</w:t></w:r></w:p>".getBytes("UTF-8"));
		// The footnotes are written on a single line, with one footnote whose id is 101.
		Files.write(footnotes.toPath(), "<w:footnotes xmlns:w=\"urn:w\"><w:footnote w:id=\"101\"><w:p/></w:footnote></w:footnotes>".getBytes("UTF-8"));
		DocxEdit.main(new String[] {document.getPath()});
		final View view = jEdit.getActiveView();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The test puts footnotes.xml in the same folder as the opened document.
					button(view.getDockableWindowManager().getDockable("docx.editor"), "Insert footnote code").doClick();
				}
			});
			String text = new String(Files.readAllBytes(footnotes.toPath()), "UTF-8");
			assertTrue(text, text.startsWith("<w:footnotes xmlns:w=\"urn:w\"><w:footnote w:id=\"101\"><w:p/></w:footnote>"));
			// The new footnote takes id 102, one above the existing 101; the original prefix is
			// kept and the closing tag stays last.
			assertTrue(text, text.contains("<w:footnote w:id=\"102\">") && text.endsWith("</w:footnotes>"));
		} finally {
			jEdit.closeAllBuffers(view);
			view.dispose();
		}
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
			// The original run is split into three: "Hello " unchanged, a shaded run holding "
			// world " marked xml:space="preserve", and an empty trailing run.
			assertEquals("<w:p><w:r><w:t>Hello </w:t></w:r><w:r><w:rPr><w:shd w:fill=\"FFFF00\" /></w:rPr>"
					+ "<w:t xml:space=\"preserve\"> world </w:t></w:r><w:r><w:t></w:t></w:r></w:p>", textArea.getText());
		} finally {
			jEdit.closeAllBuffers(view);
			view.dispose();
		}
	}
}
