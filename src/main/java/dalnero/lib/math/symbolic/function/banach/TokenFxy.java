/*
 * Abstract base for a two-argument function token on Banach-space elements over field F;
 * subclasses define how value combines both.
 */
package dalnero.lib.math.symbolic.function.banach;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.linspace.banach.IBanachElement;
import dalnero.iLib.math.symbolic.function.banach.ITokenFxy;

public abstract class TokenFxy<F extends IFieldElement> implements ITokenFxy<F> {

	@Override
	public abstract IBanachElement<F> value(IBanachElement<F> arg1, IBanachElement<F> arg2);

}
