/*
 * Declares a registry of code blocks stored under a reference key. A separate name-to-key map lets
 * the same blocks be found either by key or by name. Both the key set and the full key-to-block
 * map are exposed.
 */
package jkr.parser.iLib.math;

import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICodeBlockTable {
	public void addCodeBlock(String ref, ICodeBlock codeBlock);

	public void clear();

	public Set<String> getKeySet();
	public Map<String, String> getNameToKeyMap();
	public ICodeBlock getCodeBlockByKey(String key);
	public ICodeBlock getCodeBlockByName(String name);
	/**
	 * The raw Class parameter has no type bound, so any class can be passed; the result maps
	 * strings to plain Objects.
	 */
	public Map<String, Object> getValueByType(Class type);

	public Map<String, ICodeBlock> getKeyToCodeBlockMap();

	public ICodeBlock getCodeBlock(String key);
}
