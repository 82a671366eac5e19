package jedt.iAction.pdf.tools;

/**
 * Action for converting image files into PDF document.
 * 
 *
 */
public interface IImagesToPdfAction {
	
	/**
	 * Convert image files from folder into pdf document.
	 * 
	 * @param imageFolderPath - path to the source image file folder.
	 * @param outputFolderPath - path to the output pdf document.
	 * @param outputDocumentName - output pdf document name.
	 */
	public void convertImagesToPdf(String imageFolderPath, String outputFolderPath, String outputDocumentName);
	
	/**
	 * Clear image file folder.
	 * 
	 * @param imageFolderPath - path to the source image file folder.
	 */
	public void clearImageFolder(String imageFolderPath);
}
