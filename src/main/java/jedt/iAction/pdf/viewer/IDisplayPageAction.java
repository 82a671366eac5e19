package jedt.iAction.pdf.viewer;

import java.awt.Image;

import com.sun.pdfview.PDFFile;

/**
 * Action for getting image with present PDF file page from the pdf file.
 * 
 *
 */
public interface IDisplayPageAction {
	
	/**
	 * Get image with current PDF file page.
	 * 
	 * @param pdfFile - opened PDF file.
	 * @param currentPageNum - opened PDF page number.
	 * @param pdfFileSize - opened PDF file size.
	 * @return image with current PDF image
	 */
	public Image getPageImage(PDFFile pdfFile, int currentPageNum, double pdfFileSize);
	
}
