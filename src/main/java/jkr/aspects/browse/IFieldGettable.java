/*
 * Exposes named fields for reading, each as a single value, an array or a map, holding either
 * strings or nested IFieldGettable objects. getNames lists the field names, and the six TYPE_
 * constants match the six typed getters by shape.
 */
package jkr.aspects.browse;

import java.util.HashMap;
import java.util.List;

public interface IFieldGettable{

	public static final String TYPE_STRING = "string";
	public static final String TYPE_GETTABLE = "gettable";
	public static final String TYPE_STRING_ARRAY = "string_array";
	public static final String TYPE_GETTABLE_ARRAY = "gettable_array";
	public static final String TYPE_STRING_MAP = "string_map";
	public static final String TYPE_GETTABLE_MAP = "gettable_map";
	
	public List<String> getNames();
	
	public String getType(String name);
	
	public String getStrValue(String name);
	
	public IFieldGettable getGettableValue(String name);
	
	public String[] getStrValuesArray(String name);
	
	public IFieldGettable[] getGettableValuesArray(String name);
	
	public HashMap<String,String> getStrValuesMap(String name);
	
	public HashMap<String,IFieldGettable> getGettableValuesMap(String name);
	
	public String getVariableName();
}
