/*
 * Flattens a nested sample into a table of rows for export. getKeyPaths lists key paths down to a
 * chosen level. getValues groups the leaves under each of those row paths by their remaining
 * column path. toList unions the column paths into headers, turns them into header rows, and
 * writes one row per row path. Dates are converted to spreadsheet day numbers with DateUtil.
 */
package dalnero.lib.stats.sample.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.ISampleValue;
import dalnero.iLib.stats.sample.converter.IConverterSample;

import org.xlsx4j.org.apache.poi.ss.usermodel.DateUtil;

/**
 * An implementation of a {@link IConverterSample}
 * 
 */

public class ConverterSample 
implements IConverterSample{

	@Override
	public <K,V> List<List<Object>> toList(ISample<K,V> sample,
			String fieldKey, int level, boolean isNumeric,
			boolean valuesOnly, List<String> keyNames){
		// Worked case, level 0 on {r1:{c1:v,c2:w}, r2:{c1:x}}: row paths are [r1],[r2] and column
		// paths [c1],[c2], so the output is a header [name,c1,c2], then [r1,v,w] and [r2,x,""].
		List<List<Object>> out = new ArrayList<List<Object>>();
		Map<List<Object>,
		Map<List<Object>,V>> values = getValues(sample, level);
		Map<String, List<Object>> keysTo = getKeysTo(values);
		if(!valuesOnly){
			List<List<Object>> headers = new ArrayList<List<Object>>(); 
			for(String keyB : keysTo.keySet()){
				List<Object> keyPathB = keysTo.get(keyB);
				headers.add(convertTypes(keyPathB));
			}
			// Turns the per-column key paths into header rows, one per path position.
			headers = TableConverter.transposeList(headers, "");
			int ih = 0;
			for(List<Object> header : headers){
				// When given, keyNames needs one entry per header row; each entry fills the header
				// cell above the row-key column.
				header.add(0, keyNames==null ? "" : keyNames.get(ih));
				out.add(header);
				ih++;
			}
		}
		for(List<Object> keyPathA : values.keySet()){
			List<Object> row = new ArrayList<Object>();
			if(!valuesOnly){
				for(Object keyA : keyPathA){
					row.add(convertType(keyA));
				}				
			}
			Map<List<Object>,V> valuesB = values.get(keyPathA);
			for(String keyB : keysTo.keySet()){
				List<Object> keyPathB = keysTo.get(keyB);
				V value = valuesB.get(keyPathB);
				// Missing cells become "". Only in numeric mode is an ISampleValue replaced by its
				// field named fieldKey; otherwise values are written as they are.
				if(value==null || !(value instanceof ISampleValue)
						|| !isNumeric){
					row.add(value==null ? "" : value);
				}else{
					ISampleValue samplevalue = (ISampleValue)value;
					row.add(samplevalue.getField(fieldKey));
				}
			}
			out.add(row);
		}
		return out;
	}
	
	@Override
	public <K,V> List<List<Object>> getKeyPaths(ISample<K,V> sample){
		// The sample's depth is used as lvl, which is deep enough to reach every leaf path.
		int lvl = sample.getDepth();
		List<List<Object>> keys = getKeyPaths(sample, lvl);
		return keys;
	}
	
	@Override
	public <K,V> List<List<Object>> getKeyPaths(ISample<K,V> sample,
			int lvl){
		List<List<Object>> keys = new ArrayList<List<Object>>();
		Map<K,V> obsmap = sample.getValueMap();
		for(K key : obsmap.keySet()){
			V value = obsmap.get(key);
			// lvl counts how many more levels to descend. A key whose value is not a sample, or
			// that is reached at lvl 0, ends its path there: {a:{x:1}, b:2} with lvl 1 gives
			// [[a,x],[b]].
			if(value instanceof ISample && lvl > 0){
				List<List<Object>> _keys = getKeyPaths(
						((ISample)value), lvl-1);
				for(List<Object> _keylist : _keys){
					_keylist.add(0, key);
					keys.add(_keylist);
				}
			}else{
				List<Object> keylist = new ArrayList<Object>();
				keylist.add(key);
				keys.add(keylist);
			}
		}
		return keys;
	}

	@Override
	public <K,V> Map<List<Object>, 
		Map<List<Object>, V>> getValues(ISample<K,V> sample,
			int level){
		Map<List<Object>, Map<List<Object>, V>> values = 
				new LinkedHashMap<List<Object>, Map<List<Object>,V>>();
		// Column paths whose toKey strings match are merged under the first such path seen, so
		// rows share one column key.
		Map<String, List<Object>> keysB = new LinkedHashMap<String, List<Object>>();
		List<List<Object>> keysA = getKeyPaths(sample, level);
		for(List<Object> keyPathA : keysA){
			Map<List<Object>,Object> valuesB = getKeyValues(sample, keyPathA);
			Map<List<Object>,V> _valuesB = new LinkedHashMap<List<Object>,V>();
			for(List<Object> keyPathB : valuesB.keySet()){
				Object valueB = valuesB.get(keyPathB);
				String keyB = toKey(keyPathB);
				if(!keysB.containsKey(keyB)){
					keysB.put(keyB, keyPathB);
				}
				_valuesB.put(keysB.get(keyB), (V) valueB);
			}
			values.put(keyPathA, _valuesB);
		}
		return values;
	}

	@Override
	public List<Object> convertTypes(Collection<Object> x){
		List<Object> _x = new ArrayList<Object>();
		for(Object xi : x){
			Object _xi = convertType(xi);
			_x.add(_xi);
		}
		return _x;
	}
	
	// helper
	private <K,V> Map<List<Object>,Object> getKeyValues(ISample<K,V> sample,
			List<Object> keys){
		Map<List<Object>,Object> values = 
				new LinkedHashMap<List<Object>,Object>();
		Object value = sample;
		// Row paths come from getKeyPaths on the same sample, so each lookup along them finds its
		// key. A leaf at the end becomes one entry under an empty column path, while a sample
		// there is expanded into all its full key paths.
		for(Object key : keys){
			value = ((ISample<Object,Object>)value).getValueMap().get(key);
		}
		if(value instanceof ISample<?,?>){
			ISample<K,V> _sample = (ISample<K,V>) value;
			List<List<Object>> _keysTo = getKeyPaths(_sample);
			for(List<Object> _keys : _keysTo){
				value = _sample;
				for(Object _key : _keys){
					value = ((ISample<Object,Object>)value).getValueMap().get(_key);
				}
				values.put(_keys, value);
			}
			return values;
		}
		List<Object> _keys = new ArrayList<Object>();
		values.put(_keys, value);
		return values;		
	}

	private <K,V> Map<String, List<Object>>
		getKeysTo(Map<List<Object>,Map<List<Object>,V>> values){
		// Unions the column paths of all rows in first-seen order, merging paths by their toKey
		// string.
		Map<String, List<Object>>
		keys = new LinkedHashMap<String, List<Object>>();
		for(Map<List<Object>,V> value : values.values()){
			for(List<Object> keyPath : value.keySet()){
				String key = toKey(keyPath);
				if(!keys.containsKey(key)){
					keys.put(key, keyPath);
				}
			}
		}
		return keys;
	}

	private String toKey(List<Object> data){
		// Joins the trimmed toString of each element with ";", so [a, 3] gives "a;3"; a null
		// element throws.
		StringBuilder out = new StringBuilder();
		int i = 0;
		for(Object xi : data){
			out.append(new StringBuilder()
				.append(i==0 ? "" : ";")
				.append(xi.toString().trim())
				.toString());
			i++;
		}
		return out.toString();
	}
	
	private Object convertType(Object x){
		// Only Date changes, into the spreadsheet serial day number that getExcelDate returns as a
		// double.
		if(x instanceof Date){
			return DateUtil.getExcelDate((Date)x);
		}
		return x;
	}

}
