package dalnero.iLib.stats.sample.converter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.sample.ISample;

/**
 * The {@link IConverterSample} interface contains specific features of the sample 
 * converter.
 * <br>
 * <br>A sample is a data set, a collection of data points which can have specific identifiers.
 * Mostly a sample is used in a hierarchical fashion.
 * 
 * @see ISample
 */
public interface IConverterSample {
	
	//------------------------------------------------------------------------------------
	//	Key paths
	//------------------------------------------------------------------------------------

    /**
     * Returns a List() containing the paths to each 'terminal node' within 
     * the specified sample. This will scan through the complete sample hierarchy.
     * 
     * @param sample - sample to evaluate
     * @return the path to every terminal node
     */
	public <K,V> List<List<Object>> getKeyPaths(ISample<K,V> sample);

    /**
     * Returns a List() containing the paths to each deepest node within the 
     * specified sample for the specified depth.
     * 
     * @param sample - sample to evaluate
     * @param depth - depth of the sample
     * @return the path to every node at the depth
     */
	public <K,V> List<List<Object>> getKeyPaths(ISample<K,V> sample, int depth);
		
	//------------------------------------------------------------------------------------
	//	Lists
	//------------------------------------------------------------------------------------
	
    /**
     * Converts the provided {@link ISample} to a List().
     * 
     * @param sample - sample to map
     * @param identifier - identifier of the output
     * @param skip - sample level to output
     * @param keys - output only keys or values, true or false respectively
     * @param ascending - order of the returning list
     * @param labels - list with the labels as key
     * @return a list object containing the sample mapping
     */
    public <K,V> List<List<Object>> toList(ISample<K,V> sample, String identifier, int skip, boolean keys, boolean ascending, List<String> labels);
    
    /**
     * Convert the data in a generic {@link Collection} into a typed 
     * list of objects.
     * 
     * @param values to be converted
     * @return the converted list
     */
	public List<Object> convertTypes(Collection<Object> values) ;
	
    /**
     * Converts the provided {@link ISample} to a Map() of key paths to values.
     * 
     * @param sample - sample to map
     * @param depth  - depth of the sample
     * @return a map containing the sample mapping
     */
    public <K,V> Map<List<Object>, Map<List<Object>, V>> getValues(ISample<K,V> sample, int depth);
	

}
