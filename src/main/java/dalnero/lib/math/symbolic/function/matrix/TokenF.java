package dalnero.lib.math.symbolic.function.matrix;

import dalnero.iLib.math.symbolic.function.matrix.ITokenF;

/**
 * Base of the matrix function tokens; each subclass sets its name.
 */
public abstract class TokenF implements ITokenF
{
	/**
	 * getName returns null until setName has been called.
	 */
	protected String name;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
