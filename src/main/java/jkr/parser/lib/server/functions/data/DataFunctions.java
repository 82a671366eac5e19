/*
 * Static functions exported to Excel through XLFunction annotations turn spreadsheet ranges into
 * lists and maps and back. map trims the pairs and drops null keys, then builds either a flat
 * insertion-ordered map or a multi-level one through MapParserFunctions.arrayToMap; listmap calls
 * map once per value row. _get goes the other way, turning maps into arrays through
 * MapParserFunctions.mapToArray or MapConverter and handing lists to an inherited two-argument
 * _get. The remaining functions copy, sort, merge, count, index and measure lists and maps, and
 * each returns a new container.
 */
package jkr.parser.lib.server.functions.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.core.utils.converter.ArrayConverter;
import jkr.core.utils.converter.MapConverter;
import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.FilterUtils;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;

/**
 * <p>Description: data functions; static methods that are exported to the Excel spread sheet</p>
 */
public class DataFunctions extends ServerFunctions {

  // key value that requests parsing a map into a multi-level key/value array
  public static String KEY_PARSE = "parse";

  @XLFunction(category = "AC.data", 
      help = "Create a map keys=>value object. " +
      "Keys can model multi-level map keys. In this acse the method parses the keys and creates " +
      "a multi-level output map object. Null keys are skipped.", 
      argHelp = {
          "keys - list of keys",
          "values - list of values",
          "parse - if 1 then the mapping is parsed into multiple level mapping (based on the keys structure)",
      })
  public static Map<Object, Object> map(
      Object[] keys, Object[] values, Number parse) throws ServerException {
      
    // values is indexed at every key position, so it must be at least as long as keys; null keys
    // are counted first so the pair table can be sized exactly.
    int n = keys.length;
    
    // find number of non-null keys
    int _n = 0;
    for (int i = 0; i < n; i++) {
      if (keys[i] != null) _n += 1;
    }
    
    // create array for non-null keys elements
    Object[][] data = new Object[_n][2];
    
    // create table of {keys, values} and drop null keys
    int _i = 0;
    for (int i = 0; i < n; i++) {
      if (keys[i] != null) {
        // Keys and values are trimmed when they are Strings, so keys that differ only in
        // surrounding whitespace collide; for example keys {"a", null, " b "} with values {1, 2,
        // "x "} give {a=1, b=x}.
        data[_i][0] = keys[i] instanceof String ? ((String) keys[i]).trim() : keys[i];
        data[_i][1] = values[i] instanceof String ? ((String) values[i]).trim() : values[i];
        _i += 1;
      }
    }
    
    // parse the mapping into multiple level map
    if (parse != null && parse.intValue() > 0) {
      // arrayToMap reads leading '>' chars as nesting depth and throws ServerException on a bad
      // structure; for example rows ("a", "") and ("> x", 1) give {a={x=1}}, because the nested
      // map replaces the blank value of "a".
      Map<Object, Object> map = MapParserFunctions.arrayToMap(data);
      return map;
    }
    
    // In the flat case a repeated key keeps its first position but takes the last value.
    Map<Object, Object> map = new LinkedHashMap<Object, Object>(); 
    for (int i = 0; i < _n; i++) {
      map.put(data[i][0], data[i][1]);
    }
    return map;
  }
  
  @XLFunction(category = "AC.data", 
      help = "create a list of n points distributed uniformly on the interval [a, b]", 
      argHelp = {
      "a - minimum value of the range",
      "b - maximum value of the range",
      "n - number of points in the list"})
  public static List<Double> list_lin_x(Number a, Number b, Number n) throws ServerException{
    
    List<Double> lst = new ArrayList<Double>();
    
    // The step divides the range into n-1 gaps and the points are built by repeated addition, so
    // a=0, b=1, n=5 gives 0, 0.25, 0.5, 0.75, 1.0; with n=1 only a is returned, and n<=0 gives an
    // empty list.
    Double dx = (b.doubleValue() - a.doubleValue()) / (n.intValue() - 1);
    Double x = a.doubleValue();
    for (int i = 0; i < n.intValue(); i++) {
      lst.add(x);
      x = x + dx;
    }
    
    return lst;
  }
  
  @XLFunction(category = "AC.data", 
      help = "create a list of objects", 
      argHelp = {
      "Object[] data - array of objects",
      "isNumeric - if 1, then blank or non-numeric elements are replaced with Double.NaN values",
      "skipBlank - if 1, then all blank cells data is excluded from the list"})
  public static List<Object> list_x(Object[] data, Number isNumeric, Number skipBlanks) 
      throws ServerException{
    
    List<Object> lst = new ArrayList<Object>();
    
    for (Object xi : data) {
      
      // With skipBlanks > 0, null and whitespace-only entries are dropped; otherwise every entry
      // is kept. Both Number flags must be non-null, since intValue is called on them.
      if ((skipBlanks.intValue() > 0 && xi != null && !xi.toString().trim().equals("")) ||
          skipBlanks.intValue() <= 0) {
      
        if (isNumeric.intValue() > 0) {
          // Any non-Number, including numeric text such as "3", becomes NaN; for example {1, " ",
          // null, "a "} with skipBlanks 1 and isNumeric 0 gives [1, "a"].
          lst.add((xi instanceof Number) ? xi : Double.NaN);
        } else {
          lst.add((xi instanceof String) ? ((String) xi).trim() : xi);
        }
      }
    }
    
    return lst;
  }
  
  @XLFunction(category = "AC.data", 
      help = "create a list of objects", 
      argHelp = {
      "data - multiple list of arguments included in the list"})
  public static List<Object> _list_x(Object... data) throws ServerException{
    
    List<Object> lst = new ArrayList<Object>();
    
    for (Object xi : data) {
      
      // Each argument becomes one element as passed, without trimming or flattening.
      lst.add(xi);
    }
    return lst;
  }
  
  @XLFunction(category = "AC.data", 
      help = "create two-dimensional list from two-dimensional array of objecs", 
      argHelp = {
      "data - array of objects",
      "transposed - if 1, then the created two-dimensional list is transposed"})
  public static List<List<Object>> list_xx(Object[][] data, Number transposed) throws ServerException{
    
    List<List<Object>> Y = new ArrayList<List<Object>>();
    
    // Each row of the array is copied into its own list, so ragged rows keep their lengths.
    for (Object[] Xi : data) {
      
      List<Object> Yi = new ArrayList<Object>();
      
      for (Object Xij : Xi) {
        
        Yi.add(Xij);
      }
      
      Y.add(Yi);
    }
    
    if (transposed.intValue() > 0) {
      // The rows are transposed only after the copy, through TableConverter with a null argument.
      Y = TableConverter.transposeList(Y, null);
    }
    
    return Y;
  }
  
  // ======= Map Functions ========
  
  @XLFunction(category = "AC.data", 
      help = "create a list of map objects: {keys=>values[i]}", 
      argHelp = {
      "keys - array of key objects",
      "values - two dimensional array of value objects",
      "parse - if 1 then the mapping is parsed into multiple level mapping (based on the keys structure)",
      })
  public static List<Map<Object, Object>> listmap(
      Object[] keys, Object[][] values, Number parse) throws ServerException {
      
    List<Map<Object, Object>> lmap = new ArrayList<Map<Object, Object>>(); 
 
    int n = keys.length;
    // transpose value array if it does not match the key length
    if (values[0].length != n) {
      // If the first row does not match the key count, the array is transposed, so records may be
      // laid out as rows or as columns; for example 3 keys with a 3x2 array become two rows of
      // three and yield two maps. A square array is always read row by row.
      values = ArrayConverter.transpose(values);
    }
    
    for (Object[] ivalues: values) {
      
      // Each row goes through map, so trimming, null-key dropping and the parse option apply per
      // record.
      Map<Object, Object> map = map(keys, ivalues, parse);
      lmap.add(map);
    }
    
    return lmap;
  }
  
  @XLFunction(category = "AC.data", 
      help = "create a map from keys to multiple object sets: {keys=>{values}}", 
      argHelp = {
      "keys - array of key objects",
      "values - array of value objects",
      })
  public static Map<Object, Set<Object>> mapn(
      Object[] keys, Object[] values) throws ServerException {
    
    Map<Object, Set<Object>> map = new LinkedHashMap<Object, Set<Object>>();
    
    int n = keys.length;
    for (int i = 0; i < n; i++) {
      
      Object key = keys[i];
      Object value = values[i];
      
      // Pairs with a null key or a null value are skipped, repeated values under one key collapse
      // into its LinkedHashSet, and keys keep first-seen order.
      if (key != null && value != null) {
        
        if (!map.containsKey(key)) {
          map.put(key, new LinkedHashSet<Object>());
        }
        map.get(key).add(value);
      }
    }
    return map;
  }
  
  // ====== list / map utilities methods ======
  
  @XLFunction(category = "AC.data", 
      help = "merge list or map objects", 
      argHelp = {
      "X1 - list of merged objects, where each element is either a list or a map"})
  public static Object merge(List<Object> X) throws ServerException {
    
    // ==== list ====
    
    if (X.get(0) instanceof List<?>) {
      
      // The branch is chosen from the first element only, and every later element is cast to the
      // same type.
      List<Object> Y = new ArrayList<Object>();
      for (Object Xi: X) {
        // The elements of the inner lists are appended in order, giving one flat list.
        Y.addAll((List<Object>) Xi);
      }
      return Y;
      
    // ==== map ====
      
    } else if (X.get(0) instanceof Map<?, ?>) {
      
      // Maps are merged in list order, so a later map overwrites the value of a shared key while
      // the key keeps its first position.
      Map<Object, Object> Y = new LinkedHashMap<Object, Object>();
      for (Object Xi: X) {

        Map<Object, Object> _Xi = (Map<Object, Object>) Xi;
        for (Object key: _Xi.keySet()) {
          Y.put(key, _Xi.get(key));
        }
      }
      return Y;
    }
    
    // A first element that is neither a list nor a map yields null.
    return null;
  }
  
  @XLFunction(category = "AC.data", 
      help = "filter the rows of two-dimensional array of data by keyword in column with agiven index", 
      argHelp = {
      "data - two-dimensional array of data",
      "index - column index",
      "keyword - keyword to filter data"})
  public static List<List<Object>> filter(
      List<List<Object>> data, Number index, String keyword) {
    
    // The column index is passed on as an int, and matching is done entirely by FilterUtils.
    List<List<Object>> _data = FilterUtils.filterByKeyword(data, index.intValue(), keyword);
    return _data;
  }
  
  @XLFunction(category = "AC.data", 
      help = "copy and sort a list data", 
      argHelp = {
      "x - input list of data"})
  public static <E extends Comparable<E>> List<E> sort(List<E> x) {
    // Sorting works on a copy, so the caller's list keeps its order; elements are ordered by their
    // natural compareTo.
    List<E> y = copy(x);
    Collections.sort(y);
    return y;
  }
  
  @XLFunction(category = "AC.data", 
      help = "copy a list of data", 
      argHelp = {
      "x - input list of data"})
  public static <E> List<E> copy(List<E> x) {
    
    // The copy is shallow: the new list holds the same element objects.
    List<E> y = new ArrayList<E>();
    for (E xi: x) {
      y.add(xi);
    }
    
    return y;
  }
  
  @XLFunction(category = "AC.data", 
      help = "get element of data object (by key for a map and by index for a list)", 
      argHelp = {
      "obj - data object (a map or a list)",
      "key - a key object (if data is a map) or int if data is a list)"})
  public static Object element(Object obj, Object key) {
 
    if (obj instanceof Map<?, ?>) return ((Map<?, ?>) obj).get(key);
    else if (obj instanceof List<?>) return ((List<?>) obj).get(((Number) key).intValue());
    // An object that is neither a map nor a list gives the Integer -1 rather than null.
    return -1;
  }
  
  @XLFunction(category = "AC.data", 
      help = "return data object size, where object is a map or a list", 
      argHelp = {
      "obj - data object",
      "dim - used for lists and equals 1 for number of list rows and 2 for number of list columns"})
  public static Object size(Object obj, Number dim) {
 
    // For a map, dim is ignored and the entry count is returned; for a list, TableConverter picks
    // rows or columns from dim.
    if (obj instanceof Map<?, ?>) return ((Map<?, ?>) obj).size();
    else if (obj instanceof List<?>) return TableConverter.getListDimension((List<?>) obj, dim.intValue());
    return -1;
  }
  
  @XLFunction(category = "AC.data", 
      help = "return map: object => count(object) that counts number of times object is found in the list", 
      argHelp = {
      "data - list of objects that are being counted"})
  public static Map<Object, Integer> count(List<Object> data) {
    
    Map<Object, Integer> count = new LinkedHashMap<Object, Integer>();
    
    for (Object xi: data) {
      
      // Elements are matched by equals and hashCode, and keys appear in first-seen order; for
      // example [a, b, a] gives {a=2, b=1}.
      if (count.containsKey(xi)) {
        count.put(xi, count.get(xi) + 1);
      } else {
        count.put(xi, 1);
      }
    }
    return count;
  }
  
  // ========= map conversion methods
  
  @XLFunction(category = "AC.data", 
      help = "return the data object field by key. " +
      		"If data is a list it is converted to array[], " +
      		"if data is a map it is converted to [keys, values] array or is parsed to array[][] if map depth exceeds 1 " +
      		"(is of the form key-1=>{key-2=>...})", 
      argHelp = {
      "data - data object",
      "String key - field key (typically blank)",
      "transpose - if 1 and data is a two-dimensional list, then the list is converted to two-dimensional array and is transposed"})
  public static Object _get(Object data, String key, Number transpose) throws ServerException {
    
    if (data instanceof Map<?, ?>) {
      
      // key may be null (blank); only the exact value "parse" selects the
      // multi-level conversion.
      if (KEY_PARSE.equals(key)) {
        Object _data = MapParserFunctions.mapToArray((Map<Object, Object>) data);
        return _data;
      }
      
      // Without parsing, a one-level map gives its [key, value] rows; a deeper map is flattened by
      // MapConverter with an empty-string argument and returned as a 2D array.
      if (MapConverter.getMapDimension((Map) data) == 1) {
        return MapConverter.asKeyValueArray((Map) data);
      }
      List<List<Object>> _data = MapConverter.asList((Map) data, "");
      return ArrayConverter.listToArray2(_data);
      
    } else if (data instanceof List<?>) {
      // A list is handed to the two-argument _get inherited from ServerFunctions, which applies
      // the transpose flag.
      return _get(data, transpose);
    }
    
    // Any other value, including null, is returned unchanged.
    return data;
  }
}
