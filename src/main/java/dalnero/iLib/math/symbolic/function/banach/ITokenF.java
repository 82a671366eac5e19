package dalnero.iLib.math.symbolic.function.banach;

import dalnero.iLib.math.algebra.field.IFieldElement;

/**
 * 
 * <p><strong> TokenF </strong> 
 * {@link ITokenF} is an interface to implements
 * a {@link ITokenFx} or {@link ITokenFxy} functional.</p>
 * 
 * */
public interface ITokenF<F extends IFieldElement> {
	
	/** Get the name of the functional.
	 * @return */
	public String getName();
	
	/** Set the name of the functional.
	 * @param name */
	public void setName(String name);

}
