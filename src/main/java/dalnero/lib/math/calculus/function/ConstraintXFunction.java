/*
 * Turns a real-valued function of a list into a constraint: a point is in the set exactly when the
 * function is non-negative there, and value returns the function's result unchanged. Only "xdim"
 * is forwarded to the function; setting parameters does nothing.
 */
package dalnero.lib.math.calculus.function;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IFunctionX;

public class ConstraintXFunction<X> implements IConstraintX<List<X>>{
	
	private IFunctionX<List<X>,Double> FUNCTION;
	
	public ConstraintXFunction(IFunctionX<List<X>,Double> fun){
		this.FUNCTION=fun;
	}

	@Override
	public boolean belongToSet(List<X> x) {
		if(FUNCTION.value(x)>=0)
			return true;
		else
			return false;
	}

	@Override
	public Double value(List<X> x) {
		return FUNCTION.value(x);
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {
		
	}

	@Override
	public Object getParameter(String name) {
		if(name.equals("xdim"))
			return FUNCTION.getParameter("xdim");
		else
			return null;
	}

}
