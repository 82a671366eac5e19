/*
 * Wraps one-argument functions into derived functions: composition, a list of functions evaluated
 * on one input, argument-converting wrappers, a two-argument view that ignores its second
 * argument, and negation. The factory methods only construct private wrapper classes, which hold
 * references to the given functions and call them on each evaluation, so later changes to those
 * functions or to the list show through. Three of the wrappers answer only the "xdim" parameter,
 * taking it from the function applied first.
 */
package dalnero.lib.math.calculus.function.factory;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionX;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FactoryFunctionX implements IFactoryFunctionX {

	
	@Override
	public <X, Y, Z> IFunctionX<X, Z> genFunctionComposition(IFunctionX<X, Y> f, IFunctionX<Y, Z> g) {
		return new Composition<X, Y, Z>(f, g);
	}
	
	
	@Override
	public <X, Y> IFunctionX<X, List<Y>> genFunctionList(List<IFunctionX<X, Y>> f) {
		return new FList<X, Y>(f);
	}
	
	
	@Override
	public <X, Z> IFunctionX<X, Z> getFunctionRnWrapper(IFunctionX<X, Z> f) {
		return new WrapperFRn<X, Z>(f);
	}

	@Override
	public <X, Y, Z> IFunctionXY<X, Y, Z> getFunctionXYWrapper(IFunctionX<X, Z> f) {
		return new WrapperFXY<X, Y, Z>(f);
	}
	
	@Override
	public <X> IFunctionX<X, Double> getFunctionReverse(IFunctionX<X, Double> f) {
		return new Reverse<X>(f);
	}
	
	/* ----------------------------Private Classes-----------------------------------------*/
	
	
	private static class FList<X, Y> implements IFunctionX<X, List<Y>> {

		private List<IFunctionX<X, Y>> f;
		
		public FList(List<IFunctionX<X, Y>> f) {
			super();
			this.f = f;
		}

		@Override
		public List<Y> value(X x) {
			// Results keep the order of the list, and an empty list gives an empty result.
			List<Y> y = new ArrayList<Y>();
			for(IFunctionX<X, Y> fi: this.f){
				Y yi = fi.value(x);
				y.add(yi);
			}
			return y;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			// Takes "xdim" from the first function only, so this needs a non-empty list.
			return name.equals("xdim")? this.f.get(0).getParameter("xdim"):null;
		}
		
	}
	
	private static class Composition<X, Y, Z> implements IFunctionX<X, Z> {
		private IFunctionX<X, Y> f;
		private IFunctionX<Y, Z> g;
		
		public Composition(IFunctionX<X, Y> f, IFunctionX<Y, Z> g) {
			super();
			this.f = f;
			this.g = g;
		}

		@Override
		public Z value(X x) {
			// f runs first and g receives its output, so g's input type must match f's output
			// type.
			Y y = this.f.value(x);
			return this.g.value(y);
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim")? this.f.getParameter("xdim"):null;
		}
		
	}
	
	
	private static class WrapperFRn<X, Z> implements IFunctionX<X, Z>{

		
		private IFunctionX<X, Z> f;
		
		public WrapperFRn(IFunctionX<X, Z> f) {
			super();
			this.f = f;
		}

		@Override
		public Z value(X x) {
			// Any exception from the first call triggers one retry with a converted argument: a
			// vector object is unwrapped with getVectorDbl, anything else is cast to List<Double>
			// and wrapped in a VectorDbl. An exception from the retry, including a
			// ClassCastException when the argument is not a List, propagates to the caller.
			if(x instanceof IVectorDbl){
				try{
					return this.f.value(x);
				}catch(Exception e){
					return this.f.value((X) ((IVectorDbl) x).getVectorDbl());
				}
			}else{
				try{
					return this.f.value(x);
				}catch(Exception e){
					return this.f.value((X) new VectorDbl((List<Double>) x));
				}
			}
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim")? this.f.getParameter("xdim"):null;
		}
		
	}
	
	
	private static class WrapperFXY<X, Y, Z> implements IFunctionXY<X, Y, Z>{

		
		private IFunctionX<X, Z> f;
		
		public WrapperFXY(IFunctionX<X, Z> f) {
			super();
			this.f = f;
		}
		
		@Override
		public Z value(X x, Y y) {
			// Same retry-with-conversion as WrapperFRn; the y argument is never used, so the
			// result depends on x alone.
			if(x instanceof IVectorDbl){
				try{
					return this.f.value(x);
				}catch(Exception e){
					return this.f.value((X) ((IVectorDbl) x).getVectorDbl());
				}
			}else{
				try{
					return this.f.value(x);
				}catch(Exception e){
					return this.f.value((X) new VectorDbl((List<Double>) x));
				}
			}
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		/**
		 * Unlike the other wrappers it does not forward "xdim" and answers null for every name.
		 */
		@Override
		public Object getParameter(String name) throws ClassCastException{return null;}
		
	}
	
	
	private static class Reverse<X> implements IFunctionX<X, Double>{

		private IFunctionX<X, Double> F;
		
		public Reverse(IFunctionX<X, Double> F) {
			super();
			this.F = F;
		}

		@Override
		public Double value(X x) {
			// Negates the wrapped value, so 3.0 becomes -3.0; a null result from F throws
			// NullPointerException on unboxing.
			return -this.F.value(x);
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			// Parameters go straight to the wrapped function, so setting one here changes F for
			// every holder of it.
			this.F.setParameter(name, value);
		}

		@Override
		public Object getParameter(String name) {
			return this.F.getParameter(name);
		}
		
	}



}
