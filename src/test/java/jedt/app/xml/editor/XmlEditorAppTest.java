package jedt.app.xml.editor;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;

import org.jeditor.gui.JEditor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlEditorAppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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

	/** The launcher's "loaded" message shows once the program is built. */
	private static boolean loaded(List<Window> before) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && !before.contains(w))
				return true;
		return false;
	}

	private static boolean started;

	/** Copies the sample xml and template into the temporary base folder and starts the program once. */
	private void start() throws Exception {
		File data = new File("resources/jkr/datalink/app/component/text/xml/editor/data");
		for (String dir : new String[] { "xml", "xslt", "out" })
			tmp.newFolder(dir);
		Files.copy(new File(data, "xml/prices.xml").toPath(), new File(tmp.getRoot(), "xml/prices.xml").toPath());
		Files.copy(new File(data, "xslt/table.xsl").toPath(), new File(tmp.getRoot(), "xslt/table.xsl").toPath());
		if (started)
			return;
		started = true;
		Thread main = new Thread(() -> XmlEditorApp.main(new String[0]));
		main.setDaemon(true);
		List<Window> before = Arrays.asList(Window.getWindows());
		main.start();
		for (int i = 0; i < 600 && !loaded(before); i++)
			Thread.sleep(50);
	}

	private static JEditor textArea(Component c) {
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

	@Test
	public void loadedFileIsEditedSavedAndTransformed() throws Exception {
		start();
		IAbstractApplicationItem options = ApplicationManager.getApplicationItem("Menu.Options#OptionsItem");
		((JTextField) options.getComponent("baseFolderPath")).setText(tmp.getRoot().getPath() + "/");
		XmlEditorItem editor = (XmlEditorItem) ApplicationManager.getApplicationItem("Menu.Xml Editor#XmlEditorItem");
		editor.bRefresh.doClick();
		((XsltEditorItem) ApplicationManager.getApplicationItem("Menu.Xslt Editor#XsltEditorItem")).bRefresh.doClick();
		JTree tree = (JTree) editor.treePathSelector.getComponent();
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) tree.getModel().getRoot()).getFirstLeaf().getPath()));
		editor.bLoad.doClick();
		JEditor text = textArea(editor.getPanel());
		assertTrue(text.getText(), text.getText().contains("\"bread\">2.10<"));

		text.setText(text.getText().replace("2.10", "2.25"));
		editor.bSave.doClick();
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "xml/prices.xml").toPath()), "UTF-8").contains("2.25"));

		((XmlTransformItem) ApplicationManager.getApplicationItem("Menu.Xml Transform#XmlTransformItem")).bTransform.doClick();
		File out = new File(tmp.getRoot(), "out/prices.html");
		String html = "";
		for (int i = 0; i < 100 && !html.contains("</table>"); i++) {
			Thread.sleep(50);
			html = out.exists() ? new String(Files.readAllBytes(out.toPath()), "UTF-8") : "";
		}
		assertTrue(html, html.contains("<td>bread</td>") && html.contains("<td>2.25</td>"));
	}

	@Test
	public void xmlFileIsTransformedByXsltAndMalformedTemplateIsReported() throws Exception {
		start();

		IAbstractApplicationItem options = ApplicationManager.getApplicationItem("Menu.Options#OptionsItem");
		((JTextField) options.getComponent("baseFolderPath")).setText(tmp.getRoot().getPath() + "/");
		((XmlEditorItem) ApplicationManager.getApplicationItem("Menu.Xml Editor#XmlEditorItem")).bRefresh.doClick();
		((XsltEditorItem) ApplicationManager.getApplicationItem("Menu.Xslt Editor#XsltEditorItem")).bRefresh.doClick();
		((XmlTransformItem) ApplicationManager.getApplicationItem("Menu.Xml Transform#XmlTransformItem")).bTransform.doClick();

		File out = new File(tmp.getRoot(), "out/prices.html");
		String html = "";
		for (int i = 0; i < 100 && !html.contains("</table>"); i++) {
			Thread.sleep(50);
			html = out.exists() ? new String(Files.readAllBytes(out.toPath()), "UTF-8") : "";
		}
		assertTrue(html, html.contains("<td>bread</td>") && html.contains("<td>0.95</td>"));

		// a malformed template: the transform item tells so in its status
		Files.write(new File(tmp.getRoot(), "xslt/table.xsl").toPath(), "<xsl:stylesheet version='1.0'".getBytes("UTF-8"));
		XmlTransformItem transform = (XmlTransformItem) ApplicationManager.getApplicationItem("Menu.Xml Transform#XmlTransformItem");
		transform.bTransform.doClick();
		String status = "";
		for (int i = 0; i < 100 && !status.contains("Exception"); i++) {
			Thread.sleep(50);
			status = label(transform.getPanel(), "STATUS");
		}
		assertTrue(status, status.endsWith("XLST Transfomation: Exception Thrown."));
	}
}
