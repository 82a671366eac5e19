/*
 * Reads and writes a sectioned key-value text format where each line splits on a configurable
 * delimiter and "!index=n" lines switch the current section. Sections are kept as a list of
 * insertion-ordered maps. Every stored key carries a "#n" suffix naming its section, so load,
 * setProperty, getProperty, save and toString add or strip that suffix. load resolves the path,
 * remembers it for save and replaces all data. Values can be read one at a time, as per-section
 * maps, or pushed into JVM system properties, and getProperty turns "&eq;" into "=" on the way
 * out.
 */
package jkr.core.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;

public class Properties {

	/**
	 * Resolved path from the last load call; save writes back to it, so save needs a load first.
	 */
	private String filePath;
	/**
	 * A null charset makes load and save use the platform default encoding.
	 */
	private String charsetName = "UTF-8";
	private String delimiter = ":=:";
	
	/**
	 * One map per section, indexed by section number; position 0 exists after construction and
	 * after clear.
	 */
	private List<Map<String,String>> properties;
	/**
	 * Used only by getSortedKeyList, keyed by the full stored key including its "#n" suffix.
	 */
	private Map<String,Integer> keyIndex;
	/**
	 * Section that load is currently filling; changed by "!index" lines.
	 */
	private int index = 0;
	
	BufferedReader inputStream;
	
	public Properties() {
		properties = new ArrayList<>();
		properties.add(new LinkedHashMap<>());
		keyIndex = new HashMap<>();
	}
	
	public Properties(String delimiter) {
		this();
		this.delimiter = delimiter;
	}
	
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
	
	public void setKeyIndex(Map<String,Integer> keyIndex) {
		this.keyIndex = keyIndex;
	}
	
	/**
	 * Returns false and keeps the current data when the resolved file does not exist; otherwise it
	 * parses every line and returns true.
	 */
	public boolean load(String filePath) throws IOException {
		this.filePath = PathResolver.getResourcePath(filePath,getClass());
		File file = new File(this.filePath);
		if (!file.exists()) {
			return false;
		}
		
		if (charsetName == null) {
			inputStream = new BufferedReader(new FileReader(this.filePath));
		} else {
			inputStream = new BufferedReader(
					new InputStreamReader(new FileInputStream(this.filePath), charsetName));
		}
		
		// The data is reset to a single empty section and the field index to 0, so an entry
		// before any "!index" line lands in section 0.
		this.clear();
		index = 0;
		
		String key = "";
		StringBuilder value = new StringBuilder();
		
		String line;
		while ((line = inputStream.readLine()) != null) {
			line = line.trim();
			if (line.startsWith("#") || line.trim().equals("")) {
				// comments and blank lines are skipped
				
			} else if (line.startsWith("!index")) {
				// The section number is whatever follows the first "=", so "!index = 2" selects
				// section 2; missing sections up to it are created empty so the get(index) below
				// cannot fail.
				int eqIndex = line.indexOf("=");
				index = Integer.parseInt(line.substring(eqIndex + 1).trim());
				if (properties.size() <= index) {
					for (int i = properties.size(); i <= index; i++) {
						properties.add(new LinkedHashMap<>());
					}
				}
			} else {
				// A "path:" prefix marks a value to be resolved through PathResolver before it is
				// stored.
				boolean isPath = false;
				if (line.startsWith("path:")) {
					isPath = true;
					line = line.substring(5).trim();
				}
				
				String[] arrKeyValue = line.split(delimiter);
				
				// A line holding the delimiter starts a new key and replaces the buffered value;
				// only the piece after the first delimiter, up to any second one, is kept.
				if (line.contains(delimiter)) {
					key = arrKeyValue[0].trim();
					value.delete(0, value.length());
					value.append( arrKeyValue.length >= 2 ? arrKeyValue[1].trim() : "" );
				} else {
					// a line without delimiter continues the value of the previous key
					String part = arrKeyValue[0].trim();
					// For "name :=: ab" followed by a line "cd", the key ends with "abcd", because
					// each continuation re-stores the growing buffer below.
					if (part.length() > 0) {
						value.append(part);
					}
				}
				
				Map<String,String> kvMap = properties.get(index);
				
				// An empty value never overwrites a key already stored in this section, so a
				// repeated "key :=:" line keeps the earlier value.
				if (kvMap.containsKey(key + "#" + index) && 
						value.length() <= 0) {
					continue;
				}
				
				if (isPath) {
					String path = PathResolver.getResourcePath(value.toString(),getClass());
					kvMap.put(key + "#" + index, path);
				} else {
					kvMap.put(key + "#" + index, value.toString());
				}
			}
			
		}
		inputStream.close();
		
		return true;
	}
	
	/**
	 * Writes all sections back to the loaded path with CRLF line endings, padding names so the
	 * delimiters line up.
	 */
	public void save() throws IOException {
		StringBuilder strBuilder = new StringBuilder();
		
		int index = 0;
		int indexLast = -1;
		int indexKey = 0;
		boolean isIndexNew = true;
		
		for (Map<String,String> propMap : properties) {
			
			int maxKeyLength = getKeyMaxLength(propMap);
			
			for (String key : propMap.keySet()) {
				String value = propMap.get(key);
				
				// The header's section number comes from the key's "#n" suffix; keys without one
				// use their list position.
				int i = key.indexOf("#");
				if (i >= 0) {
					indexKey = Integer.parseInt(key.substring(i + 1).trim());
					isIndexNew = indexKey != indexLast;
					indexLast = indexKey;
					key = key.substring(0, i);
				} else {
					isIndexNew = index != indexLast;
					indexLast = index;
				}
				
				// A header is written when the section differs from the previous key's, which for
				// loaded data is the first key of each non-empty section, and only when there are
				// at least two sections.
				if (isIndexNew && properties.size() >= 2) {
					strBuilder.append("\r\n!index=" + indexLast + "\r\n");
				}
				
				// Pads to one space past the longest name, capped at 10: with a longest name of 6,
				// key "ab" gets 6 - 2 + 1 = 5 spaces.
				int spaceCount = Math.min(10, (maxKeyLength - key.length()) + 1);
				
				strBuilder.append(key + getSpaceString(spaceCount) + delimiter + " " + value + "\r\n");
			}
			
			index++;
		}
		
		File file = new File(filePath);
		// Opening with append false truncates the file, so its whole content is replaced.
		FileOutputStream out = new FileOutputStream(file,false);
		if (charsetName == null) {
			out.write(strBuilder.toString().getBytes());
		} else {
			out.write(strBuilder.toString().getBytes(charsetName));
		}
		out.flush();
		out.close();
	}
	
	/**
	 * A name that appears in several sections ends up with the value from the highest section,
	 * since later puts win.
	 */
	public void setSystemProperties() {
		for (Map<String,String> propMap : properties) {
			for (String key : propMap.keySet()) {
				int i = key.indexOf("#");
				String keyAdj = i >= 0 ? key.substring(0, i) : key;
				System.setProperty(keyAdj, propMap.get(key));
			}
		}
	}
	
	/**
	 * A key with "#n" is stored as given in section n, creating empty sections up to n; a plain
	 * key goes to section 0 with "#0" appended, matching how load names keys.
	 */
	public void setProperty(String key, String value) {
		if (key.contains("#")) {
			String[] keyIndexPair = key.split("#");
			int i = Integer.parseInt(keyIndexPair[1].trim());
			
			int n = properties.size();
			if (i >= n) {
				for (int j = n; j <= i; j++) {
					properties.add(new LinkedHashMap<>());
				}
			}
			
			properties.get(i).put(key, value);
		} else {
			properties.get(0).put(key + "#" + 0, value);
		}
	}
	
	/**
	 * Reads section 0 unless the key names another one with "#n"; a section past the list size
	 * throws IndexOutOfBoundsException, and null comes back when nothing matches.
	 */
	public String getProperty(String key) {
		int i = 0;
		if (key.contains("#")) {
			String[] keyIndexPair = key.split("#");
			i = Integer.parseInt(keyIndexPair[1].trim());
			key = keyIndexPair[0];
		} 
		// Stored keys carry "#i"; when the exact key misses, the lookup falls back to the first key
		// that equals the name or has it just before a "#" suffix, so "path" finds "/path#0" but not
		// "pathX#0".
		String value = properties.get(i).get(key + "#" + i);
		
		if (value == null) {
			for (String keyProperties : properties.get(i).keySet()) {
				if (keyProperties.equals(key) || keyProperties.contains(key + "#")) {
					return adjustValue(properties.get(i).get(keyProperties));
				}
			}
		}

		return adjustValue(value);
	}
	
	public Map<String,String> getPropertyMap() {
		return getPropertyMap(0, true);
	}
	
	public Map<String,String> getPropertyMap(boolean removeIndex) {
		return getPropertyMap(0, removeIndex);
	}
	
	/**
	 * Returns null for an out-of-range section. With removeIndex the result is a new map whose
	 * keys lose the "#index" suffix; otherwise it is the section's own map, so changes to it
	 * change this object.
	 */
	public Map<String,String> getPropertyMap(int index, boolean removeIndex) {
		if (index < 0 || index >= properties.size()) {
			return null;
		}
		if (removeIndex) {
			Map<String,String> props = properties.get(index);
			Map<String,String> _props = new LinkedHashMap<>();
			
			String _key, value;
			
			String keyEnd = "#" + index;
			int n = keyEnd.length();
			
			for (String key_ : props.keySet()) {
				value = props.get(key_);
				_key = key_.endsWith(keyEnd) ? key_.substring(0, key_.length() - n) : key_;
				_props.put(_key, value);
			}
			
			return _props;
		} else {
			return properties.get(index);
		}
	}
	
	/**
	 * Because Collections.sort is stable, keys missing from keyIndex keep their original order
	 * ahead of the ranked ones.
	 */
	public List<String> getSortedKeyList() {
		List<String> keyList = getKeyList();
		Collections.sort(keyList, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				// Keys that are missing from keyIndex sort first. When both keys are missing, they
				// compare as equal.
				if (!keyIndex.containsKey(o1)) {
					return keyIndex.containsKey(o2) ? -1 : 0;
				}
				if (!keyIndex.containsKey(o2)) {
					return 1;
				}
				return keyIndex.get(o1).compareTo(keyIndex.get(o2));
			}
		});
		return keyList;
	}
	
	/**
	 * Keys keep their "#n" suffixes and come back section by section, each in insertion order.
	 */
	public List<String> getKeyList() {
		List<String> keyList = new ArrayList<>();
		for (Map<String,String> map : properties) {
			keyList.addAll(new ArrayList<>(map.keySet()));
		}
		return keyList;
	}
	
	/**
	 * Leaves keyIndex, the delimiter and the current section number unchanged.
	 */
	public void clear() {
		properties.clear();
		properties.add(new LinkedHashMap<>());
	}
	
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		 
		int k = 0;
		for (Map<String,String> propMap : properties) {
			if (properties.size() > 1) {
				sBuilder.append("!index=" + k + "\n");
			}
			for (String key : propMap.keySet()) {
				int i = key.indexOf("#");
				String keyAdj = i >= 0 ? key.substring(0, i) : key;
				sBuilder.append(keyAdj + "=" + propMap.get(key) + "\n");
			}
			k++;
		}
		
		return sBuilder.toString();
	}
	
	// =================== private =====================
	
	private String adjustValue(String value) {
		// Undoes the "&eq;" escape so stored values can contain "="; null passes through.
		if (value != null) {
			return value.replaceAll("&eq;", "=");
		} else {
			return value;
		}
	}
	
	/**
	 * Measures names only up to the "#" suffix, for column alignment in save.
	 */
	private int getKeyMaxLength(Map<String, String> propMap) {
		int n = 0;
		for (String key : propMap.keySet()) {
			int i = key.indexOf("#");
			n = Math.max(n, i >= 0 ? i : key.length());
		}
		return n;
	}
	
	private String getSpaceString(int n) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < n; i++) {
			out.append(" ");
		}
		return out.toString();
	}

}
