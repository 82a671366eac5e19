/*
 * Writes a property file in two sections: first every entry of the path map as "path:key :=:
 * value", then every entry of the general map as "key :=: value", each line UTF-8 and ending in
 * "\n". Callers set the file path and both maps through the setters, then call savePropertyFile,
 * and each call replaces the whole file.
 */
package jedt.action.jedit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import jedt.iAction.jedit.ISavePropertiesAction;

public class SavePropertiesAction implements ISavePropertiesAction {

	private String propertyFilePath;

	/**
	 * Both maps default to empty LinkedHashMaps, so an unset map writes only its heading, and
	 * entries come out in insertion order.
	 */
	private Map<String, String> keyToValueMap = new LinkedHashMap<String, String>();
	private Map<String, String> pathKeyToValueMap = new LinkedHashMap<String, String>();

	@Override
	public void setPropertyFilePath(String propertyFilePath) {
		this.propertyFilePath = propertyFilePath;
	}

	@Override
	public void setKeyToValueMap(Map<String, String> keyToValueMap) {
		// The caller's map object itself is kept, so changes the caller makes to it before saving
		// appear in the file.
		this.keyToValueMap = keyToValueMap;
	}

	@Override
	public void setPathKeyToValueMap(Map<String, String> pathKeyToValueMap) {
		this.pathKeyToValueMap = pathKeyToValueMap;
	}

	@Override
	public void savePropertyFile() throws IOException {

		String line;
		String value;

		File propertyFile = new File(this.propertyFilePath);
		if (!propertyFile.exists()) {

			propertyFile.createNewFile();
		}
		// Opened without append, so any earlier content of the file is discarded.
		FileOutputStream out = new FileOutputStream(propertyFile);

		// write the mapping between the key and data source path into the
		// property file
		line = "#(key, value=path) pairs\n";
		out.write(line.getBytes("utf-8"));

		for (String keyString : this.pathKeyToValueMap.keySet()) {

			value = this.pathKeyToValueMap.get(keyString);
			// For key "data" and value "in/d" this writes "path:data :=: in/d"; a null value is
			// written as the text "null".
			line = "path:" + keyString + " :=: " + value + "\n";
			out.write(line.getBytes("utf-8"));
		}

		// write other (key, value) pair into the property file
		line = "\n#other (key, value) pairs\n";
		out.write(line.getBytes("utf-8"));

		for (String keyString : this.keyToValueMap.keySet()) {

			value = this.keyToValueMap.get(keyString);
			line = keyString + " :=: " + value + "\n";
			out.write(line.getBytes("utf-8"));
		}

		out.flush();
		out.close();

	}

}
