package dalnero.iLib.stats.sample.transform;

import java.util.Date;

import dalnero.iLib.stats.sample.ISample;

/**
 * The {@link ITransformForecastSample} interface contains specific features of the forecast 
 * sample transformers.
 * 
 * @see ITransformSample
 */
public interface ITransformForecastSample extends ITransformSample {
	
    /**
     * Swaps the date level of the provided sample.
     * 
     * @param sample - sample to transform
     * @return the transformed sample
     */
    public <V> ISample<String, ISample<Date, V>> swapDates(ISample<String, ISample<Date, V>> sample);

}
