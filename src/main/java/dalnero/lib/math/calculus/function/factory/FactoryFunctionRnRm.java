/*
 * Builds functions of two lists of doubles, x and y: weighted sums, products and quotients of two
 * such functions, a constant, scalar and matrix affine maps, a weighted log sum and a
 * bilinear-plus-linear form. Every class shares a template that ignores parameter writes and
 * returns null on reads, except LinearSum, which lets its two weights be changed. Each call
 * evaluates from the stored arrays and the given lists, with no state carried between calls.
 */
package dalnero.lib.math.calculus.function.factory;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionXY;

import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionRnRm;

public class FactoryFunctionRnRm implements IFactoryFunctionRnRm {

	// 1. Methods
	
	
	@Override
	public LinearSum getLinearSumFunction(IFunctionXY<List<Double>, List<Double>, Double> f1,
			IFunctionXY<List<Double>, List<Double>, Double> f2, double a1, double a2) {
		return new LinearSum(f1, f2,  a1,  a2);
	}

	@Override
	public Times getTimesFunction(IFunctionXY<List<Double>, List<Double>, Double> f1,
			IFunctionXY<List<Double>, List<Double>, Double> f2) {
		return new Times(f1, f2);
	}

	@Override
	public Divide getDivideFunction(IFunctionXY<List<Double>, List<Double>, Double> f1,
			IFunctionXY<List<Double>, List<Double>, Double> f2) {
		return new Divide(f1, f2);
	}

	@Override
	public Const getConstFunction(double c) {
		return new Const(c);
	}

	@Override
	public Linear getLinearFunction(Double[] a, Double[] b, Double c) {
		return new Linear(a,b,c);
	}

	@Override
	public MLinear getLinearFunction(Double[][] A, Double[][] B, Double[] c) {
		return new MLinear(A,B,c);
	}

	@Override
	public Quadratic getQuadraticFunction(Double[][] Q, Double[] a, Double[] b, double c) {
		return new Quadratic(Q,a,b,c);
	}

	@Override
	public Log getLogFunction(Double[] a, Double[] b) {
		return new Log(a, b);
	}
	
	
	// XX. class: template function
	
	public static abstract class TemplateFunction<X> implements IFunctionXY<List<Double>, List<Double>, X> {

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}

		@Override
		public Object getParameter(String name) throws ClassCastException {
			// Always null, so functions built here report no "xdim".
			return null;
		}
		
	}
	
	// XX. class: function sum
	
	public static class LinearSum extends TemplateFunction<Double> {
		
		private double a1;
		private double a2;
		private IFunctionXY<List<Double>,List<Double>,Double> f1;
		private IFunctionXY<List<Double>,List<Double>,Double> f2;
		
		public LinearSum(IFunctionXY<List<Double>, List<Double>, Double> funx, 
			IFunctionXY<List<Double>, List<Double>, Double> funy, double a, double b){
			this.f1=funx;
			this.f2=funy;
			this.a1=a;
			this.a2=b;
		}

		@Override
		public Double value(List<Double> x, List<Double> y) {
			// Both wrapped functions are evaluated on every call, even when a weight is zero.
			return a1*f1.value(x, y)+a2*f2.value(x, y);
		}

		@Override
		public void setParameter(String name, Object value)	throws ClassCastException {
			if(name.equals("a1"))
				try{
					// Needs a Double object; an Integer raises ClassCastException, and other names
					// are ignored.
					this.a1 = (double) value;  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
			else if(name.equals("a2"))
				try{
					this.a2 = (double) value;  
				
				}catch(ClassCastException e){
					throw new ClassCastException();
				}
			}
	}
	
	// XX. class: function times
	
	public static class Times extends TemplateFunction<Double> {
		
		private IFunctionXY<List<Double>,List<Double>,Double> f1;
		private IFunctionXY<List<Double>,List<Double>,Double> f2;
		
		public Times(IFunctionXY<List<Double>, List<Double>, Double> funx, 
			IFunctionXY<List<Double>, List<Double>, Double> funy){
			this.f1=funx;
			this.f2=funy;
		}

		@Override
		public Double value(List<Double> x, List<Double> y) {
			return f1.value(x, y)*f2.value(x, y);
		}

	}
	
	// XX. class: function divide
	
	public static class Divide extends TemplateFunction<Double> {
		
		private IFunctionXY<List<Double>,List<Double>,Double> f1;
		private IFunctionXY<List<Double>,List<Double>,Double> f2;
		
		public Divide(IFunctionXY<List<Double>, List<Double>, Double> funx, 
			IFunctionXY<List<Double>, List<Double>, Double> funy){
			this.f1=funx;
			this.f2=funy;
		}

		@Override
		public Double value(List<Double> x, List<Double> y) {
			// The division is on unboxed doubles, so a zero denominator yields infinity, or NaN
			// for 0/0, rather than an exception.
			return f1.value(x, y)/f2.value(x, y);
		}

	}
	
	// XX. class: constant function
	
	public static class Const extends TemplateFunction<Double> {
		
		private double c=0;

		public Const(double c) {
			this.c=c;
		}

		@Override
		public Double value(List<Double> x, List<Double> y) {
			// Both arguments are ignored, so any lists, even empty ones, give c.
			return c;
		}

		
	}

	// XX. class: linear function
		
	public static class Linear extends TemplateFunction<Double> {
		
		private Double[] a;
		private Double[] b;
		private double c;

		public Linear(Double[] a, Double[] b, Double c) {
			this.a=a;
			this.b=b;
			this.c=c;
		}

		@Override
		public Double value(List<Double> x, List<Double> y) {
			Double f=c;
			int i=0;
			// a must have at least x.size() entries and b at least y.size(), else the index runs
			// past the array. Example: a = {2, 3}, b = {1}, c = 1, x = (1, 1), y = (4) gives 1 + 2
			// + 3 + 4 = 10.
			for(Double xi:x) {
				f+=a[i]*xi;
				i++;
			}
			i=0;
			for(Double yi:y) {
				f+=b[i]*yi;
				i++;
			}
			return f;
		}

		
	}

	// XX. class: matrix linear function
	
	public static class MLinear extends TemplateFunction<List<Double>> {
		
		private Double[][] A;
		private Double[][] B;
		private Double[] c;

		public MLinear(Double[][] A, Double[][] B, Double[] c) {
			this.A=A;
			this.B=B;
			this.c=c;
		}

		public List<Double> value(List<Double> x, List<Double> y) {
			List<Double> f=new ArrayList<Double>();			
			// One output per entry of c: row i is c[i] + A[i]·x + B[i]·y, so A and B need c.length
			// rows with at least x.size() and y.size() columns respectively.
			for(int i=0; i<c.length;i++) {
				Double fi=c[i];
				int j=0;
				for(Double xj:x) {
					fi+=A[i][j]*xj;
					j++;
				}
				j=0;
				for(Double yj:y) {
					fi+=B[i][j]*yj;
					j++;
				}
				f.add(fi);
			}	
			
			return f;
		}
		

	}
	
	// XX. class: logarithm function
		
	public static class Log extends TemplateFunction<Double> {
		
		private Double[] a;
		private Double[] b;

		public Log(Double[] a, Double[] b) {
			this.a=a;
			this.b=b;
		}

		@Override
		public Double value(List<Double> x, List<Double> y) {
			Double f=0.0;
			
			int i=0;
			for(Double xi:x) {
				// A non-positive coordinate overwrites the running sum with negative infinity
				// whatever its coefficient, and later finite terms leave it there. Example: a =
				// {1, 1}, x = (e, 0) gives 1, then negative infinity.
				if(xi<=0)
					f=Double.NEGATIVE_INFINITY;
				else
					f+=a[i]*Math.log(xi);
				i++;
			}
			i=0;
			for(Double yi:y) {
				if(yi<=0)
					f=Double.NEGATIVE_INFINITY;
				else
					f+=b[i]*Math.log(yi);
				i++;
			}
			return f;
		}

		
	}
	
	// XX. class: quadratic function
	
	public static class Quadratic extends TemplateFunction<Double> {
		
		private Double[][] Q;
		private Double[] a;
		private Double[] b;
		private double c;

		public Quadratic(Double[][] Q, Double[] a, Double[] b, double c) {
			this.Q=Q;
			this.b=b;
			this.a=a;
			this.c=c;
		}

		@Override
		public Double value(List<Double> x, List<Double> y) {
			// f = c + a·x - 0.5 Σ x_i Q[i][j] y_j + b·y, so Q needs x.size() rows of at least
			// y.size() entries. Example: x = (1), y = (2), Q = {{2}}, a = {1}, b = {1}, c = 0
			// gives 0 + 1 - 2 + 2 = 1.
			Double f=c;
			int i=0;
			for(Double xi:x) {
				f+=a[i]*xi;
				int j=0;
				for(Double yj:y) {
					f+=-0.5*xi*Q[i][j]*yj;
					j++;
				}
				i++;
			}
			int j=0;
			for(Double yj:y) {
				// x receives its linear term from a, and y receives its linear term from b.
				f+=b[j]*yj;
				j++;
			}
			return f;
		}
		

	}
	
	
	
}
