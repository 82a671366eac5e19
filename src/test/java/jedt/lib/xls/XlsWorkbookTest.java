/*
 * Writes a three-row sheet whose middle row has a height but no cells. It loads the file with
 * XlsWorkbook and checks that the data comes back per column.
 */
package jedt.lib.xls;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class XlsWorkbookTest {

	@Test
	public void sheetWithARowWithoutCellsIsLoaded() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("prices");
		HSSFRow head = sheet.createRow(0);
		head.createCell(0).setCellValue("item");
		head.createCell(1).setCellValue("price");
		// a formatted but empty row
		sheet.createRow(1).setHeight((short) 400);
		HSSFRow tea = sheet.createRow(2);
		tea.createCell(0).setCellValue("tea");
		tea.createCell(1).setCellValue("1.5");
		File file = File.createTempFile("prices", ".xls");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		wb.write(out);
		// The stream is closed before loading so the whole workbook is on disk.
		out.close();

		XlsWorkbook book = new XlsWorkbook();
		book.load(file.getPath());
		// Data comes back as one list per column, and the cell-less row still takes a slot as an
		// empty string, so column 0 reads item, empty, tea.
		assertEquals(Arrays.asList(Arrays.asList("item", "", "tea"), Arrays.asList("price", "", "1.5")),
				book.getData("prices"));
	}
}
