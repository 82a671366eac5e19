/*
 * Tests the docx4j editing helpers on small WordprocessingML pieces: setting paragraph text,
 * reading the paragraphs inside a named bookmark, finding a styled run that follows a bookmark
 * start, filling a table found by its text, and extracting text from an empty run. The fragments
 * are built in memory, unmarshalled from strings under the W namespace declaration, or loaded from
 * a .docx file.
 */
package jedt.action.docx4j.msword.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jedt.action.docx4j.msword.traverse.TraverseDocx;

import org.docx4j.TextUtils;
import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.Tbl;
import org.junit.Test;

public class EditDocxTest {

	/**
	 * Spliced into each unmarshalled root element so the w: prefix is bound to the
	 * WordprocessingML namespace; without it the markup cannot be bound to the docx4j classes.
	 */
	private static final String W = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";

	@Test
	public void paragraphTextWithAmpersandIsSet() throws Exception {
		P par = new P();
		// The ampersand and angle brackets are XML-special characters, so the round trip through
		// TextUtils.getText checks that they come back literally.
		new EditDocx().setText(par, "R&D <costs>");
		assertEquals("R&D <costs>", TextUtils.getText(par));
	}

	@Test
	public void bookmarkHoldsTheParagraphsBetweenItsMarkers() throws Exception {
		// A relative path, resolved against the working directory, so the test has to run from the
		// folder that holds resources/.
		WordprocessingMLPackage pkg = WordprocessingMLPackage.load(new File("resources/jedt/app/docx4j/sample.docx"));
		EditBookmarks editBookmarks = new EditBookmarks();
		Map<String, List<Object>> bookmarks = editBookmarks.loadBookmarks(pkg.getMainDocumentPart());
		Map<String, String> fields = editBookmarks.getBookmarkMapping("BOOKMARK_FIELDS", bookmarks);
		// Comparing toString fixes the order of the keys as well as their values.
		assertEquals("{title=Quarterly report, author=J. Smith, date=2026-12-12}", fields.toString());
	}

	@Test
	public void styledRunAfterBookmarkIsFound() throws Exception {
		// The bookmarkStart comes before the bold run, so hasStyle has to look past non-run
		// content to reach the run's rPr.
		P par = (P) XmlUtils.unmarshalString("<w:p " + W + "><w:bookmarkStart w:id=\"0\" w:name=\"b\"/>"
				+ "<w:r><w:rPr><w:b/></w:rPr><w:t>x</w:t></w:r></w:p>");
		assertTrue(new EditDocx().hasStyle(par));
	}

	@Test
	public void everyPopulatedCellLosesItsOldRuns() throws Exception {
		String cell = "<w:tc><w:p><w:r><w:t>old</w:t></w:r><w:r><w:t>more</w:t></w:r></w:p></w:tc>";
		Tbl tbl = (Tbl) XmlUtils.unmarshalString("<w:tbl " + W + "><w:tr>" + cell + cell + "</w:tr></w:tbl>");
		WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
		pkg.getMainDocumentPart().getContent().add(tbl);
		// The table is saved to a temporary .docx and loaded again, so populateTable works on a
		// part read from a file.
		File docx = File.createTempFile("table", ".docx");
		docx.deleteOnExit();
		pkg.save(docx);
		MainDocumentPart part = WordprocessingMLPackage.load(docx).getMainDocumentPart();
		new EditTable().populateTable(part, "old", Arrays.asList(Arrays.asList("a", "b")), 1, 1);
		// "ab" means both cells hold only the new values: the "old" run and the second "more" run
		// are both gone from each cell.
		assertEquals("ab", TextUtils.getText(part.getContents()).trim());
	}

	@Test
	public void emptyRunAddsNoText() throws Exception {
		P par = new P();
		par.getContent().add(new R());
		// A run with no content gives the empty string, with no separator added.
		assertEquals("", new TraverseDocx().getText(par));
	}
}
