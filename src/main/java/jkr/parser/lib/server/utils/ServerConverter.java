package jkr.parser.lib.server.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.ArrayConverter;
import jkr.core.utils.converter.MapConverter;
import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.DateUtils;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.server.exception.ServerException;

public class ServerConverter
{
    /**
     * Numbers are widened with doubleValue; anything else is parsed from its trimmed text, so "
     * 3.5 " gives 3.5 and "abc" gives xnull.
     */
    public static Double toDouble(Object x, Double xnull)
    {
        Double _x = xnull;
        
        if (x == null) return _x;

        if (x instanceof Number)
        {
            Number _xi = (Number)x;
            _x = _xi.doubleValue();
        }
        else
        {
            String sx = x.toString().trim();
    
            try
            {
                Double _xi = Double.parseDouble(sx);
                _x = _xi;
            }
            catch(NumberFormatException e)
            {
                _x = xnull;
            }
        }

        return _x;
    }
    
    public static String toString(Object x, String xnull)
    {
        String sx = (x == null) ? xnull : x.toString().trim();

        return sx;
    }
    
    /**
     * Reads a Number as an Excel serial date and anything else as CSV date text; if DateUtils
     * yields null, xnull is returned.
     */
    public static Date toDate(Object x, Date xnull)
    {
        if (x == null) return xnull;

        if (x instanceof Number)
        {
            Number _x = (Number)x;
            Date date = DateUtils.convertNumberExcelToDateJava(_x.doubleValue());
            
            return (date == null) ? xnull : date;
        }
        else
        {
            String sx = x.toString().trim();
    
            Date date = DateUtils.convertDateCsvToJava(sx, null);
            
            return (date == null) ? xnull : date;
        }
    }
    
    /**
     * Null cells become xnull, but a null array throws.
     */
    public static String[] toString(Object[] x, String xnull)
    {
        int n = x.length;
        
        String[] _x = new String[n];
        
        for (int i = 0; i < n; i++)
        {
            _x[i] = toString(x[i], xnull);
        }
        
        return _x;
    }

    public static Double[] toDouble(Object[] x, Double xnull)
    {
        int n = x.length;
        
        Double[] _x = new Double[n];
        
        for (int i = 0; i < n; i++)
        {
            _x[i] = toDouble(x[i], xnull);
        }
        
        return _x;
    }
    
    /**
     * Flattens a table column by column: with n rows, cell [i][j] goes to i + n*j, so in a 2x3
     * table [1][0] lands at 1 and [0][1] at 2. The width comes from the first row. An empty table
     * or a row shorter than the first throws, and extra cells in longer rows are dropped.
     */
    public static Object[] toObject(Object[][] x)
    {
        int n = x.length;
        int m = x[0].length;
        
        Object[] _x = new Object[n*m];
        
        for (int j = 0; j < m; j++)
        {
            for (int i = 0; i < n; i++)
            {
                _x[i + n*j] = x[i][j];
            }
        }
        
        return _x;
    }
    
    /**
     * Each row keeps its own length, so a jagged table stays jagged.
     */
    public static String[][] toString(Object[][] x, String xnull)
    {
        int n = x.length;
        
        String[][] _x = new String[n][];
        
        for (int i = 0; i < n; i++)
        {
            _x[i] = toString(x[i], xnull);
        }
        
        return _x;
    }

    public static Double[][] toDouble(Object[][] x, Double xnull)
    {
        int n = x.length;
        
        Double[][] _x = new Double[n][];
        
        for (int i = 0; i < n; i++)
        {
            _x[i] = toDouble(x[i], xnull);
        }
        
        return _x;
    }

    public static Date[] toDate(Object[] x, Date xnull)
    {
        int n = x.length;
        
        Date[] _x = new Date[n];
        
        for (int i = 0; i < n; i++)
        {
            _x[i] = toDate(x[i], xnull);
        }
        
        return _x;
    }
    
    /**
     * Copies the elements into an array typed by the class of the first non-null element, provided
     * every other non-null element is an instance of it; otherwise the type is Object. {"a", null,
     * "b"} gives a String[3], {1, 2.0} (Integer, then Double) gives Object[], and all nulls give
     * Object[].
     */
    @SuppressWarnings("unchecked")
    public static <X> X[] toX(Object[] x)
    {
        int n = x.length;
     
        Class<?> cls = null;
        
        for (Object xi : x)
        {
            if (xi == null) continue;
            
            if (cls == null) cls = xi.getClass();
            else
            if (!cls.isInstance(xi)) { cls = Object.class; break; }
        }
        
        Object[] _x = (Object[])Array.newInstance((cls == null) ? Object.class : cls, n); 
        
        for (int i = 0; i < n; i++)
        {
            _x[i] = x[i];
        }
        
        return (X[])_x;
    }
    
    /**
     * Replaces each Date with its Excel serial number and leaves other values, nulls included,
     * unchanged; toList2 does the same row by row.
     */
    public static List<Object> toList1(List<Object> x)
    {
        List<Object> y = new ArrayList<Object>();
        
        for (Object xi : x)
        {
            Object yi = (xi instanceof Date)
                        ? DateUtils.convertDateJavaToNumberExcel((Date)xi)
                        : xi;

            y.add(yi);
        }
        
        return y;
    }
    
    public static List<List<Object>> toList2(List<List<Object>> x)
    {
        List<List<Object>> y = new ArrayList<List<Object>>();
        
        for (List<Object> xi : x)
        {
            List<Object> yi = toList1(xi);
            
            y.add(yi);
        }
        
        return y;
    }

    public static <X> List<List<X>> toList(Object[][] x, Class<X> cls, Object xnull) 
    {
        List<List<X>> y = new ArrayList<List<X>>();
        
        for (Object[] xi : x)
        {
            List<X> yi = toList(xi, cls, xnull);
            
            y.add(yi);
        }
        
        return y;
    }    

    /**
     * Picks the converter by exact class: String, Number (giving Doubles) and Date use the
     * fallback, which must be of that type or the cast throws. Any other class, Integer included,
     * keeps the values as they are in an array typed by toX. Every branch ends in toList(X[]),
     * which trims strings.
     */
    public static <X> List<X> toList(Object[] x, Class<X> cls, Object xnull) 
    {
        if (cls.equals(String.class))
            return (List<X>)toList(toString(x, (String)xnull));
        else
        if (cls.equals(Number.class))
            return (List<X>)toList(toDouble(x, (Double)xnull));
        else
        if (cls.equals(Date.class))
            return (List<X>)toList(toDate(x, (Date)xnull));
        else
            return (List<X>)toList((Object[])toX(x));
    }
    
    /**
     * A List is returned unchanged and an Object[] goes through toList(X[]). Any other value, null
     * included, becomes a one-element list.
     */
    @SuppressWarnings("unchecked")
    public static <X> List<X> toList(Object x) 
    {
        if (x instanceof List)
            return (List<X>)x;
        
        if (x instanceof Object[])
            return (List<X>)toList((Object[])x);
        
        if (x instanceof Object[][])
            return (List<X>)toList((Object[][])x);
        
        
        List<X> _x= new ArrayList<X>();
        
        _x.add((X)x);
        
        return _x;
    }

    public static <X> List<X> toList(X[] x) 
    {
        List<Object> y = ArrayConverter.arrayToList(x);

        List<X> _y = new ArrayList<X>();
        
        for (Object xi : y)
        {
            // Trims strings on the way in; other values are added unchanged.
            _y.add((xi instanceof String) ? (X)((String)xi).trim() : (X)xi);
        }
                
        return _y;
    }
    
    /**
     * Transposing is done on the list form, after the array has been converted.
     */
    public static <X> List<List<X>> toList(X[][] x, boolean transpose) 
    {
        List<List<X>> y = ArrayConverter.arrayToList(x);
        
        if (transpose)
        {
            y = TableConverter.transposeList(y, null);
        }

        return y;
    }
    
    /**
     * Flattens row by row, dropping null cells and cells whose text is exactly empty; a cell
     * holding " " is kept.
     */
    public static <X> List<X> toList(X[][] x) 
    {
        List<X> y = new ArrayList<X>();
        
        for (Object[] xi : x)
        {
            for (Object xij : xi)
            {
                if (xij != null && !xij.toString().equals(""))
                    y.add((X)xij);
            }
        }
                
        return y;
    }

    /**
     * Writes each inner entry as "key. index: value": key "a", index 2, value "v" give "a. 2: v".
     * Entries follow the maps' own iteration order.
     */
    public static List<String> toList(Map<String, Map<Integer, String>> map)
    {
        List<String> out = new ArrayList<String>();
        
        for (String key : map.keySet())
        {
            Map<Integer, String> value = map.get(key);
            
            for (Integer index : value.keySet())
            {
                String ivalue = key+ ". " + index + ": " + value.get(index);
              
                out.add(ivalue);
            }
        }

        return out;
    }
    
    /**
     * Returns the index of the first String, or -1 if there is none; hasNumber below does the same
     * for Number.
     */
    public static <X> int hasString(Object[] x)
    {
        int i = 0;
        
        for (Object xi : x)
        {
            if (xi instanceof String) return i;
            
            i++;
        }
        
        return -1;
    }

    public static <X> int hasNumber(Object[] x)
    {
        int i = 0;
        
        for (Object xi : x)
        {
            if (xi instanceof Number) return i;
            
            i++;
        }
        
        return -1;
    }
    
    /**
     * Converts lists and maps by their dimension. Dimension 1 gives a flat array, or key/value
     * rows for a map; dimension 2 gives a table; any other dimension throws ServerException. A
     * two-dimensional list is passed through setRectangular with "" as filler. An ITableElement
     * becomes a table, and null or any other type gives null.
     */
    public static Object toArray(Object value)
    throws ServerException
    {
        if (value != null)
        {
            if (value instanceof List)
            {
                int dim = TableConverter.getListDimension((List<?>)value);
                
                if (dim == 1)
                {
                    Object[] array = ArrayConverter.listToArray((List<?>)value);
                    
                    return array;
                }
                else
                if (dim == 2)
                {
                    Object[][] array = ArrayConverter.listToArray2((List)value);
                    
                	array = ArrayConverter.setRectangular(array, "");
                	
                    return array;
                }
                else
                {
                    throw new ServerException("Dimension of the list exceeds 2. Cannot convert to array.");
                }
            }
            else
            if (value instanceof Map)
            {
                int dim = MapConverter.getMapDimension((Map<?, ?>)value);
                
                if (dim == 1)
                {
                    Object[][] array = MapConverter.asKeyValueArray((Map)value);
                    
                    return array;
                }
                else
                if (dim == 2)
                {
                    List<List<Object>> array = MapConverter.asList((Map)value, "");
                    
                    Object[][] _array = ArrayConverter.listToArray2(array);
                    
                    return _array;
                }
                else
                {
                    throw new ServerException("Dimension of the map exceeds 2. Cannot convert to array.");
                }
            }
            else
            if (value instanceof ITableElement)
            {
                Object[][] array = TableConverter.tableToArray((ITableElement)value, null);
                
                return array;
            }
        }
        
        return null;
    }

	/**
	 * Loops over keys, so values must be at least as long. A repeated key keeps its first position
	 * in the order but takes the later value.
	 */
	public static Map<Double, Double> toMap(Double[] keys, Double[] values)
	{
		Map<Double, Double> map = new LinkedHashMap<Double, Double>();
		
		for (int i = 0; i < keys.length; i++)
		{
			map.put(keys[i], values[i]);
		}
		
		return map;
	}

	public static <X,Y> Map<X, Y> toMap(X[] keys, Y[] values)
	{
		Map<X, Y> map = new LinkedHashMap<X, Y>();
		
		for (int i = 0; i < keys.length; i++)
		{
			map.put(keys[i], values[i]);
		}
		
		return map;
	}

    /**
     * Builds one map per row of values, each pairing the shared keys with that row.
     */
    public static List<Map<Double, Double>> toListMap(Double[] keys, Double[][] values)
    {
    	List<Map<Double, Double>> map = new ArrayList<Map<Double, Double>>();
    	
    	for (int i = 0; i < values.length; i++)
    	{
    		Map<Double, Double> _map = toMap(keys, values[i]);
    		map.add(_map);
    	}
    	
    	return map;
    }
    
    public static List<Double> toDouble(List<Number> x)
    {
        List<Double> _x = new ArrayList<Double>();
     
        for (Number xi : x)
        {
            _x.add(xi.doubleValue());
        }
        
        return _x;
    }
    
    /**
     * intValue truncates toward zero, so 2.7 gives 2 and -2.7 gives -2; a null element throws.
     */
    public static List<Integer> toInteger(List<Number> x)
    {
        List<Integer> _x = new ArrayList<Integer>();
     
        for (Number xi : x)
        {
            _x.add(xi.intValue());
        }
        
        return _x;
    }

    /**
     * Reads each number as an Excel serial date.
     */
    public static List<Date> toDate(List<Number> x)
    {
        List<Date> _x = new ArrayList<Date>();
     
        for (Number xi : x)
        {
            Date _xi = DateUtils.convertNumberExcelToDateJava(xi.doubleValue());
            _x.add(_xi);
        }
        
        return _x;
    }

    /**
     * Keys are truncated with intValue, so 1.2 and 1.7 both become 1 and the later entry's value
     * wins.
     */
    public static <X> Map<Integer, X> keysToInt(Map<Number, X> x)
    {
        Map<Integer, X> _x = new LinkedHashMap<Integer, X>();
        
        for (Number key : x.keySet())
        {
            X value = x.get(key);
            
            _x.put(key.intValue(), value);
        }

        return _x;
    }

    public static <X> Map<X, Integer> valuesToInt(Map<X, Number> x)
    {
        Map<X, Integer> _x = new LinkedHashMap<X, Integer>();
        
        for (X key : x.keySet())
        {
            Number value = x.get(key);
            
            _x.put(key, value.intValue());
        }

        return _x;
    }
}
