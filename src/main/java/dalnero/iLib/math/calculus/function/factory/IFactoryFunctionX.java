/*
 * Declares generic operations that build new IFunctionX or IFunctionXY objects from existing ones,
 * such as chaining two functions or bundling several into one.
 */
package dalnero.iLib.math.calculus.function.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;

public interface IFactoryFunctionX {

	
	/******************************
	 * generate a function composition, f(x) = g(h(x))
	 * 
	 * @param function0
	 * @param function1
	 * @return
	 */
	public <X, Y, Z> IFunctionX<X, Z> genFunctionComposition(IFunctionX<X, Y> function0, IFunctionX<Y, Z> function1);
	
	
	/**
	 * The type parameters require every listed function to share input type X and output type Y,
	 * and the combined function yields a List<Y>.
	 */
	public <X, Y> IFunctionX<X, List<Y>> genFunctionList(List<IFunctionX<X, Y>> functions);
	

	public <X, Z> IFunctionX<X, Z> getFunctionRnWrapper(IFunctionX<X, Z> function);
	
	
	/**
	 * Y does not appear in the argument's type, so the caller chooses the second argument type of
	 * the result freely.
	 */
	public <X, Y, Z> IFunctionXY<X, Y, Z> getFunctionXYWrapper(IFunctionX<X, Z> function);
	
	
	public <X> IFunctionX<X, Double> getFunctionReverse(IFunctionX<X, Double> function);
	
}
