package dalnero.lib.math.symbolic.calculator;

import dalnero.iLib.math.symbolic.calculator.ITokenM;

/**
 * Base of the named functions of the symbolic matrix calculator; each subclass sets its name.
 */
public abstract class TokenM implements ITokenM {

	/**
	 * Null until a subclass or caller sets it.
	 */
	protected String name;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

}
