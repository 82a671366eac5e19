package jedt.iAction.pdf.viewer;

import com.sun.pdfview.PDFFile;

/**
 * Action for loading PDF file from file byte channel.
 * 
 *
 */
public interface ILoadPdfAction {
	
	/**
	 * Load pdf file from pdf file path.
	 * 
	 * @param pdfFilePath - path to pdf file.
	 * @return pdf file object.
	 */
	public PDFFile loadPdfFromFile(String pdfFilePath);
}
