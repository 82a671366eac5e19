/*
 * Starts the XML editor program once per JVM and points its options at a fresh temporary base
 * folder holding copies of a sample XML file and XSLT template. One test loads, edits and saves
 * the XML, then transforms it to HTML. The other transforms the untouched file and then a
 * truncated template, waiting for the transform item's status label to report the exception.
 */
package jedt.app.xml.editor;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jedt.app.docx.jeditor.JReportTest;
import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;

import org.jeditor.gui.JEditor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlEditorAppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Searches the component tree depth-first and returns the text of the first JLabel whose text
	 * starts with prefix, or an empty string; labels with null text are skipped.
	 */
	private static String label(Component c, String prefix) {
		if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().startsWith(prefix))
			return ((JLabel) c).getText();
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				String text = label(child, prefix);
				if (!text.isEmpty())
					return text;
			}
		return "";
	}

	/**
	 * The flag is static so the program starts once per JVM, even though JUnit creates a new test
	 * instance and temporary folder for each test.
	 */
	private static boolean started;

	/** Copies the sample xml and template into the temporary base folder and starts the program once. */
	private void start() throws Exception {
		File data = new File("resources/jkr/datalink/app/component/text/xml/editor/data");
		for (String dir : new String[] { "xml", "xslt", "out" })
			tmp.newFolder(dir);
		Files.copy(new File(data, "xml/prices.xml").toPath(), new File(tmp.getRoot(), "xml/prices.xml").toPath());
		Files.copy(new File(data, "xslt/table.xsl").toPath(), new File(tmp.getRoot(), "xslt/table.xsl").toPath());
		// The copies are made before this check because each test has a new temporary folder, even
		// when the program is already running.
		if (started)
			return;
		started = true;
		JReportTest.launch(() -> XmlEditorApp.main(new String[0]));
	}

	/** Makes the temporary folder the options' base folder and refreshes the xml and xslt editors on it. */
	private XmlEditorItem refreshOnTmp() {
		// The base folder is set before either Refresh, so both editors scan the new temporary
		// folder.
		IAbstractApplicationItem options = ApplicationManager.getApplicationItem("Menu.Options#OptionsItem");
		((JTextField) options.getComponent("baseFolderPath")).setText(tmp.getRoot().getPath() + "/");
		XmlEditorItem editor = (XmlEditorItem) ApplicationManager.getApplicationItem("Menu.Xml Editor#XmlEditorItem");
		editor.bRefresh.doClick();
		((XsltEditorItem) ApplicationManager.getApplicationItem("Menu.Xslt Editor#XsltEditorItem")).bRefresh.doClick();
		return editor;
	}

	/** Clicks Transform and returns out/prices.html once it holds the whole table (or what is there after 5 s). */
	private String transform() throws Exception {
		((XmlTransformItem) ApplicationManager.getApplicationItem("Menu.Xml Transform#XmlTransformItem")).bTransform.doClick();
		File out = new File(tmp.getRoot(), "out/prices.html");
		String html = "";
		// Waiting for the closing table tag keeps a half-written file from being returned.
		for (int i = 0; i < 100 && !html.contains("</table>"); i++) {
			Thread.sleep(50);
			html = out.exists() ? new String(Files.readAllBytes(out.toPath()), "UTF-8") : "";
		}
		return html;
	}

	@Test
	public void loadedFileIsEditedSavedAndTransformed() throws Exception {
		start();
		XmlEditorItem editor = refreshOnTmp();
		JTree tree = (JTree) editor.treePathSelector.getComponent();
		// The first leaf is expected to be xml/prices.xml, the only XML file copied in.
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) tree.getModel().getRoot()).getFirstLeaf().getPath()));
		editor.bLoad.doClick();
		JEditor text = JReportTest.textArea(editor.getPanel());
		assertTrue(text.getText(), text.getText().contains("\"bread\">2.10<"));

		// Changes the bread price from 2.10 to 2.25; Save must write it to disk, and the transform
		// must then show the new value.
		text.setText(text.getText().replace("2.10", "2.25"));
		editor.bSave.doClick();
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "xml/prices.xml").toPath()), "UTF-8").contains("2.25"));

		String html = transform();
		assertTrue(html, html.contains("<td>bread</td>") && html.contains("<td>2.25</td>"));
	}

	@Test
	public void xmlFileIsTransformedByXsltAndMalformedTemplateIsReported() throws Exception {
		start();

		refreshOnTmp();
		String html = transform();
		assertTrue(html, html.contains("<td>bread</td>") && html.contains("<td>0.95</td>"));

		// a malformed template: the transform item tells so in its status
		Files.write(new File(tmp.getRoot(), "xslt/table.xsl").toPath(), "<xsl:stylesheet version='1.0'".getBytes("UTF-8"));
		XmlTransformItem transform = (XmlTransformItem) ApplicationManager.getApplicationItem("Menu.Xml Transform#XmlTransformItem");
		// The template just written stops inside its opening tag, so it cannot be parsed.
		transform.bTransform.doClick();
		String status = "";
		// Polls the label whose text starts with STATUS, for up to 100 rounds of 50 ms, until it
		// mentions an exception.
		for (int i = 0; i < 100 && !status.contains("Exception"); i++) {
			Thread.sleep(50);
			status = label(transform.getPanel(), "STATUS");
		}
		assertTrue(status, status.endsWith("XLST Transfomation: Exception Thrown."));
	}
}
