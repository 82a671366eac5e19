package jedt.action.docx4j.msword.edit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.docx4j.TextUtils;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.wml.P;
import org.junit.Test;

public class EditDocxTest {

	@Test
	public void paragraphTextWithAmpersandIsSet() throws Exception {
		P par = new P();
		new EditDocx().setText(par, "R&D <costs>");
		assertEquals("R&D <costs>", TextUtils.getText(par));
	}

	@Test
	public void bookmarkHoldsTheParagraphsBetweenItsMarkers() throws Exception {
		WordprocessingMLPackage pkg = WordprocessingMLPackage.load(new File("resources/jedt/app/docx4j/sample.docx"));
		EditBookmarks editBookmarks = new EditBookmarks();
		Map<String, List<Object>> bookmarks = editBookmarks.loadBookmarks(pkg.getMainDocumentPart());
		Map<String, String> fields = editBookmarks.getBookmarkMapping("BOOKMARK_FIELDS", bookmarks);
		assertEquals("{title=Quarterly report, author=J. Smith, date=2026-12-12}", fields.toString());
	}
}
