/*
 * Drives the report application through its live Swing components as a user would. The first test
 * to call start runs JReport.main once on a daemon thread, and later tests reuse the application
 * items it built, fetched by key from ApplicationManager. Tests point option fields at the JUnit
 * temporary folder, click buttons found by tooltip in a depth-first component search, and select
 * nodes in the Report Editor tree. Results are checked by reloading the docx with docx4j, or by
 * reading the editor's text and caret.
 */
package jedt.app.docx.jeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;

import org.docx4j.TextUtils;
import org.jeditor.gui.JEditor;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JReportTest {

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so each test sees only the
	 * files it creates.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Depth-first search for the first JButton with this tooltip, or null; equals is called on the
	 * argument, so a button with no tooltip simply doesn't match.
	 */
	private static JButton button(Component c, String tooltip) {
		if (c instanceof JButton && tooltip.equals(((JButton) c).getToolTipText()))
			return (JButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				JButton b = button(child, tooltip);
				if (b != null)
					return b;
			}
		return null;
	}

	/** The program's text editor inside the given panel; XmlEditorAppTest uses it too. */
	public static JEditor textArea(Component c) {
		// Same depth-first walk as button, returning the first JEditor met.
		if (c instanceof JEditor)
			return (JEditor) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				JEditor e = textArea(child);
				if (e != null)
					return e;
			}
		return null;
	}

	/** The launcher's "loaded" message shows once the program is built. */
	private static boolean loaded(List<Window> before) {
		// getWindows also lists hidden and disposed windows, so only a showing JDialog absent from
		// the pre-launch snapshot counts.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && !before.contains(w))
				return true;
		return false;
	}

	private static boolean started;

	private static void start() throws InterruptedException {
		if (started)
			return;
		// Set before launching, so main runs only once per test run even if the first launch times
		// out.
		started = true;
		launch(() -> JReport.main(new String[0]));
	}

	/** Runs the program's main on a daemon thread and waits for its "loaded" message; XmlEditorAppTest uses it too. */
	public static void launch(Runnable program) throws InterruptedException {
		Thread main = new Thread(program);
		main.setDaemon(true);
		List<Window> before = Arrays.asList(Window.getWindows());
		main.start();
		// At most 600 polls of 50 ms, about 30 seconds; on timeout it returns quietly and the test
		// fails later at a missing component.
		for (int i = 0; i < 600 && !loaded(before); i++)
			Thread.sleep(50);
	}

	/**
	 * First direct child whose toString equals name, or null, so a missing tree level makes the
	 * chained lookups throw NullPointerException.
	 */
	private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String name) {
		for (int i = 0; i < node.getChildCount(); i++)
			if (name.equals(node.getChildAt(i).toString()))
				return (DefaultMutableTreeNode) node.getChildAt(i);
		return null;
	}

	/** Report Editor: the templates folder is the test's folder; unzips the docx of docs/ and selects its document.xml. */
	private EditorItem unzipAndSelectDocumentXml(File docx) {
		// Must precede Refresh, which rebuilds the tree from this folder.
		IAbstractApplicationItem options = ApplicationManager.getApplicationItem("Options#OptionsItem");
		((JTextField) options.getComponent("templateFolderPath")).setText(tmp.getRoot().getPath() + "/");
		EditorItem editor = (EditorItem) ApplicationManager.getApplicationItem("Report Editor#EditorItem");
		button(editor.getPanel(), "Refresh").doClick();
		JTree tree = (JTree) editor.getTreePathSelector().getComponent();
		DefaultMutableTreeNode docxNode = child(child((DefaultMutableTreeNode) tree.getModel().getRoot(), "docs"), docx.getName());
		tree.setSelectionPath(new TreePath(docxNode.getPath()));
		button(editor.getPanel(), "Unzip").doClick();
		// The same docxNode is searched again without another Refresh, so Unzip must add the
		// unpacked word folder beneath it.
		tree.setSelectionPath(new TreePath(child(child(docxNode, "word"), "document.xml").getPath()));
		return editor;
	}

	@Test
	public void editorUnzipsOpensAndSavesADocx() throws Exception {
		start();
		File docx = new File(tmp.newFolder("docs"), "mine.docx");
		WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
		pkg.getMainDocumentPart().addParagraphOfText("Original text");
		pkg.save(docx);

		EditorItem editor = unzipAndSelectDocumentXml(docx);
		button(editor.getPanel(), "Open File").doClick();

		JEditor text = textArea(editor.getPanel());
		assertTrue(text.getText(), text.getText().contains("Original text"));

		text.setText(text.getText().replace("Original text", "Edited text"));
		// The check reloads mine.docx itself, so Save File must write the edit back into the docx,
		// not only into the unzipped part.
		button(editor.getPanel(), "Save File").doClick();
		String saved = TextUtils.getText(WordprocessingMLPackage.load(docx).getMainDocumentPart().getContents());
		assertEquals("Edited text", saved.trim());
	}

	@Test
	public void goToPutsCaretOnLineAndColumnOfCrlfAndLfText() throws Exception {
		start();
		File docx = new File(tmp.newFolder("docs"), "mine.docx");
		WordprocessingMLPackage.createPackage().save(docx);

		IAbstractApplicationItem options = ApplicationManager.getApplicationItem("Options#OptionsItem");
		((JTextField) options.getComponent("goToLine")).setText("3");
		((JTextField) options.getComponent("goToColumn")).setText("5");
		EditorItem editor = unzipAndSelectDocumentXml(docx);

		// Same content with CRLF, then with LF line ends; the caret must reach the same character
		// either way.
		for (String eol : new String[] {"\r\n", "\n"}) {
			Files.write(new File(tmp.getRoot(), "_tmp/mine/word/document.xml").toPath(),
					("<a>" + eol + "<b/>" + eol + "<c>text</c>" + eol + "</a>" + eol).getBytes("UTF-8"));
			button(editor.getPanel(), "Open File").doClick();
			button(editor.getPanel(), "GoTo Line").doClick();
			JEditor text = textArea(editor.getPanel());
			assertEquals(text.getText().indexOf("<c>text") + 5, text.getCaretPosition());
		}
	}

	@Test
	public void reportIsGeneratedFromTemplateParts() throws Exception {
		start();

		IAbstractApplicationItem options = ApplicationManager.getApplicationItem("Options#OptionsItem");
		((JTextField) options.getComponent("reportFolderPath")).setText(tmp.getRoot().getPath() + "/");
		GeneratorItem generator = (GeneratorItem) ApplicationManager.getApplicationItem("Report Generator#GeneratorItem");
		button(generator.getPanel(), "Refresh").doClick();
		// bGenerateDocx is a field of GeneratorItem and is clicked directly rather than found by
		// tooltip.
		generator.bGenerateDocx.doClick();

		WordprocessingMLPackage report = WordprocessingMLPackage.load(new File(tmp.getRoot(), "report.docx"));
		String text = TextUtils.getText(report.getMainDocumentPart().getContents());
		// The test writes no template, so both phrases must come from the parts the generator
		// lists after Refresh.
		assertTrue(text, text.contains("Quarterly report") && text.contains("Sales grew by four percent."));
	}

	@Test
	public void pickedTemplateIsLoaded() throws Exception {
		start();
		Files.write(tmp.newFile("report.txt").toPath(), "Report\n".getBytes("UTF-8"));
		Files.write(tmp.newFile("summary.txt").toPath(), "Summary\n".getBytes("UTF-8"));

		// The assertion expects that choosing summary loads summary.txt, which sits beside the
		// file named in tfTemplatePath, into taTemplate.
		GeneratorItem generator = (GeneratorItem) ApplicationManager.getApplicationItem("Report Generator#GeneratorItem");
		((JTextField) generator.getComponent("tfTemplatePath")).setText(new File(tmp.getRoot(), "report.txt").getPath());
		JComboBox box = (JComboBox) generator.getComponent("templates");
		box.addItem("summary");
		box.setSelectedItem("summary");
		assertEquals("Summary\n", ((JTextArea) generator.getComponent("taTemplate")).getText());
	}
}
