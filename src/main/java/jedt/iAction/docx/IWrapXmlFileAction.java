package jedt.iAction.docx;

/**
 * Action for wrapping xml file in order to minimize number of command lines, 
 * without destroying document structure.
 * 
 *
 */
public interface IWrapXmlFileAction {
	
	/**
	 * Set source xml file path.
	 * 
	 * @param srcXmlFilePath - source xml file path.
	 */
	public void setSrcXmlFilePath(String srcXmlFilePath);
	
	/**
	 * Set separator, which separates symbols within one row.
	 * 
	 * @param separator - separator, which separates symbols within one row.
	 */
	public void setSeparator(String separator);
	
	/**
	 * Set max number of symbols within one line.
	 * 
	 * @param maxLineNumSymbols - max number of symbols within one line.
	 */
	public void setMaxLineNumSymbols(int maxLineNumSymbols);

	/**
	 * Wrap xml file in order to minimize number of command lines, 
	 * without destroying document structure.
	 */
	public void wrapXmlFile();
}
