package dalnero.iLib.stats.sample;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The {@link ISample} interface defines the common methods of a sampled data structure.
 * <br>
 * <br> A sample is a data set, a collection of values which can have specific identifiers.
 * Each value has its unique key to identify the element inside the sample.
 * These keys can have an hierarchical structure which is defined by the storage location in layers.
 * <br>
 * <code>add</code> and <code>remove</code> are explicitly embedded to model the sample as a 
 * dynamic data structure.
 * 
 * @param <K> - Generic key type
 * @param <V> - Generic value type
 * 
 * @see ISampleValue
 */
public interface ISample<K,V> {
	
	/**
	 * Sets the identifier that getId returns for this data set.
	 */
	public void setId(String id);

	/**
	 * Add an element to the data set.
	 * 
	 * @param key   - identifier of the element
	 * @param value - object to add to the data set
	 */
	public void add(K key, V value);
	
	/**
	 * Remove the entire branch or element for the specified key from the {@link ISample}.
	 * 
	 * @param key - the key
	 */
	public void remove(K key);
	
	/**
	 * Return the unique reference or identifier of the data set.
	 * 
	 * @return unique identifier of the data set
	 */
	public String getId();	
		
	//------------------------------------------------------------------------------------
	//	Generic getters
	//------------------------------------------------------------------------------------
    
    /**
     * Returns all the elements stored in the sample.
     * 
     * @return all elements in the sample
     */
	public List<V> getValues();
	
    /**
     * Gets the numeric values within the sample for each element.
     * 
     * @return the values for each element in the sample
     */
    public List<Double> getValuesNumeric();
    
    /**
     * Returns a map containing the unique keys of the elements combined 
     * with the value for each element in the sample.
     * 
     * @return the map with unique keys and values
     */
    public Map<K,V> getValueMap();
	
	/**
	 * Returns the value of the element with {@code key}, 
	 * unique identifier of the element.
	 * 
	 * @param key - identifier of the element to retrieve
	 * @return the value of the element
	 */
	public V getValue(K key);
    
    /**
     * Gets the keys of the sample per depth level. 
     * 
     * @return the keys per depth level
     */
    public Map<Integer,Set<Object>> getKeys();
    
    /**
     * Returns the keys found at the given depth level, which is one level of the map returned by
     * getKeys().
     */
    public Set<Object> getKeys(int depth);
	
	/**
	 * Returns the number of key levels in the sample's hierarchy; valid arguments for getKeys(int)
	 * and getSize(int) are limited by this value.
	 */
	public int getDepth();	
	
	/**
	 * Gets the size of the sample at the specified depth.
	 * 
	 * @param depth - depth level of the sample
	 * @return sample size at the specified sample depth level
	 */
	public int getSize(int depth);	
	

	
}
