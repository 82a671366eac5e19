/*
 * Supplies summary-statistic functions over a list of doubles: sum, mean, variance and standard
 * deviation. Each returned function is an inner instance that delegates to the factory's single
 * matrix stats calculator, so all functions handed out by one factory share that calculator.
 * Parameters are ignored and always read as null.
 */
package dalnero.lib.math.calculus.function.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionXStandard;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

public class FactoryFunctionXStandard implements IFactoryFunctionXStandard{

	
		
	/**
	 * Created once per factory in the constructor and read by every function object the factory
	 * hands out.
	 */
	private IMatrixStatsCalculator matrixCalculator;
	
	
	public FactoryFunctionXStandard(){
		this.matrixCalculator = new MatrixStatsCalculator();
	}
	
	
	
	@Override
	public IFunctionX<List<Double>, Double> sum() {
		return new Sum();
	}


	@Override
	public IFunctionX<List<Double>, Double> mean() {
		return new Mean();
	}


	@Override
	public IFunctionX<List<Double>, Double> variance() {
		return new Variance();
	}


	@Override
	public IFunctionX<List<Double>, Double> stdev() {
		return new Stdev();
	}



	/* ----------------------PRIVATE CLASSES----------------------*/
	

	private abstract static class FnDefault implements IFunctionX<List<Double>, Double>{

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {return null;}
		
	}
	
	/**
	 * Non-static so that value can reach the enclosing factory's matrixCalculator; the primitive
	 * double result is boxed on return.
	 */
	private class Sum extends FnDefault{
		
		@Override
		public Double value(List<Double> x) {
			double v = matrixCalculator.sum_x(x);
			return v;
		}

		
	}

	private class Mean extends FnDefault{
		
		@Override
		public Double value(List<Double> x) {
			double v = matrixCalculator.mean_x(x);
			return v;
		}

	
	}
	
	private class Variance extends FnDefault{
	
		@Override
		public Double value(List<Double> x) {
			double v = matrixCalculator.variance_x(x);
			return v;
		}

		
	}

	private class Stdev extends FnDefault{
		
		@Override
		public Double value(List<Double> x) {
			double v = matrixCalculator.stdev_x(x);
			return v;
		}

			
	}

}
