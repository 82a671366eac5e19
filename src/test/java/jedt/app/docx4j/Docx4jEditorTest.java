/*
 * Starts the whole docx4j editor once for the class and drives its items through the shared
 * ApplicationManager registry, looked up by item keys. One test checks what the start-up document
 * yields in the console, fields and structure panels. The others copy the sample into a temporary
 * folder and load it with LOAD_DOC, then LOAD_FIELDS. They edit field values, save, and read the
 * result back. Because every test works on the same running editor, the last test restores the
 * start-up folder and file when it ends.
 */
package jedt.app.docx4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;

import org.docx4j.TextUtils;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Docx4jEditorTest {

	@BeforeClass
	public static void start() {
		// main runs once before any test, and all tests then share the editor and whatever
		// document it has loaded.
		Docx4jEditor.main(new String[0]);
	}

	@Test
	public void listsFieldsAndStructureOfSampleDocument() throws Exception {

		IAbstractApplicationItem console = ApplicationManager.getApplicationItem("Console#ConsoleItem");
		String text = ((JTextArea) console.getComponent("CONSOLE")).getText();
		assertTrue(text, text.contains("Section count: 3") && text.contains("Bookmark count: 1"));

		IAbstractApplicationItem fields = ApplicationManager.getApplicationItem("Fields#FieldsItem");
		assertEquals("J. Smith", ((JTextField) fields.getComponent("author")).getText());
		assertEquals("2026-12-12", ((JTextField) fields.getComponent("date")).getText());

		IAbstractApplicationItem structure = ApplicationManager.getApplicationItem("Structure#StructureItem");
		List<String> sections = new ArrayList<String>();
		// Every child of the sections panel is cast to JCheckBox, one per section, and any other
		// child type would end the test with a ClassCastException.
		for (Component c : ((JPanel) structure.getComponent("SECTIONS_PANEL")).getComponents())
			sections.add(((JCheckBox) c).getText());
		assertEquals(3, sections.size());
		assertTrue(sections.toString(), sections.get(1).contains("Scope"));
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportIsGeneratedFromTemplateAndFieldValues() throws Exception {
		// The template is a copy, so the edits and the saved report stay inside the temporary
		// folder.
		Files.copy(new File("resources/jedt/app/docx4j/sample.docx").toPath(), new File(tmp.getRoot(), "template.docx").toPath());
		IAbstractApplicationItem controls = ApplicationManager.getApplicationItem("Controls#ControlsItem");
		((JTextField) controls.getComponent("FOLDER_PATH")).setText(tmp.getRoot().getPath());
		((JTextField) controls.getComponent("FILE_NAME")).setText("template.docx");
		((JButton) controls.getComponent("LOAD_DOC")).doClick();
		((JButton) controls.getComponent("LOAD_FIELDS")).doClick();

		IAbstractApplicationItem fields = ApplicationManager.getApplicationItem("Fields#FieldsItem");
		((JTextField) fields.getComponent("author")).setText("A. Writer");
		((JTextField) fields.getComponent("date")).setText("2027-01-31");
		((JCheckBox) controls.getComponent("SAVE_FILE_SELECT")).setSelected(true);
		((JTextField) controls.getComponent("SAVE_FILE")).setText("report.docx");
		((JButton) controls.getComponent("SAVE_FIELDS")).doClick();

		// With SAVE_FILE_SELECT set, the save is expected under the SAVE_FILE name in the same
		// folder, and the report is reread here with docx4j rather than through the editor.
		WordprocessingMLPackage report = WordprocessingMLPackage.load(new File(tmp.getRoot(), "report.docx"));
		String text = TextUtils.getText(report.getMainDocumentPart().getContents());
		// The title field was not edited, so its template value has to pass through unchanged; the
		// document text holds each field as name=value.
		assertTrue(text, text.contains("author=A. Writer") && text.contains("date=2027-01-31")
				&& text.contains("title=Quarterly report"));
	}

	@Test
	public void fieldValueWithEqualsSignIsReadBackWhole() throws Exception {
		Files.copy(new File("resources/jedt/app/docx4j/sample.docx").toPath(), new File(tmp.getRoot(), "template.docx").toPath());
		IAbstractApplicationItem controls = ApplicationManager.getApplicationItem("Controls#ControlsItem");
		JTextField folder = (JTextField) controls.getComponent("FOLDER_PATH");
		JTextField file = (JTextField) controls.getComponent("FILE_NAME");
		// The original folder and file are kept so the finally block can reload them for the other
		// tests.
		String folder0 = folder.getText(), file0 = file.getText();
		IAbstractApplicationItem fields = ApplicationManager.getApplicationItem("Fields#FieldsItem");
		try {
			folder.setText(tmp.getRoot().getPath());
			file.setText("template.docx");
			((JButton) controls.getComponent("LOAD_DOC")).doClick();
			((JButton) controls.getComponent("LOAD_FIELDS")).doClick();
			((JTextField) fields.getComponent("author")).setText("x=y");
			((JCheckBox) controls.getComponent("SAVE_FILE_SELECT")).setSelected(true);
			((JTextField) controls.getComponent("SAVE_FILE")).setText("eq.docx");
			((JButton) controls.getComponent("SAVE_FIELDS")).doClick();

			// Loading the saved copy from the same folder checks that a value holding '=' comes
			// back whole, even though fields are stored as name=value text.
			file.setText("eq.docx");
			((JButton) controls.getComponent("LOAD_DOC")).doClick();
			((JButton) controls.getComponent("LOAD_FIELDS")).doClick();
			assertEquals("x=y", ((JTextField) fields.getComponent("author")).getText());
		} finally {
			folder.setText(folder0);
			file.setText(file0);
			((JButton) controls.getComponent("LOAD_DOC")).doClick();
			((JButton) controls.getComponent("LOAD_FIELDS")).doClick();
		}
	}
}
