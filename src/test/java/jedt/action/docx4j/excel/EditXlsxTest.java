/*
 * Creates a one-sheet workbook in memory and writes two rows from A1 with EditXlsx. It then saves
 * and reloads the workbook and checks that the text ends up in the shared strings part.
 */
package jedt.action.docx4j.excel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import jedt.lib.docx4j.excel.WorkbookStructure;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.openpackaging.parts.SpreadsheetML.SharedStrings;
import org.junit.Test;
import org.xlsx4j.jaxb.Context;

public class EditXlsxTest {

	@Test
	public void textWrittenToANewWorkbookIsFoundInItsSharedStrings() throws Exception {
		SpreadsheetMLPackage pkg = SpreadsheetMLPackage.createPackage();
		// The sheet is named Sheet1, so the address Sheet1!A1 below resolves to it.
		pkg.createWorksheetPart(new PartName("/xl/worksheets/sheet1.xml"), "Sheet1", 1);
		// A header row of text, then a row that mixes text and a number.
		List<List<Object>> data = Arrays.asList(Arrays.<Object>asList("item", "price"), Arrays.<Object>asList("tea", 1.5));
		new EditXlsx().addCells(new WorkbookStructure(pkg), "Sheet1!A1", data);
		File file = File.createTempFile("prices", ".xlsx");
		file.deleteOnExit();
		pkg.save(file);

		SharedStrings strings = SpreadsheetMLPackage.load(file).getWorkbookPart().getSharedStrings();
		// Null here would mean that no cell text was stored as a shared string.
		assertNotNull(strings);
		// Converted to XML text so that the stored strings can be searched.
		String xml = XmlUtils.marshaltoString(strings.getContents(), true, false, Context.jcSML);
		assertTrue(xml, xml.contains("tea"));
	}
}
