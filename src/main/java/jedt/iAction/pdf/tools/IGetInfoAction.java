package jedt.iAction.pdf.tools;

/**
 * Action for reading pdf file information.
 * 
 *
 */
public interface IGetInfoAction {
	
	/**
	 * Read file information.
	 * 
	 * @param pdfFilePath - path to pdf file.
	 * @return file information.
	 */
	public String getFileInfo(String pdfFilePath);

}
