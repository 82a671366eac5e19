package dalnero.iLib.stats.sample.transform;

import java.util.List;

import dalnero.iLib.stats.sample.ISample;

/**
 * The {@link ITransformSample} interface contains specific features of the sample 
 * transformers.
 * <br>
 * <br>A sample is a data set, a collection of data points which can have specific identifiers.
 * Mostly a sample is used in a hierarchical fashion.
 * 
 * @see ISample
 */
public interface ITransformSample {
	
    /**
     * Copies the complete sample data into a new container.
     * 
     * @param sample - sample that should be copied
     * @return a new ISample object copied from the input data
     */
    public <K,V> ISample<K,V> copy(ISample<K,V> sample);
    
    /**
     * Returns a sample whose keys are sorted.
     */
    public <K,V> ISample<K,V> sortKeys(ISample<K,V> sample);
    
    /**
     * Returns a sample whose key levels are reordered according to depthOrder.
     */
    public <V> ISample<Object,V> swap(ISample<Object,V> sample, List<Number> depthOrder);
	
    /**
     * Returns a sample in which the level at the given depth is swapped with a neighbouring level.
     */
    public <V> ISample<Object,V> swap(ISample<Object,V> sample, int depth);

    /**
     * Adds all elements from the provided sample into the existing sample.
     * 
     * @param sample    - sample to extend
     * @param appending - elements to be added to the input sample
     */
	public <K,V> void append(ISample<K,V> sample, ISample<K,V> appending);

}
