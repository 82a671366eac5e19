/*
 * Abstract base for a one-argument function token on Banach-space elements over field F;
 * subclasses define value.
 */
package dalnero.lib.math.symbolic.function.banach;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.linspace.banach.IBanachElement;
import dalnero.iLib.math.symbolic.function.banach.ITokenFx;

public abstract class TokenFx<F extends IFieldElement> implements ITokenFx<F> {

	@Override
	public abstract IBanachElement<F> value(IBanachElement<F> arg);
	
}
