/*
 * Turns a real-valued function of two Double arrays into a constraint: (x, y) is in the set
 * exactly when the function is non-negative there, and value returns that result. The function is
 * held in a public field; parameters are neither stored nor returned.
 */
package dalnero.lib.math.calculus.function;

import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.function.IFunctionXY;

public class ConstraintXYFunction implements IConstraintXY<Double[], Double[]> {

	public IFunctionXY<Double[],Double[],Double> FUNCTION;  
	
	public ConstraintXYFunction(IFunctionXY<Double[],Double[],Double> fun) {
		FUNCTION=fun;
	}

	@Override
	public boolean belongToSet(Double[] x, Double[] y) {
		if(FUNCTION.value(x, y)>=0)
			return true;
		else
			return false;	
	}

	@Override
	public Double value(Double[] x, Double[] y) {
		return FUNCTION.value(x, y);
	}

	
	@Override
	public void setParameter(String name, Object value)
			throws ClassCastException {
		
	}

	@Override
	public Object getParameter(String name) throws ClassCastException {
		return null;
	}
	
	
}
