/*
 * Abstract base for derivative functions. It gives each subclass instance a DiffStandard, which
 * builds derivative, gradient and Hessian functions, and a FactoryFunctionX, which wraps the
 * results.
 */
package dalnero.lib.jmc.function.math.calculus.differentiation;

import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionX;
import dalnero.lib.math.calculus.differentiation.DiffStandard;
import dalnero.lib.math.calculus.function.factory.FactoryFunctionX;

public abstract class FunctionD extends Function {

	/**
	 * Differentiation functionality.
	 */
	protected IDifferentiation differentiation = new DiffStandard();

	/**
	 * The factory to wrap derivative functions.
	 */
	protected IFactoryFunctionX factoryFunctionX = new FactoryFunctionX();

}
