/*
 * Turns nested Lists, Maps and IFunctionX functions into nested LinkedHashMaps, with one map level
 * per nesting level. The recursive walk takes list keys from a level -> key-list table, keeps the
 * keys of maps, and evaluates functions over every combination of the keys of their levels. A
 * shared level -> flag map records the levels where a Map was met. After the walk, the keys at
 * those levels are rewritten across all branches through CollectionUtils.matchComparableList. The
 * other helpers build or measure plain maps.
 */
package jkr.datalink.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

public class Converter {

    /**
     * Convert object to map. keys: level -> index list.
     *
     * @param keys     level -> index list
     */
    public Map convertObjectToMap(Object obj, Map<Integer, List> keys) {
        // Every level starts unflagged; processMap flags the levels where a Map was met, and only
        // flagged levels get their keys replaced once the whole tree is built.
        Map<Integer, Boolean> replaceKeys = new LinkedHashMap<Integer, Boolean>();
        for (int level : keys.keySet()) {
            replaceKeys.put(level, false);
        }

        Map x = convertObjectToMap(obj, keys, 0, replaceKeys);

        replaceMapKeys(x, keys, replaceKeys);

        return x;
    }

    public <X> Map<X, Object> createSimpleMap(Object obj, List<X> keys) {
        Map<X, Object> map = new LinkedHashMap<X, Object>();

        for (X x : keys) {
            map.put(x, obj);
        }
        return map;
    }

    /**
     * Both bounds are inclusive: iStart=2, iEnd=4 gives {2:obj, 3:obj, 4:obj}, and iStart > iEnd
     * gives an empty map.
     */
    public Map<Integer, Object> createSimpleMap(Object obj, int iStart, int iEnd) {
        Map<Integer, Object> map = new LinkedHashMap<Integer, Object>();

        for (int i = iStart; i <= iEnd; ++i) {
            map.put(i, obj);
        }
        return map;
    }

    protected Map convertObjectToMap(Object obj, Map<Integer, List> keys, int level, Map<Integer, Boolean> replaceKeys) {
        Object value = null;
        if (obj instanceof List) {
            value = processList((List) obj, keys, level, replaceKeys);
        } else if (obj instanceof Map) {
            value = processMap((Map) obj, keys, level, replaceKeys);
        } else if (obj instanceof IFunctionX) {
            value = processFunction((IFunctionX) obj, keys, level, replaceKeys);
        }
        // Any other type leaves value null, so a leaf obj returns null.
        return (Map) value;
    }

    protected Object processObject(Object v, Map<Integer, List> keys, int level, Map<Integer, Boolean> replaceKeys) {
        return v;
    }

    protected Map processList(List obj, Map<Integer, List> keys, int level, Map<Integer, Boolean> replaceKeys) {
        Map map = new LinkedHashMap();
        List _keys = keys.get(level);
        Iterator iter = obj.iterator();
        // This level's key list drives the loop and is paired with the elements in order: [5,7]
        // with keys {0:[a,b]} gives {a:5, b:7}. Extra elements are dropped, and a key list longer
        // than the list makes iter.next() throw NoSuchElementException.
        for (Object _key : _keys) {
            Object vi = iter.next();
            Object yi = isCompositeObject(vi) ? convertObjectToMap(vi,keys, level+1, replaceKeys) : processObject(vi, keys, level+1, replaceKeys);
            map.put(_key, yi);
        }
        return map;
    }

    protected Map processMap(Map obj, Map<Integer, List> keys, int level, Map<Integer, Boolean> replaceKeys) {
        Map map = new LinkedHashMap();
        for (Object _key : obj.keySet()) {
            Object vi = obj.get(_key);
            Object yi = isCompositeObject(vi) ? convertObjectToMap(vi,keys, level+1, replaceKeys) : processObject(vi, keys, level+1, replaceKeys);
            map.put(_key, yi);
        }
        replaceKeys.put(level,true);
        return map;
    }

    protected Map processFunction(IFunctionX<List<Object>,Object> obj, Map<Integer, List> keys, int level, Map<Integer, Boolean> replaceKeys) {
        Map map = new LinkedHashMap();
        // Argument i takes its keys from level level+i, so the function spans xdim consecutive
        // levels; args is pre-filled so each argument can be set by position.
        int xdim = (Integer) obj.getParameter("xdim");

        List<List<Object>> _keys = new ArrayList<List<Object>>();
        for (int i=0; i<xdim; i++) {
            List<Object> _ikeys = keys.get(level+i);
            _keys.add(_ikeys);
        }

        List<Object> args = new ArrayList<Object>();
        for (int i=0; i<xdim; ++i) {
            args.add(0D);
        }
        processFunction(obj, keys, _keys, 0, args, map, replaceKeys, level);

        return map;
    }

    protected void processFunction(IFunctionX<List<Object>,Object> obj, Map<Integer, List> keys, List<List<Object>> _keys, int level, List<Object> args, Map map, Map<Integer, Boolean> replaceKeys) {
        processFunction(obj, keys, _keys, level, args, map, replaceKeys, 0);
    }

    /**
     * Works depth-first over the key lists, setting one argument per recursion step; the last step
     * evaluates the function and stores the result under the whole argument path. Key lists [1,2]
     * and [10] give {1.0:{10.0:f(1,10)}, 2.0:{10.0:f(2,10)}}. Keys must be Numbers.
     */
    private void processFunction(IFunctionX<List<Object>,Object> obj, Map<Integer, List> keys, List<List<Object>> _keys, int level, List<Object> args, Map map, Map<Integer, Boolean> replaceKeys, int baseLevel) {
        int nkeys = _keys.size();
        for (Object key : _keys.get(level)) {
            args.set(level,((Number)key).doubleValue());
            if (level==nkeys-1) {
                Object v = obj.value(args);
                // Nested results continue after the function's own levels.
                v = isCompositeObject(v) ? convertObjectToMap(v,keys,baseLevel+nkeys, replaceKeys) : processObject(v, keys, baseLevel+nkeys, replaceKeys);
                addMapValue(map, args, v);
            } else {
                processFunction(obj, keys, _keys, level+1, args, map, replaceKeys, baseLevel);
            }
        }
    }

    protected boolean isCompositeObject(Object v) {
        boolean b = v instanceof List || v instanceof Map || v instanceof IFunctionX;
        return b;
    }

    /**
     * Walks args as a key path, reusing or creating inner LinkedHashMaps for all but the last
     * argument, which receives v: args [1.0,2.0] gives map{1.0:{2.0:v}}.
     */
    protected void addMapValue(Map map, List<Object> args, Object v) {
        int iarg=0;
        int nargs=args.size();
        for (Object arg : args) {
            if (iarg < nargs-1) {
                if (!map.containsKey(arg)) {
                    map.put(arg, new LinkedHashMap());
                }
                map = (Map)map.get(arg);
            } else {
                map.put(arg, v);
            }
            ++iarg;
        }
    }

    protected static void addMapValue(Object map, Object key, Map value) {
        ((Map) map).put(key, value);
    }

    /**
     * Follows only the first value at each level; an empty map counts as 1, so {a:{b:1}} gives 2.
     */
    protected int getMapDimension(Map<Object,Object> map) {
        List<Object> values = new ArrayList<Object>(map.values());
        if (values.size() == 0) return 1;
        Object v = values.get(0);
        if (v instanceof Map) {
            return 1 + getMapDimension((Map) v);
        }
        return 1;
    }

    /**
     * True only if every integer from startPeriod to lastPeriod is a key; an empty range gives
     * true.
     */
    protected static <Y> boolean isTimeKey(Map Q, int startPeriod, int lastPeriod) {
        for (int t = startPeriod; t <= lastPeriod; ++t) {
            if (!Q.containsKey(t)) {
                return false;
            }
        }
        return true;
    }

    protected void replaceMapKeys(Map x, Map<Integer, List> keys, Map<Integer, Boolean> replaceKeys) {
        for (int level : replaceKeys.keySet()) {
            boolean replaceKey = replaceKeys.get(level);
            if (replaceKey) {
                replaceMapKeys(x, level, keys.get(level));
            }
        }
    }

    /**
     * Gathers the distinct keys at this depth across all branches, sorts them (they must be
     * mutually Comparable) and matches them with the target list into an old -> new key map.
     */
    protected void replaceMapKeys(Map x, int level, List keys) {
        List _keys = new ArrayList<Object>(getMapKeys(x,level));
        Collections.sort(_keys);
        Map keyMap = CollectionUtils.matchComparableList(_keys,keys,true);
        replaceMapKeys(x, level, keyMap);
    }

    /**
     * At depth 0 the map is rebuilt under the new keys and refilled in place, so parents keep the
     * same object. When two old keys meet on one new key and both values are Numbers, the values
     * are summed as doubles; otherwise the later value wins. Above depth 0 every value must be a
     * Map.
     */
    protected void replaceMapKeys(Map x, int level, Map keyMap) {
        if (level==0) {
            List<Object> keys = new ArrayList<Object>();
            for (Object key : x.keySet()) {
                keys.add(key);
            }
            Map y = new LinkedHashMap();
            for (Object key : keys) {
                Object xi = x.get(key);
                Object _key = keyMap.get(key);
                if (y.containsKey(_key)) {
                    Object _xi = y.get(_key);
                    if (xi instanceof Number && _xi instanceof Number) {
                        xi = ((Number)xi).doubleValue() + ((Number)_xi).doubleValue();
                    }
                }
                y.put(_key,xi);
            }
            x.clear();
            x.putAll(y);
            return;
        }
        for (Object xi : x.values()) {
            replaceMapKeys((Map)xi, level-1, keyMap);
        }
    }

    protected Set getMapKeys(Map x, int level) {
        Set y = new LinkedHashSet();
        getMapElements(x, level, y);
        return y;
    }

    /**
     * Above the target depth each value is cast to Map, so every branch must be that deep.
     */
    protected void getMapElements(Map x, int level, Set y) {
        for (Object key : x.keySet()) {
            if (level==0) {
                y.add(key);
            } else {
                Map xi = (Map) x.get(key);
                getMapElements(xi,level-1,y);
            }
        }
    }
}
