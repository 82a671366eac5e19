/*
 * Narrows a map to the entries whose key, and optionally value, has an exact runtime class. The
 * result is a new LinkedHashMap that keeps the input's iteration order.
 */
package jkr.parser.lib.server.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServerFilter 
{
    @SuppressWarnings("unchecked")
    public static <X, Y> Map<X, Y> filter(Map<?, Y> map, Class<X> clsX)
    {
        Map<X, Y> _map = new LinkedHashMap<X, Y>();
        
        for (Object key : map.keySet())
        {
            Y value = map.get(key);
            
            if (key != null)
            {
                // Requires an exact class match, so subclasses are excluded: Integer keys do not
                // pass for Number.class. Null keys are dropped.
                if (key.getClass().equals(clsX))
                {
                    _map.put((X)key, value);
                }
            }
        }
        
        return _map;
    }
    
    @SuppressWarnings("unchecked")
    public static <X, Y> Map<X, Y> filter(Map<?, ?> map, Class<X> clsX, Class<Y> clsY)
    {
        Map<X, Y> _map = new LinkedHashMap<X, Y>();
        
        for (Object key : map.keySet())
        {
            Object value = map.get(key);
            
            // Entries with a null key or a null value are dropped, and both classes must match
            // exactly.
            if (key != null && value != null)
            {
                if (key.getClass().equals(clsX) && value.getClass().equals(clsY))
                 {
                     _map.put((X)key, (Y)value);
                 }
            }
        }
        
        return _map;
    }

}
