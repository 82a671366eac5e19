package dalnero.iLib.math.symbolic.function.banach;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.linspace.banach.IBanachElement;

/**
 * 
 * <p><strong> TokenFx </strong> 
 * {@link ITokenFx} is an interface to implements 
 * a function<br>
 * 
 * f : x -> f(x).
 * </p>
 * 
 * */
public interface ITokenFx<F extends IFieldElement> extends ITokenF<F> {
	
	/** Get {@code f(x)}.
	 * @param x {@code IElementBanach} to evaluate.
	 * @return {@code IElementBanach} {@code f(x)}. */
	public IBanachElement<F> value(IBanachElement<F> x);
	
}
