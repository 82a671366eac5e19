package jedt.app.docx4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;

import org.junit.Test;

public class Docx4jEditorTest {

	@Test
	public void listsFieldsAndStructureOfSampleDocument() throws Exception {
		Docx4jEditor.main(new String[0]);

		IAbstractApplicationItem console = ApplicationManager.getApplicationItem("Console#ConsoleItem");
		String text = ((JTextArea) console.getComponent("CONSOLE")).getText();
		assertTrue(text, text.contains("Section count: 3") && text.contains("Bookmark count: 1"));

		IAbstractApplicationItem fields = ApplicationManager.getApplicationItem("Fields#FieldsItem");
		assertEquals("J. Smith", ((JTextField) fields.getComponent("author")).getText());
		assertEquals("2026-12-12", ((JTextField) fields.getComponent("date")).getText());

		IAbstractApplicationItem structure = ApplicationManager.getApplicationItem("Structure#StructureItem");
		List<String> sections = new ArrayList<String>();
		for (Component c : ((JPanel) structure.getComponent("SECTIONS_PANEL")).getComponents())
			sections.add(((JCheckBox) c).getText());
		assertEquals(3, sections.size());
		assertTrue(sections.toString(), sections.get(1).contains("Scope"));
	}
}
