/*
 * Stores a sample both as an insertion-ordered list of values and as an insertion-ordered
 * key-to-value map, and add and remove update the two together. Values may themselves be samples,
 * so the structure is a tree. getDepth, getKeys(level) and getSize(level) recurse one level at a
 * time into child samples. getValuesNumeric flattens numbers, sample values and nested samples
 * into one list of doubles.
 */
package dalnero.lib.stats.sample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.ISampleValue;

/**
 * A keyed container for a sample of values. The values may be
 * {@link Number}s, {@link ISampleValue}s or nested {@link ISample}s.
 * 
 * @param <K>	key type
 * @param <V> 	value type
 * 
 */
public class Sample<K,V> 
implements ISample<K,V>{

	protected String id;
	
	protected List<V> values = new ArrayList<V>();
	
	protected Map<K,V> valueMap = new LinkedHashMap<K,V>();
	
	/** Default constructor */
	public Sample(){}

	/**
	 * Alternative constructor
	 * 
	 * @param keys			list of keys
	 * @param values		list of values
	 */
	public Sample(List<K> keys, 
			List<V> values){
		this();
		// The values iterator advances once per key, so values needs at least as many elements as
		// keys; any extra values are ignored.
		Iterator<V> _values = values.iterator();
		for(K key : keys){
			this.add(key, _values.next());
		}
	}

	// setter
	
	@Override
	public void setId(String id){
		this.id = id;
	}

	/**
	 * Re-adding an existing key replaces its map entry but appends a second list element, so
	 * getValues then holds both values.
	 */
	@Override
	public void add(K key, V obs){
		values.add(obs);
		valueMap.put(key, obs);
	}

	@Override
	public void remove(K key){
		V obs = valueMap.get(key);
		valueMap.remove(key);
		// List removal drops the first element equal to obs, which may be a different key's entry
		// when two keys hold equal values; an absent key gives a null obs.
		values.remove(obs);
	}
	
	// getter

	@Override
	public String getId(){
		return id;
	}

	@Override
	public Map<Integer, Set<Object>> getKeys(){
		Map<Integer, Set<Object>> keys = 
			new LinkedHashMap<Integer, Set<Object>>();
		int n = getDepth();
		for(int lvl = 0 ; lvl < n ; lvl++){
			Set<Object> _keys = getKeys(lvl);
			keys.put(lvl, _keys);
		}
		return keys;		
	}

	/**
	 * Level 0 returns this sample's own keys. Higher levels treat every value as an ISample and
	 * union the children's keys at level-1 in first-seen order: getKeys(1) on {a:{x,y}, b:{y,z}}
	 * gives {x,y,z}.
	 */
	@Override
	public Set<Object> getKeys(int level){
		Set<Object> keys = new LinkedHashSet<Object>();		
		if(level == 0){
			for(K key : valueMap.keySet()){
				keys.add(key);
			}
			return keys;
		}
		for(V v : values){
			Set<Object> _keys = ((ISample)v).getKeys(level-1);
			for(Object _key : _keys){
				if(!keys.contains(_key)){
					keys.add(_key);
				}
			}
		}
		return keys;
	}

	@Override
	public List<V> getValues(){
		return values;
	}

	@Override
	public List<Double> getValuesNumeric(){
		List<Double> numvalues = new ArrayList<Double>();
		for(V value : values){
			// Values that are none of the three handled types are skipped, so the result can be
			// shorter than getValues.
			if(value instanceof Number){
				numvalues.add(((Number)value).doubleValue());
				continue;
			}else if(value instanceof ISampleValue){
				numvalues.add(((ISampleValue)value).getValue());
				continue;
			}else if(value instanceof ISample){
				List<Double> _numvalues = 
						((ISample)value).getValuesNumeric();
				for(Double _value : _numvalues){
					numvalues.add(_value);
				}
			}
		}
		return numvalues;
	}

	@Override
	public Map<K, V> getValueMap(){
		return valueMap;
	}	

	@Override
	public V getValue(K key){
		return valueMap.get(key);
	}

	@Override
	public int getDepth(){
		// Depth is 1 plus the deepest child's depth: a flat sample gives 1, and a sample of flat
		// samples gives 2.
		int n = 0;
		for(V value : values){
			if(value instanceof ISample){
				n = Math.max(n, 
						((ISample)value).getDepth());
			}
		}
		return 1+n;
	}

	@Override
	public int getSize(int level){
		if(level==0){
			return values.size();
		}
		// Above level 0 the largest child size at level-1 is returned, not a sum, so ragged
		// children report the widest one.
		int n = 0;
		for(V v : values){
			int ni = ((ISample)v).getSize(level-1);
			n = Math.max(n, ni);
		}
		return n;
	}

	// toString
	
	@Override
	public String toString(){
		return new StringBuilder()
			.append("sample[")
			.append(id)
			.append("]: size=")
			.append(values==null ? 0 : values.size())
			.toString();
	}

}
