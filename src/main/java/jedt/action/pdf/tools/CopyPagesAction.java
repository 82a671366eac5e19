/*
 * Extracts a page range from a PDF into a sibling file named after the range, using one of two
 * methods. The stamper variant keeps the whole source document and draws the selected pages,
 * shrunk, onto its first page. The writer variant builds a new document holding one image-wrapped
 * copy of each selected page. Both print any failure instead of throwing it.
 */
package jedt.action.pdf.tools;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;

import jedt.iAction.pdf.tools.ICopyPagesAction;

public class CopyPagesAction implements ICopyPagesAction
{

    public CopyPagesAction()
    {
    }

    @Override
    public void copyPagesViaStamper(String pdfFilePath, int pageFirst, int pageLast)
    {
        try
        {
            PdfReader reader = new PdfReader(pdfFilePath);
            // The stamper copies every source page to the output; the selected pages are only
            // added on top as overlays.
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(getModifiedFilePath(pdfFilePath, pageFirst, pageLast)));
            PdfContentByte cb = stamper.getOverContent(1);
            for (int pageIndex = pageFirst; pageIndex <= pageLast; pageIndex++)
            {
                PdfImportedPage p = stamper.getImportedPage(reader, pageIndex);
                // Each page is scaled to 40% and placed at (36, 450), the same spot each time, so
                // later pages are drawn over earlier ones.
                cb.addTemplate(p, 0.4f, 0, 0, 0.4f, 36, 450);
            }

            stamper.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public void copyPagesViaWriter(String pdfFilePath, int pageFirst, int pageLast)
    {
        try
        {
            Document document = new Document();
            PdfReader reader = new PdfReader(pdfFilePath);
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(getModifiedFilePath(pdfFilePath, pageFirst, pageLast)));

            document.open();

            for (int pageIndex = pageFirst; pageIndex <= pageLast; pageIndex++)
            {
                PdfImportedPage page = writer.getImportedPage(reader, pageIndex);
                // Wrapping the imported page as an Image lets it be added to the document like
                // ordinary content.
                Image image = Image.getInstance(page);
                document.add(image);
            }

            document.close();

            writer.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private String getModifiedFilePath(String pdfFilePath, int pageFirst, int pageLast)
    {
        int index = pdfFilePath.lastIndexOf(".");
        // For example "docs/a.pdf" with pages 2 to 5 gives "docs/a_pp2-5.pdf"; a path without any
        // dot makes substring throw.
        return pdfFilePath.substring(0, index) + "_pp" + pageFirst + "-" + pageLast + ".pdf";
    }

}
