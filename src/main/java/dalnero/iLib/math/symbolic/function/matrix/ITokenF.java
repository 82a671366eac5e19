package dalnero.iLib.math.symbolic.function.matrix;

/**
 * 
 * <p><strong> TokenF </strong> 
 * {@link ITokenF} is an interface to implements
 * a {@link ITokenFx} or {@link ITokenFc} functional.</p>
 * 
 * */
public interface ITokenF {
	
	/** Get the name of the functional.
	 * @return */
	public String getName();
	
	/** Set the name of the functional.
	 * @param name */
	public void setName(String name);

}
