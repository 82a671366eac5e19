package jedt.iApp.pdf.tools;

import java.util.List;

import jedt.iAction.pdf.tools.IImagesToPdfAction;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setImagesToPdfAction</code>, <code>setImgFolderPath</code>,
 * and so on, and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.pdf.tools.ImagesToPdfConverterItem
 *   
 */
public interface IImagesToPdfConverterItem extends IAbstractApplicationItem {
	/**
	 * Set List of image folder paths to <code>List<String></code> object.
	 * @param imgFolderPathList List of image folder paths
	 */
	public void setImgFolderList(List<String> imgFolderPathList);
	
	/**
	 * Set an image folder path, that contains images to be converted.
	 * @param imgFolderPath an image folder path, that contains images to be converted.
	 */
	public void setImgFolderPath(String imgFolderPath);
	
	/**
	 * Set a PDF folder path, where converted file is located.
	 * @param pdfFolderPath a PDF folder path, where converted file is located.
	 */
	public void setPdfFolderPath(String pdfFolderPath);
	
	/**
	 * Set a PDF file name (of output PDF filename).
	 * @param pdfFileName a PDF file name (output PDF filename).
	 */
	public void setPdfFileName(String pdfFileName);
	
	/**
	 * Set a concrete <code>ImagesToPdfAction</code> object for convert input image files to PDF file.
	 * @param imagesToPdfAction a concrete <code>ImagesToPdfAction</code> object for convert input image files to PDF file.
	 */
	public void setImagesToPdfAction(IImagesToPdfAction imagesToPdfAction);
}
