/*
 * Checks two PDF tools by driving their items as a user would. Each item is given its action and
 * folders, set up with setApplicationItem, filled in through its text fields and run with its
 * button. PdfReader then reads back the results: a page range copied from a four-page file, and
 * two images joined into one PDF.
 */
package jedt.app.pdf.tools;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import jedt.action.pdf.tools.CopyPagesAction;
import jedt.action.pdf.tools.ImagesToPdfAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

public class PdfToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pageRangeIsExtracted() throws Exception {
		File pdf = new File(tmp.getRoot(), "book.pdf");
		Document document = new Document();
		PdfWriter.getInstance(document, new FileOutputStream(pdf));
		document.open();
		for (int i = 1; i <= 4; i++) {
			document.add(new Paragraph("page " + i));
			document.newPage();
		}
		document.close();

		CopyPagesItem item = new CopyPagesItem();
		item.setCopyPagesAction(new CopyPagesAction());
		item.setPdfFolderPath(tmp.getRoot().getPath());
		item.setApplicationItem();
		item.tfPdfFilePath.setText(pdf.getPath());
		item.tfPageStart.setText("2");
		// Pages 2 to 3 inclusive give two pages, and the output is named from the source name and
		// the range, as book_pp2-3.pdf.
		item.tfPageEnd.setText("3");
		item.bRun.doClick();

		PdfReader reader = new PdfReader(new File(tmp.getRoot(), "book_pp2-3.pdf").getPath());
		assertEquals(2, reader.getNumberOfPages());
	}

	@Test
	public void imagesAreJoinedIntoPdf() throws Exception {
		File images = tmp.newFolder("img");
		// Both images are blank 40×30 PNGs; only their number matters to the checks below.
		for (String name : new String[] { "a.png", "b.png" })
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(images, name));

		ImagesToPdfConverterItem item = new ImagesToPdfConverterItem();
		item.setImagesToPdfAction(new ImagesToPdfAction());
		item.setImgFolderPath(images.getPath());
		item.setPdfFolderPath(tmp.getRoot().getPath());
		item.setPdfFileName("images.pdf");
		item.setApplicationItem();
		item.bRun.doClick();

		PdfReader reader = new PdfReader(new File(tmp.getRoot(), "images.pdf").getPath());
		assertEquals(1, reader.getNumberOfPages());
		// Both images land on the single page, so its resources hold two XObjects; a missing
		// Resources or XObject entry would throw a NullPointerException here.
		PdfDictionary xobjects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		assertEquals(2, xobjects.size());
	}
}
