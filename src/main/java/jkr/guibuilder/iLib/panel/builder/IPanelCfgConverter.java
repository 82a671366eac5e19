package jkr.guibuilder.iLib.panel.builder;

/**
 * Converts a panel configuration file with the help of the panel XML file and writes the result to
 * a separate output path; the boolean return reports whether the conversion succeeded.
 */
public interface IPanelCfgConverter 
{		
	/**
	 * This method converts a source configuration file to an output configuration file.
	 * @param a_inputCfgFileFullPath full path of source configuration file. 
	 * @param a_xmlFullPath full path of xml file source configuration file. 
	 * @param a_outputCfgFileFullPath full path of output configuration file 
	 */
	public boolean convertCfgFile(final String a_inputCfgFileFullPath, final String a_xmlFullPath, final String a_outputCfgFileFullPath);
}
