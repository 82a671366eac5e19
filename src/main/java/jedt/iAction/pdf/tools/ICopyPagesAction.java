package jedt.iAction.pdf.tools;

/**
 * Action for copying pages from source PDF to destination file.
 * 
 *
 */
public interface ICopyPagesAction {
	
	/**
	 * Copy pages from document via stamper instance.
	 * 
	 * @param inputPdfFilePath - input PDF file path.
	 * @param startPage - start page number.
	 * @param endPage - end page number.
	 */
	public void copyPagesViaStamper(String inputPdfFilePath, int startPage, int endPage);

	/**
	 * Copy pages from document by creating new pdf file via writer instance.
	 * 
	 * @param inputPdfFilePath - input PDF file path.
	 * @param startPage - start page number.
	 * @param endPage - end page number.
	 */
	public void copyPagesViaWriter(String inputPdfFilePath, int startPage, int endPage);
}
