/*
 * Finds the argument x in an interval [a, b] at which a one-variable function F reaches a target
 * value F0. It does this by turning the match into a maximisation and passing it to a
 * binary-search line solver. A list of targets, possibly nested, gives a list of solutions with
 * the same nesting.
 */
package torralia.finance.FSTP.lib.model.apm.calculator.implied;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.lib.math.optim.maxf.line.BinarySearch;

public class CalculatorImpliedParameter extends CalculatorAPM {

	/**
	 * Maps F to -(F(x) - F0)^2, which is at most 0 and equals 0 exactly where F(x) = F0. For
	 * example, F(x) = 0.12 with F0 = 0.10 gives -0.0004, so the best match becomes the function's
	 * peak.
	 */
	private static class QuadF implements IFunctionX<Double, Double> {

		private IFunctionX<Double, Double> 	F;
		private double 						F0;

		private QuadF(IFunctionX<Double, Double> F, double F0) {
			this.F = F; this.F0 = F0;
		}
		
		@Override
		public Double value(Double x) {
			double v = F.value(x);
			double c = -(v - F0) * (v - F0);
			return c;
		}

		/**
		 * Parameter calls pass straight through to the wrapped F, so setting a parameter on the
		 * wrapper changes the function being matched.
		 */
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			F.setParameter(name, value);
		}

		@Override
		public Object getParameter(String name) {
			return F.getParameter(name);
		}

	}

	private ILineSolver 				solver;

	//****************** CONSTRUCTOR ********************//
	public CalculatorImpliedParameter() {
		this.solver = new BinarySearch();
	}

	//****************** PUBLIC METHODS ********************//
	public double solveForImpliedParameter(IFunctionX<Double, Double> F, double F0, double a, double b) {
		QuadF F2 = new QuadF(F, F0);
		Double x = solver.getArgMaxFLineSearch(F2, a, b);
		return x;
	}

	public List<Object> solveForImpliedParameter(IFunctionX<Double, Double> F, List<Object> F0, double a, double b) {
		List<Object> x = new ArrayList<Object>();
		// Number targets are solved directly and List targets recurse, so nesting is kept; any
		// other element is skipped, which makes the result shorter than the input.
		for (Object F0i : F0) {
			if (F0i instanceof Number) {
				QuadF F2 = new QuadF(F, ((Number)F0i).doubleValue());
				Double xi = solver.getArgMaxFLineSearch(F2, a, b);
				x.add(xi);
			} else if (F0i instanceof List) {
				List<Object> xi = solveForImpliedParameter(F, (List<Object>)F0i, a, b);
				x.add(xi);
			}
		}
		return x;
	}

}
