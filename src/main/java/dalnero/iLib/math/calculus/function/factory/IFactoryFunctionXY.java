/*
 * Declares one generic operation returning a function whose first two type parameters are swapped.
 */
package dalnero.iLib.math.calculus.function.factory;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface IFactoryFunctionXY {

	public <X, Y, Z> IFunctionXY<Y, X, Z> switchFunctionArguments(IFunctionXY<X, Y, Z> function);
	
}
