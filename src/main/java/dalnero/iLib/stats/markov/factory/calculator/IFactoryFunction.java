/*
 * Declares factories for functions from a List<Object> argument to a Double, made either by
 * wrapping a given function or from scalar inputs.
 */
package dalnero.iLib.stats.markov.factory.calculator;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IFactoryFunction {

	IFunctionX<List<Object>,Double> reverseFunctionSign(IFunctionX<List<Object>, Double> function);

	IFunctionX<List<Object>,Double> getFunctionDiscount(double r, double dt);

	IFunctionX<List<Object>,Double> getFunctionTerminalConstant(double value);

	IFunctionX<List<Object>,Double> getFunctionObjectiveConstant(double value);

}
