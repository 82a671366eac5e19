/*
 * Adds one method that yields a function from List<Object> to a control action of type Y.
 */
package dalnero.iLib.stats.markov.factory.calculator;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;

public interface IFactoryFunctionCtrl<Y> extends IFactoryFunction{
	
	IFunctionX<List<Object>,IActionMarkov<Y>> getFunctionControlConstant(IActionMarkov<Y> action);
}
