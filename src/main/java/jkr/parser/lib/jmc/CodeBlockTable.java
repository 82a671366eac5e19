/*
 * Stores code blocks in two insertion-ordered maps: one from upper-cased key to block, and one
 * from block name to that key. Lookups by key upper-case their argument, so keys are
 * case-insensitive, while lookups by name go through the name map and are case-sensitive.
 */
package jkr.parser.lib.jmc;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.code.ICodeBlock;

/**
 *
 * <p>Title: CodeBlockTable</p>
 *
 * <p>Description: Implementation of the CodeBlockTable interface.</p>
 *
 * 
 */
public class CodeBlockTable implements ICodeBlockTable {

  private Map<String, String> nameToKeyMap;
  private Map<String, ICodeBlock> keyToCodeBlockMap;

  public CodeBlockTable() {
    nameToKeyMap = new LinkedHashMap<>();
    keyToCodeBlockMap = new LinkedHashMap<>();
  }

  @Override
  public void addCodeBlock(String key, ICodeBlock codeBlock) {
    keyToCodeBlockMap.put(key.toUpperCase(), codeBlock);
    // The name map holds the upper-cased key, so getCodeBlockByName resolves name to key and then
    // key to block. Adding a second block under the same key leaves the earlier name pointing at
    // the newer block.
    nameToKeyMap.put(codeBlock.getName(), key.toUpperCase());
  }

  @Override
  public void clear() {
    nameToKeyMap.clear();
    keyToCodeBlockMap.clear();
  }

  @Override
  public Set<String> getKeySet() {
    return keyToCodeBlockMap.keySet();
  }

  @Override
  public ICodeBlock getCodeBlockByKey(String key) {
    ICodeBlock codeBlock = keyToCodeBlockMap.get(key.toUpperCase());
    return codeBlock;
  }

  @Override
  public ICodeBlock getCodeBlockByName(String name) {

    String key = nameToKeyMap.get(name);
    return key == null ? null : keyToCodeBlockMap.get(key);
  }

  @Override
  public Map<String, Object> getValueByType(Class cls) {

    Map<String, Object> map = new LinkedHashMap<>();

    for (String key: keyToCodeBlockMap.keySet()) {
      ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
      Object v = codeBlock.getValue();

      // Filters by the value's runtime class. With Number.class, a block holding a Double is kept
      // and one holding a String or null is skipped; results are keyed by block name.
      if (v != null && cls.isAssignableFrom(v.getClass())) {
        map.put(codeBlock.getName(), v);
      }
     }

    return map;
  }

  @Override
  public Map<String, String> getNameToKeyMap() {
    return nameToKeyMap;
  }

  @Override
  public Map<String, ICodeBlock> getKeyToCodeBlockMap() {
    return keyToCodeBlockMap;
  }

  @Override
  public ICodeBlock getCodeBlock(String key) {
    return keyToCodeBlockMap.get(key.toUpperCase());
  }
}
