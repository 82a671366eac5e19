package jedt.iAction.docx;

import java.io.File;
import java.io.IOException;

/**
 * Action for creating docx file by packing files in zipped directory.
 * 
 *
 */
public interface IZipDocxFileAction {
	
	/**
	 * Set path to source folder, where source files are located.
	 * 
	 * @param srcFolderPath - path to source folder, where source files are located.
	 */
	public void setSrcFolderPath(String srcFolderPath);
	
	/**
	 * Set path to destination folder, where 
	 * packed file to docx file must be saved.
	 * 
	 * @param srcFolderPath - path to destination folder, where 
	 * packed file to docx file must be saved.
	 */
	public void setDestFolderPath(String srcFolderPath);
	
	/**
	 * Compress file form source name to destination name. Internal *.xml files are 
	 * grouped into separate folders inside *.docx file.
	 * 
	 * @param srcFileName - source file name.
	 * @param destFileName - destination file name.
	 */
	public void compressFile(String srcFileName, String destFileName);
	
	/**
	 * Convert file form .xml to .docx. Internal docx components are represented as separate .xml files. 
	 * All files are compressed into zipped file with zip extension.
	 * 
	 * @return docxFile - source file name to be compressed from *.xml previously extracted files.
	 * @throws IOException - signals that an I/O exception has occurred.
	 */
	public File convertXmlToDocx() throws IOException;
}
