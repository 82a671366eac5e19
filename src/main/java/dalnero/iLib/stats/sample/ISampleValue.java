package dalnero.iLib.stats.sample;

/**
 * The {@link ISampleValue} interface defines the common values of a {@link ISample}.
 * <br>
 * <br> A sample value is a value belonging to a {@link ISample}.
 */
public interface ISampleValue {
	
	
	//------------------------------------------------------------------------------------
	//	Generic getters
	//------------------------------------------------------------------------------------

	/**
	 * Returns the scalar value of the element.
	 * 
	 * @return the scalar value
	 */
	public Double getValue();
	
	/**
	 * Retrieve the specified field for the sample value.  
	 * 
	 * @param name     - field name
	 * @return value of the specified field
	 */
	public Object getField(String name);

}
