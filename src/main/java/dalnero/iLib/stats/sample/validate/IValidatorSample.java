package dalnero.iLib.stats.sample.validate;

import dalnero.iLib.stats.sample.ISample;

/**
 * The {@link IValidatorSample} interface contains specific features of the sample 
 * validators.
 * 
 * @see ISample
 */
public interface IValidatorSample {
	
	//------------------------------------------------------------------------------------
	//	 Validators
	//------------------------------------------------------------------------------------

	/**
     * Check if the data and key structure of the sample is rectangular, complete.
     * 
     * @param sample sample 
     * @return true if the sample is rectangular
     */
    public <K,V> boolean isRectangular(ISample<K,V> sample);    

}
