package dalnero.iLib.math.symbolic.function.banach;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.linspace.banach.IBanachElement;

/**
 * 
 * <p><strong> TokenFxy </strong> 
 * {@link ITokenFxy} is an interface to implements 
 * a function<br>
 * 
 * f : (x,y) -> f(x,y).
 * </p>
 * 
 * */
public interface ITokenFxy<F extends IFieldElement> extends ITokenF<F> {
	
	/** Get {@code f(x,y)}.
	 * @param x {@code IElementBanach} to evaluate.
	 * @param y {@code IElementBanach} to evaluate.
	 * @return {@code IElementBanach} {@code f(x,y)}. */
	public IBanachElement<F> value(IBanachElement<F> x,
			IBanachElement<F> y);

}
