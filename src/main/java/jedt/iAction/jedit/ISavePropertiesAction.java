package jedt.iAction.jedit;

import java.io.IOException;
import java.util.Map;

/**
 * Interfaces for action which saves properties into property file.
 * 
 *
 */
public interface ISavePropertiesAction {
	
	/**
	 * Set property file path.
	 * 
	 * @param propertyFilePath - property file path.
	 */
	public void setPropertyFilePath(String propertyFilePath);
	
	/**
	 * Set key to value mapping.
	 * 
	 * @param keyToValueMap - key to value mapping.
	 */
	public void setKeyToValueMap(Map<String, String> keyToValueMap);
	
	/**
	 * Set path key to value mapping.
	 * 
	 * @param pathKeyToValueMap - path key to value mapping.
	 */
	public void setPathKeyToValueMap(Map<String, String> pathKeyToValueMap);
	
	/**
	 * Save property file.
	 * 
	 * @throws IOException - signals that an I/O exception has occurred.
	 */
	public void savePropertyFile() throws IOException;

}
