package jedt.iAction.docx;

import java.io.IOException;
import java.util.Map;

/**
 * Interface for actions merging docx files into one.
 * 
 *
 */
public interface IMergeDocxFilesAction {
	/**
	 * Set path to the folder with files which needs to be merged.
	 * 
	 * @param sourceFolderPath - path to the folder with files which needs to be merged.
	 */
	public void setSourceFolderPath(String sourceFolderPath);	

	/**
	 * Set path to the output folder.
	 * 
	 * @param outputFolderPath - path to the output folder.
	 */
	public void setOutputFolderPath(String outputFolderPath);
	
	/**
	 * Set name of output file.
	 * 
	 * @param outputFileName - name of output file.
	 */
	public void setOutputFileName(String outputFileName);	

	/**
	 * Set page break on.
	 * 
	 * @param pageBreakOn - true if page break is on, otherwise false.
	 */
	public void setPageBreakOn(boolean pageBreakOn);

	/**
	 * Set map with path to the folder with files which needs to be merged.
	 * 
	 * @param sourceMergeFiles - map with path to the folder with files which needs to be merged.
	 */
	public void setSourceMergeFiles(Map<String, Boolean> sourceMergeFiles);

	/**
	 * Set action for packing and unpacking.
	 * 
	 * @param zipDocxFileAction - action for packing and unpacking.
	 */
	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction);

	/**
	 * Merge files into one.
	 * @throws IOException - signals that an I/O exception has occurred.
	 */
	public void mergeFiles() throws IOException;
	
	/**
	 * Get name of merged file.
	 * 
	 * @return name of merged file.
	 */
	public String getMergedFileName();
}
