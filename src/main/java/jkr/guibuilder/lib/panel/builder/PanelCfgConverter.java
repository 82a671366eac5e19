/*
 * Turns an indented text config into XML. Each non-blank line either changes a default attribute
 * value or describes a component or option whose nesting depth is its count of leading tabs.
 * Whether a component tag is self-closed or left open is decided when the next component line
 * arrives, and closing tags are emitted for every level given up. Defaults are appended to a
 * component tag unless the line already sets them. The method returns false when the text file is
 * missing, has no component lines, or fails to read, parse or write.
 */
package jkr.guibuilder.lib.panel.builder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.panel.ComponentType;
import jkr.guibuilder.iLib.panel.builder.IPanelCfgConverter;

public class PanelCfgConverter implements IPanelCfgConverter {
	
	private Map<String, String> keyValues;
	/**
	 * A LinkedHashMap keeps the rewrites in insertion order, for example row=2 becomes rowindex=2.
	 */
	private Map<String, String> replaceKeys = new LinkedHashMap<>();
	private Map<String, List<String>> keyTypes;
	
	public PanelCfgConverter() {
		replaceKeys.put("row=", "rowindex=");
		replaceKeys.put("col=", "colindex=");
		keyValues = new LinkedHashMap<>();
		keyValues.put("align", "17");
		keyValues.put("ncols", "20");
		keyValues.put("nrows", "1");
		keyValues.put("fill", "1");
		keyValues.put("fontSize", "11");
		keyValues.put("margins", "0,0,0,0");
		keyValues.put("xweight", "0");
		keyValues.put("yweight", "0");
		keyValues.put("xpadding", "0");
		keyValues.put("ypadding", "0");
		keyValues.put("isScrolled", "0");
		keyTypes = new LinkedHashMap<>();
		// ncols is appended only to textfield components.
		keyTypes.put("ncols", Arrays.asList("textfield"));
	}
	
	@Override
	public boolean convertCfgFile(String folderPath, String txtFileName, String xmlFileName) {
		folderPath = PathResolver.getResourcePath(folderPath, getClass());
		String txtFilePath = PathResolver.concatPaths(folderPath, txtFileName);
		String xmlFilePath = PathResolver.concatPaths(folderPath, xmlFileName);
		File txtFile = new File(txtFilePath);
		if (!txtFile.exists()) return false;
		StringBuilder xmlOut = new StringBuilder();
		String line = null, linePrev = null, _linePrev = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(txtFile), "UTF-8"));
			while ((line=in.readLine()) != null) {
				if (line.trim().equals("")) continue;
				// Attribute lines emit nothing; they change keyValues, so the new default holds
				// for every later component line.
				if (isAttribute(line)) {
					processAttribute(line);
					continue;
				} else {
					String _line = processLine(line);
					if (_linePrev != null) {
						int nTabPrev = getTabCount(linePrev);
						int nTab = getTabCount(line);
						// Depths 1 then 1 self-close the previous tag; depths 2 then 0 self-close
						// it and add two closings, one indented by one tab and one at depth 0
						// preceded by a blank line.
						if (nTabPrev >= nTab) {
							_linePrev += (_linePrev.endsWith(" ") ? "" : " ") + "/>\n";
							xmlOut.append(_linePrev);
							if (nTabPrev > nTab) {
								String sClose = getParentsClose(nTabPrev, nTab);
								xmlOut.append(sClose);
							}
							if (nTab <= 1) xmlOut.append("\n");
						} else {
							// A deeper next line makes the previous line a parent, so its tag is
							// left open.
							_linePrev += ">\n" + (nTabPrev == 0 ? "\n" : "");
							xmlOut.append(_linePrev);
						}
					}
					linePrev = line;
					_linePrev = _line;
				}
			}
			// A file with only attribute or blank lines produces no XML file.
			if (_linePrev == null) { in.close(); return false; }
			int nTabPrev = getTabCount(linePrev);
			_linePrev += (_linePrev.endsWith(" ") ? "" : " ") + "/>\n";
			xmlOut.append(_linePrev);
			// After the last line, every ancestor still open is closed down to depth 0.
			if (nTabPrev > 0) {
				String sClose = getParentsClose(nTabPrev, 0);
				xmlOut.append(sClose);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (PanelCfgConverterException e) {
			System.out.println("PanelCfgConverter: failed to process line " + line + "; " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		try {
			File xmlFile = new File(xmlFilePath);
			if (!xmlFile.exists()) xmlFile.createNewFile();
			FileOutputStream out = new FileOutputStream(xmlFile, false);
			out.write(xmlOut.toString().getBytes());
			out.flush(); out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private String processLine(String line) throws PanelCfgConverterException {
		StringBuilder sb = new StringBuilder();
		boolean _isSpace, isSpace = true;
		int tabCount = getTabCount(line);
		int colonIndex = line.indexOf(":");
		// Every component or option line needs a colon separating its type from its attributes.
		if (colonIndex < 0) throw new PanelCfgConverterException("Failed to find : symbol in the line (not consistent with the component/option syntaxis)");
		for (int i = 0; i < tabCount; i++) sb.append('\t');
		String type = line.substring(tabCount, colonIndex);
		// Option tags get no defaults, because isAttributeExcluded excludes every key for them.
		if (type.equals("option")) sb.append("<option ");
		else {
			ComponentType ctype = ComponentType.getComponentType(type);
			if (ctype.equals(ComponentType.UNDEFINED)) throw new PanelCfgConverterException("component type " + type + " is undefined");
			sb.append("<component type=\"" + type + "\" ");
		}
		// collapse runs of whitespace (and leading whitespace) into a single character
		for (char c : line.substring(colonIndex+1).toCharArray()) {
			_isSpace = Character.isWhitespace(c);
			if (isSpace && _isSpace) { isSpace = _isSpace; continue; }
			isSpace = _isSpace;
			sb.append(c);
		}
		String _line = sb.toString();
		// These keys contain no regex metacharacters, so replaceAll matches them literally.
		for (String key : replaceKeys.keySet()) {
			String _key = replaceKeys.get(key);
			_line = _line.replaceAll(key, _key);
		}
		for (String key : keyValues.keySet()) {
			String value = keyValues.get(key);
			_line = appendValue(_line, type, key, value);
		}
		return _line;
	}
	
	private boolean isAttribute(String line) {
		line = line.trim();
		for (String key : keyValues.keySet())
			if (line.startsWith(key+":"))
				return true;
		return false;
	}
	
	private void processAttribute(String line) {
		line = line.trim();
		for (String key : keyValues.keySet())
			if (line.startsWith(key+":")) {
				// The value is trimmed and stripped of quotes, so margins: "2,2,2,2" stores
				// 2,2,2,2.
				String value = line.substring(key.length()+1).trim().replaceAll("\"", "");
				keyValues.put(key, value);
			}
	}
	
	private int getTabCount(String line) {
		int index=0;
		for (char c : line.toCharArray()) {
			// Only leading tabs count; a leading space ends the count.
			if (c != '\t') return index;
			index++;
		}
		return index;
	}
	
	private String getParentsClose(int iPrev, int i) {
		StringBuilder out = new StringBuilder();
		// One closing tag is emitted per level from iPrev-1 down to i, each indented by its own
		// depth.
		for (int j = iPrev-1; j >= i; j--) {
			String _line = "";
			for (int k = 0; k < j; k++)
				_line += "\t";
			_line += (j==0 ? "\n" : "") + "</component>\n";
			out.append(_line);
		}
		return out.toString();
	}
	
	private String appendValue(String line, String type, String key, String value) throws PanelCfgConverterException {
		if (!isAttributeExcluded(line, type, key)) {
			if (!line.endsWith(" "))
				line += " ";
			line += key+"=\"" + value + "\"";
		}
		return line;
	}
	
	private boolean isAttributeExcluded(String line, String type, String key) throws PanelCfgConverterException {
		if (type.equals("option")) return true;
		// An explicit key=value already on the line takes precedence over the default.
		if (line.contains(key+"=")) return true;
		if (keyTypes.containsKey(key))
			return !keyTypes.get(key).contains(type);
		return false;
	}
}
