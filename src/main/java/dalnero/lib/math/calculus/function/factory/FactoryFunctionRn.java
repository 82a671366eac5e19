/*
 * Builds functions of a list of doubles: a forward-difference partial derivative of a given
 * function, a matrix map built from A and b, and a quadratic form from Q, a and b. All share a
 * template that answers only the "xdim" parameter. The two matrix-based ones are inner classes, so
 * they reach the factory's single matrix calculator.
 */
package dalnero.lib.math.calculus.function.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionRn;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class FactoryFunctionRn extends FactoryFunctionX implements IFactoryFunctionRn {
	
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public PartialDerivative getPartialDerivativeFunction(IFunctionX<List<Double>, Double> f1, int i) {
		return new PartialDerivative(f1,i);
	}

	@Override
	public MLinear getLinearFunction(List<List<Double>> A, List<Double> b) {
		return new MLinear(A,b);
	}

	@Override
	public Quadratic getQuadraticFunction(List<List<Double>> Q, List<Double> a, Double b) {
		return new Quadratic(Q,a,b);
	}

	// X. private class: Template function
	
	private static class TemplateFunction<Y,V> implements IFunctionX<List<Double>, V>{
		
		protected int xdim = -1;
		
		TemplateFunction(int xdim){
			this.xdim = xdim;
		}
		
		TemplateFunction(IFunctionX<List<Double>, Y> f){
			// The cast unboxes, so the wrapped function must report "xdim" as an Integer; a null
			// there throws NullPointerException.
			this.xdim = (int) f.getParameter("xdim");
		}

		@Override
		public V value(List<Double> x) {
			return null;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
		}

		@Override
		public Object getParameter(String name) {
			if(name.equals("xdim"))
				return this.xdim;
			else
				return null;
		}
	
	}
	
	// X. private class: Partial derivative

	private static class PartialDerivative extends TemplateFunction<Double,Double> {
		
		private IFunctionX<List<Double>,Double> fun;
		private int i = 0;
		private double delta=0.01;
		
		public PartialDerivative(IFunctionX<List<Double>,Double> fun, int i) {
			super(fun);
			this.fun=fun;
			this.i=i;
		}
		
		public PartialDerivative(IFunctionX<List<Double>,Double> fun, int i, double d) {
			super(fun);
			this.fun=fun;
			this.i=i;
			delta=d;
		}

		@Override
		public Double value(List<Double> x) {
			// Forward difference (f(x + delta e_i) - f(x)) / delta. It shifts x in place and
			// shifts it back, so x must be a modifiable list and is briefly changed during the
			// call. Example: f = x0 squared at x0 = 3 with delta 0.01 gives (9.0601 - 9) / 0.01 =
			// 6.01.
			double fx = fun.value(x);
			x.set(i, x.get(i)+this.delta);
			Double df = (fun.value(x)- fx )/this.delta;
			x.set(i, x.get(i)-this.delta);
			return df;
		}
		
		
		@Override
		public void setParameter(String name, Object value)
				throws ClassCastException {
			if(name.equals("delta"))
				try{
					// Casting an Object to double accepts only a Double, so an Integer value also
					// raises ClassCastException; names other than "delta" are ignored.
					this.delta = (double) value;  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
		}
	}
	
	// X. private class: Linear function
	
	private class MLinear extends TemplateFunction<Double, List<Double>>{
		
		private List<List<Double>> A;
		private List<Double> b;
		
		public MLinear(List<List<Double>> A, List<Double> b) {
			// Input dimension is the column count of A's first row, fixed here; replacing A later
			// through setParameter leaves it unchanged.
			super(A.get(0).size());
			this.A=A;
			this.b=b;
		}

		@Override
		public List<Double> value(List<Double> x) {
			List<Double> Ax = matrixCalculator.times_cAx(1, A, x);
			List<Double> f = matrixCalculator.linsum_xy(1, Ax,1,b);
			return f;
		}
		
		
		@Override
		public void setParameter(String name, Object value)
				throws ClassCastException {
			if(name.equals("A"))
				try{
					// The generic cast checks only that value is a List, so wrong element types
					// surface later, in value.
					this.A = (List<List<Double>>) value;  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
			else if(name.equals("b"))
				try{
					this.b = (List<Double>) value;  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
		}
	}
	

	// X. private class: Quadratic function
	
	private class Quadratic extends TemplateFunction<Double,Double>{
		
		private List<List<Double>> Q;
		private List<Double> a;
		private Double b;

		public Quadratic(List<List<Double>> Q, List<Double> a, Double b) {
			// Input dimension comes from the length of a.
			super(a.size());
			this.Q=Q;
			this.a=a;
			this.b=b;
		}

		@Override
		public Double value(List<Double> x) {
			Double Qxx = matrixCalculator.times_xAy(x, Q, x);			
			Double ax = matrixCalculator.times_cxy(1, a, x);
			Double f =  Qxx + ax + b;
			return f;
		}
		
		
		@Override
		public void setParameter(String name, Object value)
				throws ClassCastException {
			if(name.equals("Q"))
				try{
					this.Q = (List<List<Double>>) value;  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
			else if(name.equals("a"))
				try{
					this.a = (List<Double>) value;  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
			else if(name.equals("b"))
				try{
					// Unlike the list parameters, b accepts any Number and converts it to double.
					this.b = ((Number) value).doubleValue();  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
		}
	}
	
}
