/*
 * Builds the TeX editor from its XML description, runs a formula, and clicks Save repeatedly until
 * the PDF written into a temporary folder is complete.
 */
package jedt.app.mathML.editor;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LatexItemTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runThenSaveWritesTheFormulaAsPdf() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/jkr/datalink/app/component/text/mathML/editor/TexEditor.xml");
		LatexItem item = (LatexItem) app.getApplicationItem("LatexItem");
		// folderPath ends in a separator and fileName has no extension, and the test expects the
		// output in that folder as mine.pdf.
		item.setAttribute("folderPath", tmp.getRoot().getPath() + "/");
		item.setAttribute("fileName", "mine");
		item.latexTextPane.setText("$x^2 + \\frac{a}{b}$");
		item.bRun.doClick();
		File pdf = new File(tmp.getRoot(), "mine.pdf");
		String text = "";
		// the conversion runs in its own thread; Save writes what it has made so far
		for (int i = 0; i < 300 && !text.contains("%%EOF"); i++) {
			Thread.sleep(100);
			item.bSave.doClick();
			text = pdf.exists() ? new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1") : "";
		}
		// A complete file starts with %PDF, ends with %%EOF and must not contain the word
		// Exception anywhere.
		assertTrue(text, text.startsWith("%PDF") && text.trim().endsWith("%%EOF") && !text.contains("Exception"));
	}
}
