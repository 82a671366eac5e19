package jedt.iAction.docx;

/**
 * Interface for actions copying docx file structure by unpacking and packing 
 * docx format. 
 * 
 *
 */
public interface ICopyDocxStructureAction {
	
	/**
	 * Set path to the folder with file which structure needs to be copied.
	 * 
	 * @param sourceFolderPath - path to the folder with file which structure 
	 * needs to be copied.
	 */
	public void setSourceFolderPath(String sourceFolderPath);
	
	/**
	 * Set file name from the folder with file which structure needs to be copied.
	 * 
	 * @param sourceCopyFileName - file name. 
	 */
	public void setSourceCopyFileName(String sourceCopyFileName);

	/**
	 * Set action for packing 
	 * 
	 * @param zipDocxFileAction - action for packing 
	 */
	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction);

	/**
	 * Copy structure of source file by extracting its internal xml files.
	 * Then create destination file from these extracted xml files without any 
	 * content on its body, header or footer.
	 */
	public void copyDocxStructure();
	
	/**
	 * Get created file name, which has docx file structure but without content
	 * on is body, header or footer.
	 * 
	 * @return created file name.
	 */
	public String getDestFileName();
}
