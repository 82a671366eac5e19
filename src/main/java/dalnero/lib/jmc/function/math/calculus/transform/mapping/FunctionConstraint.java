package dalnero.lib.jmc.function.math.calculus.transform.mapping;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * The Class FunctionConstraint can be used to generate a constraint whose feasibility
 * set is given by the sign of a functions output extracted as C(x)=F(x)>0.
 * <p>
 * Syntax: FC(IFunctionX F);
 * <p>
 * Returns the constraint object.
 */
public class FunctionConstraint extends Function {

	/**
	 * Function constraint implementation.
	 */
	private static class FC implements IConstraintX<List<Double>>{

		/**
		 * F decides membership: a point belongs to the set exactly when F(x) is strictly greater
		 * than zero.
		 */
		private IFunctionX<List<Double>,Double> F;
		
		FC(IFunctionX<List<Double>,Double> F){
			this.F = F;
		}
		
		@Override
		public boolean belongToSet(List<Double> x) {		
			// The test is strict, so a point with F(x) == 0 is outside the set, and so is a NaN
			// value.
			if (value(x)>0) return true;
			return false;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			// Parameters go to the wrapped F itself, so a change is seen by every holder of that
			// F.
			F.setParameter(name, value);
		}

		@Override
		public Object getParameter(String name) {
			// Only "xdim" is forwarded to F; any other name gives null, even one that was passed
			// to setParameter.
			return name.equals("xdim")?F.getParameter("xdim"): null;
		}

		@Override
		public Double value(List<Double> x) {
			return F.value(x);
		}		
	}
	
	
	@Override
	public Object evaluate() throws EvalException {
		@SuppressWarnings("unchecked")
		IFunctionX<List<Double>,Double> F = (IFunctionX<List<Double>,Double>) args.get(0);
		// The constraint keeps a reference to the given F, not a copy of it.
		return new FC(F);
	}

	@Override
	public String getDescription() {
		return "FC(IVariableFunction F)";
	}

	@Override
	public String getUsage() {
		return "Return the function based constraint that returns 1 if F(x)>0 and 0 otherwise.";
	}

}
