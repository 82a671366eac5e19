package jkr.aspects.style;

/**
 * The interface declaring the methods necessary
 * for application objects which styles need to be set
 *
 */
public interface IStylizable {

	/**
	 * Sets the application objects style.
	 *
	 */
	public void setStyle();

}
