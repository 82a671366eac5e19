package jkr.parser.lib.server.functions.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.exception.ServerException;

/**
 * <p>Description: conversion between multi-level maps and two-column (key, value) arrays,
 * where the map level of a key is marked by the number of leading level chars</p>
 */
public class MapParserFunctions extends DataFunctions {

  // prefix char that marks the map level of a key: > key, >> key, ...
  protected static final char MAP_LEVEL_CHAR = '>';
  
  @XLFunction(category = "AC.dataparser", 
      help = "parse array[][] data into multi-level map", 
      argHelp = {
      "Object[][] data - data array that describes the multi-level map"})
  public static Map<Object, Object> arrayToMap(Object[][] data) throws ServerException{
    
    Map<Object, Object> map = new LinkedHashMap<Object, Object>();
    
    // list of the maps at each level of the mapping hierarchy
    List<Map<Object, Object>> mapLevels = new ArrayList<Map<Object, Object>>();
    // indicate first level of the mapping hierarchy
    mapLevels.add(map);
    
    // Starting at -1 forces the first row to be level 0, since a row may only go one level deeper
    // than the previous row.
    int _level = -1;
    Object _key = null;
    
    int index = 0;
    for (Object[] record: data) {
      
      // data validation
      if (record.length != 2) {
        throw new ServerException("MapParserFunctions.arrayToMap(): " +
            "Data dimension error: dimension of the data row " + toString(record));
      }
      
      Object key = record[0];
      Object value = record[1];
      
      // insure the key is not null and trim the key if it is a String
      if (key == null) {
        throw new ServerException("MapParserFunctions.arrayToMap(): " +
            "key at index " + index + " is null");
      } else if (key instanceof String) {
        key = key.toString().trim();
      }
      
      // get key level
      int level = getKeyLevel(key);
      
      // parse the key into int or double values, otherwise it stays a String
      if (level > 0) {
        // Every level char is removed, including ones inside the key, and the remainder becomes an
        // Integer, else a Double, else stays a String; level 0 keys are never converted to
        // numbers.
        key = key.toString().replaceAll(MAP_LEVEL_CHAR + "", "").trim();
        try {
          key = Integer.parseInt((String) key);
        } catch (NumberFormatException eint) {
          try {
            key = Double.parseDouble((String) key);
          } catch (NumberFormatException e) {
            // it is a string type key
          }
        }
      }
      
      int n = mapLevels.size();
      
      // verify the map structure
      if (level > _level+1) {
        // Example: rows "a", ">> b" fail because level 2 follows level 0.
        throw new ServerException("MapParserFunctions.arrayToMap(): " +
            "Map structure error: the key " + key.toString() + " map-level " +
                "exceeds the previos level by more than one");
      }
      
      // ============ key at the same level or above the previous key =================
      
      if (level != _level + 1) {

        // drop the maps below the current level
        for (int i = n-1; i > level; i--) {
          mapLevels.remove(i);
        }
        Map<Object, Object> _map = mapLevels.get(level);
        _map.put(key, value);
        
        // ======= key > subkeys> key ... ================
        
      } else {
        
        // level 0 processing - top level map
        if (level == 0) {
          // Only the first row, or the first row after a level-0 row, reaches this branch at level
          // 0.
          map.put(key, value);
        } else { // > processing >= 1
          
          // create a map and add it to the parent map
          Map<Object, Object> map_ = new LinkedHashMap<Object, Object>();
          map_.put(key, value);
          
          // get parent map
          Map<Object, Object> _map = mapLevels.get(n-1);
          // The previous key's scalar value in the parent map is replaced by the new sub-map, so a
          // value on a row followed by a deeper row is lost.
          _map.put(_key, map_);
          
          // The stack size equals the deepest open level plus one, which lets mapLevels.get(level)
          // find the target map.
          mapLevels.add(map_);
        }
      }
     
      _key = key;
      _level = level;
      index += 1;
    }
    return map;
  }
  
  @XLFunction(category = "AC.dataparser", 
      help = "convert map into an array of size nx2 where each row includes a pair (key, value)", 
      argHelp = {
      "Map<Object, Object> map - map input object"})
  public static Object[][] mapToArray(Map<Object, Object> map) throws ServerException{
    
    List<Object[]> data = mapToList(map);
    
    int n = data.size();
    Object[][] _data = new Object[n][2];
    
    int i = 0;
    for (Object[] rec : data) {
      _data[i] = rec;
      i += 1;
    }
    
    return _data;
  }
  
  @XLFunction(category = "AC.dataparser", 
      help = "convert map into an list of size n where each list element is an array of size 2 " +
      		"with a pair (key, value)", 
      argHelp = {
      "Map<Object, Object> map - map input object"})
  public static List<Object[]> mapToList(Map<Object, Object> map) throws ServerException {
    List<Object[]> data = new ArrayList<Object[]>();
    int level = 0;
    parseMapToList(map, data, level);
    return data;
  }
  
  protected static void parseMapToList(
      Map<Object, Object> map, List<Object[]> data, int level) throws ServerException {

    String slevel = setKeyLevel(level);
    
    for (Object key: map.keySet()) {
      
      Object value = map.get(key);
      
      Object[] rec = new Object[2];
      data.add(rec);
      
      // Nested keys are written as the level chars, a space, then the key, which arrayToMap reads
      // back to the same level.
      rec[0] = level == 0 ? key : slevel + " " + key;
      
      if (value instanceof Map) {
        
        // A sub-map row gets an empty value, and its entries follow as the next rows one level
        // deeper.
        rec[1] = "";
        parseMapToList((Map<Object, Object>) value, data, level+1);
      } else {
        rec[1] = value;
      }
    }
  }
  
  protected static int getKeyLevel(Object key) {
    
    String _key = key.toString().trim();
    int level = 0;
    
    for (char c: _key.toCharArray()) {
      
      // Only leading level chars count; ">a>b" has level 1.
      if (c == MAP_LEVEL_CHAR) {
        level += 1;
      } else {
        return level;
      }
    }
    
    return level;
  }
  
  protected static String setKeyLevel(int level) {
    StringBuilder slevel = new StringBuilder("");
    // For level 2 this gives ">>"; level 0 gives an empty prefix.
    for (int i = 0; i < level; i++) slevel.append(MAP_LEVEL_CHAR);
    return slevel.toString();
  }
}
