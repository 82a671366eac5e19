package jkr.guibuilder.iLib.panel.builder;

import java.util.Map;

import jkr.core.utils.Properties;
import jkr.guibuilder.iLib.panel.IComponentKR09;
import jkr.guibuilder.iLib.panel.IOption;
import jkr.guibuilder.iLib.panel.IPanelKR09;

/**
 * This class creates panel instances based on the input XML file. 
 * In case of editable panel instance, .cfg file can be specified 
 * in order to store user-specific editor configuration 
 * information. 
 *
 */
public interface IPanelBuilderKR09 
{
	/**
	 * This method sets the source file that contains information which properties should be dislayed and edited in GUI. 
	 * @param a_configFileFullPath absolute path of the configuration file
	 */	
	public void setPanelCfgFilePath(final String a_configFileFullPath);
	
	/**
	 * This method sets the source file that specifies the hierarchy of data and default values as well. 
	 * @param a_xmlFileFullPath absolute path of the input data file
	 */
	public void setPanelXmlFilePath(final String a_xmlFileFullPath);
	
	/**
	 * This method sets the source file that specifies the hierarchy of data and defeualt values as well. 
	 * @param a_xmlString XML-formated string value
	 */
	public void setPanelXmlString(final String a_xmlString);
	
	/**
	 * This method sets properties from a source file. If panel properties have already 
	 * been initialized by some method like {@link #setProperties}, this method can overwrite the 
	 * elements of properties with contents within the source file, for the elements specified within the source file. 
	 * @param filePath relative path of file to search properties. 
	 */	
	public void setPropertiesFromFile(final String filePath);
	
	/**
	 * This method sets panel properties manually. (This method may be more efficient, compared with using the source file)
	 * @param properties panel properties
	 */
	public void setProperties(final Properties properties);
	
	/**this method initializes required fields in the panel properties with default values. 
	 * This method is especially required in order to make sure the required panel properties to exist. 
	 */
	public void setPanelDefaultProperties();	
	
	/**
	 * Tis method stores the properties loaded in this builder within a XML file path 
	 * specified in the method {@link IPanelBuilderKR09#setPanelCfgFilePath}. 
	 */
	public void savePanelProperties();
	
	/** 
	 * This method creates a panel instance. 
	 * @return active or view-only panel
	 */
	public IPanelKR09 createPanelInstance();
		
	/** 
	 * This method creates a panel instance. 
	 * @param a_appFolderPath base path of the xml files in order to import the data source xml files. 
	 * @param a_isEditable flag passed to the builder for the created panel. 
	 * @return active or view-only panel 
	 */
	public IPanelKR09 createPanelInstance(final String a_appFolderPath, final boolean a_isEditable);
	
	/**
	 * This method returns properties. 
	 */
	public Properties getProperties();
	
	
	/**
	 * This method returns mapping after panel instanes is built. The mapping allows API call to widget with generating target id. 
	 */
	public Map<String, IOption> getIdToOptonMapping();
	
	/**
	 * This method returns mapping after panel instanes is built. The mapping allows API call to widget with generating target id. 
	 */
	public Map<String, IComponentKR09> getIdToComponentMapping();
}
