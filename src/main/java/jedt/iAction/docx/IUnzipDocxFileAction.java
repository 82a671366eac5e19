package jedt.iAction.docx;

import java.io.IOException;

/**
 * Action for extracting docx file by unpacking its internal structure as xml files.
 * 
 *
 */
public interface IUnzipDocxFileAction {
	
	/**
	 * Set path to source folder, where source files are located.
	 * 
	 * @param srcFolderPath - path to source folder, where source files are located.
	 */
	public void setSrcFolderPath(String srcFolderPath);
	
	/**
	 * Set path to destination folder, where 
	 * from docx file all internall xml files must be saved.
	 * 
	 * @param destFolderPath - path to destination folder, where 
	 * from docx file all internall xml files must be saved.
	 */
	public void setDestFolderPath(String destFolderPath);
	
	/**
	 * Convert file form *.docx to *.xml. 
	 * All internall *.docx components as extracted into separate *.xml files. 
	 * Path to extracted *.xml files is included to the fileName.
	 * 
	 * @param fileName - file name, which needs to be converted to zipped directory.
	 * @throws IOException - signals that an I/O exception has occurred.
	 */
	public void convertDocxToXml(String fileName) throws IOException;
}
