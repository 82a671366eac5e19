/*
 * Builds single-input IFunctionX objects: elementary curves of the form a*f(b*x+c), linear, power
 * and polynomial forms, table interpolation, and combinators that add, multiply, divide, invert,
 * bundle or lift other functions. Callers get each concrete class only through the static getters
 * or getFxMap, which return the interface. TemplateFunction gives every function a no-op
 * setParameter and an "xdim" of 1. Combinators forward the input dimension of their first inner
 * function, and F1Fn reports the list length it was built with. Coefficients are set once in
 * constructors and have no setters.
 */
package jkr.datalink.lib.data.math.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * Functions with one input.
 */
public class FactoryFunctionX1 {
	
	/**
	 * setParameter ignores all input; getParameter answers "xdim" with 1 and any other name with
	 * null, and a null name throws from equals.
	 */
	public static abstract class TemplateFunction<X,V> implements IFunctionX<X,V>{

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}

		@Override
		public Object getParameter(String name) {
			if (name.equals("xdim")) return Integer.valueOf(1);
			else return null;
		}
	}

	/**
	 * Returns c for any input, including null, since x is never read; getFxMap registers it with c
	 * = 0.
	 */
	private static class Const extends TemplateFunction<Double, Double>{
		private double c;
		
		private Const(double c){
			super();
			this.c = c;
		}

		@Override
		public Double value(Double x) {
			return c;
		}
	}
	
	/**
	 * a*sin(b*x+c); a null x throws when unboxed. Example: a=2, b=1, c=0 at x=π/2 gives 2.
	 */
	private static class Sin extends TemplateFunction<Double, Double>{
		private double a, b, c;
		
		private Sin(double a, double b, double c){
			super();
			this.a = a;
			this.b = b;
			this.c = c;
		}
		
		@Override
		public Double value(Double x) {
			return a * Math.sin(b * x + c);
		}
	}
	
	private static class Cos extends TemplateFunction<Double, Double>{
		private double a, b, c;
		
		private Cos(double a, double b, double c){
			super();
			this.a = a;
			this.b = b;
			this.c = c;
		}
		
		@Override
		public Double value(Double x) {
			return a * Math.cos(b * x + c);
		}
	}
	
	/**
	 * Natural log of b*x+c scaled by a; an argument of zero gives negative infinity and a negative
	 * one gives NaN, as Math.log defines.
	 */
	private static class Log extends TemplateFunction<Double, Double>{
		private double a, b, c;
		
		private Log(double a, double b, double c){
			super();
			this.a = a;
			this.b = b;
			this.c = c;
		}
		
		@Override
		public Double value(Double x) {
			return a * Math.log(b * x + c);
		}
		
	}
	
	/**
	 * a*e^(b*x+c); a=1, b=1, c=0 at x=0 gives 1, and large arguments overflow to infinity.
	 */
	private static class Exp extends TemplateFunction<Double, Double>{
		private double a, b, c;
		
		private Exp(double a, double b, double c){
			super();
			this.a = a;
			this.b = b;
			this.c = c;
		}
		
		@Override
		public Double value(Double x) {
			return a * Math.exp(b * x + c);
		}
		
	}
	
	/**
	 * a*sqrt(b*x+c), NaN whenever b*x+c is negative; a=3, b=1, c=0 at x=4 gives 6.
	 */
	private static class Sqrt extends TemplateFunction<Double, Double>{
		private double a, b, c;
		
		private Sqrt(double a, double b, double c){
			super();
			this.a = a;
			this.b = b;
			this.c = c;
		}
		
		@Override
		public Double value(Double x) {
			return a * Math.sqrt(b * x + c);
		}
		
	}
	
	/**
	 * Intercept a plus slope b times x; the constructor always replaces the field defaults.
	 * Example: a=1, b=2 at x=3 gives 7.
	 */
	private static class Linear extends TemplateFunction<Double, Double>{
		private double a = 0.0, b = 1.0;
		
		public Linear(Double a, Double b) {
			super();
			this.a = a;
			this.b = b;
		}

		@Override
		public Double value(Double x) {
			return a + b*x;
		}
	}
	
	/**
	 * a*x^b through Math.pow, so a negative x with a non-integer b gives NaN.
	 */
	private static class Pow extends TemplateFunction<Double, Double>{
		private double a, b;
		
		private Pow(double a, double b){
			super();
			this.a = a;
			this.b = b;
		}
		
		@Override
		public Double value(Double x) {
			return a * Math.pow(x, b);
		}
		
	}
	
	/**
	 * Raises |x| instead of x, so negative inputs stay defined: a=1, b=0.5 at x=-4 gives 2, where
	 * Pow gives NaN.
	 */
	private static class PowAbs extends TemplateFunction<Double, Double>{
		private double a, b;
		
		private PowAbs(double a, double b){
			super();
			this.a = a;
			this.b = b;
		}
		
		@Override
		public Double value(Double x) {
			return a * Math.pow(Math.abs(x), b);
		}
		
	}
	
	private static class Interpolate extends TemplateFunction<Double, Double>{
		/**
		 * Corresponding X value
		 */
		private List<Double> xlist;
		
		/**
		 * Corresponding Y value to be interpolated.
		 */
		private List<Double> fxlist;
		
		/**
		 * Both lists are stored as given, not copied, and must be parallel: fxlist index i holds
		 * the value at xlist index i.
		 */
		private Interpolate(List<Double> alpha, List<Double> beta){
			super();
			this.xlist = alpha;
			this.fxlist = beta;
		}

		@Override
		public Double value(Double x) {
			
			// CollectionUtils supplies neighbor indices into xlist with weights; the result is the
			// weighted sum of fxlist at those indices. Example: weights {2: 0.25, 3: 0.75} with
			// fxlist values 10 and 20 give 17.5; an empty weight map gives 0.0.
			Map<Integer, Double> w = CollectionUtils.searchNumericNeighborWeight(x, xlist);
			Double fx = 0.0;
			for (int index : w.keySet()) {
				Double wi = w.get(index);
				Double fi = fxlist.get(index);
				fx += wi * fi;
			}
			return fx;

		}
	}
	
	/**
	 * Sums alpha[i]*x^beta[i], stopping at the shorter list, so empty lists give 0.0. Example:
	 * alpha [1, 3], beta [0, 2] at x=2 gives 1 + 12 = 13.
	 */
	private static class Polynom extends TemplateFunction<Double, Double>{
		private List<Double> alpha, beta;
		
		private Polynom(List<Double> alpha, List<Double> beta){
			super();
			this.alpha = alpha;
			this.beta = beta;
		}

		@Override
		public Double value(Double x) {
			Double v = 0.0;
			Iterator<Double> _alpha = alpha.iterator();
			Iterator<Double> _beta = beta.iterator();
			while (_alpha.hasNext() && _beta.hasNext()) {
				Double ai = _alpha.next();
				Double bi = _beta.next();
				Double vi = ai * Math.pow(x, bi);
				v += vi;
			}
			return v;
		}
	}
	
	/**
	 * a*Fa(x) + b*Fb(x) + c, with both inner functions evaluated on the same x on every call.
	 */
	private static class Linsum<X> extends TemplateFunction<X, Double>{
		private Double a, b, c;
		private IFunctionX<X, Double> Fa, Fb;
		
		private Linsum(Double a, IFunctionX<X, Double> Fa, Double b, IFunctionX<X, Double> Fb, Double c){
			super();
			this.a = a;
			this.b = b;
			this.c = c;
			this.Fa = Fa;
			this.Fb = Fb;
		}

		@Override
		public Double value(X x) {
			Double fa = Fa.value(x);
			Double fb = Fb.value(x);
			return a * fa + b * fb + c;
		}
		
		
		@Override
		public Object getParameter(String name) {
			// Input dimension comes from Fa alone; Fb is not consulted.
			if (name.equals("xdim")) return Fa.getParameter("xdim");
			else return null;
		}
	}

	/**
	 * a*Fa(x)*Fb(x); a=2 with Fa(x)=3 and Fb(x)=4 gives 24.
	 */
	private static class Times<X> extends TemplateFunction<X, Double>{
		private Double a;
		private IFunctionX<X, Double> Fa, Fb;
		
		private Times(Double a, IFunctionX<X, Double> Fa, IFunctionX<X, Double> Fb){
			super();
			this.a = a;
			this.Fa = Fa;
			this.Fb = Fb;
		}

		@Override
		public Double value(X x) {
			Double fa = Fa.value(x);
			Double fb = Fb.value(x);
			return a * fa * fb;
		}
		
		@Override
		public Object getParameter(String name) {
			if (name.equals("xdim")) return Fa.getParameter("xdim");
			else return null;
		}
	}
	
	/**
	 * a*Fa(x)/Fb(x) in double arithmetic, so Fb(x)=0 yields an infinity or NaN rather than an
	 * exception.
	 */
	private static class Divide<X> extends TemplateFunction<X, Double>{
		private Double a;
		private IFunctionX<X, Double> Fa, Fb;
		
		private Divide(Double a, IFunctionX<X, Double> Fa, IFunctionX<X, Double> Fb){
			super();
			this.a = a;
			this.Fa = Fa;
			this.Fb = Fb;
		}

		@Override
		public Double value(X x) {
			Double fa = Fa.value(x);
			Double fb = Fb.value(x);
			return a * fa / fb;
		}
		
		@Override
		public Object getParameter(String name) {
			if (name.equals("xdim")) return Fa.getParameter("xdim");
			else return null;
		}
	}
	
	/**
	 * Scaled reciprocal a/Fa(x); a=1 with Fa(x)=4 gives 0.25.
	 */
	private static class Reverse<X> extends TemplateFunction<X, Double>{
		private Double a;
		private IFunctionX<X, Double> Fa;
		
		private Reverse(Double a, IFunctionX<X, Double> Fa){
			super();
			this.a = a;
			this.Fa = Fa;
		}

		@Override
		public Double value(X x) {
			Double fa = Fa.value(x);
			return a / fa;
		}
		
		@Override
		public Object getParameter(String name) {
			if (name.equals("xdim")) return Fa.getParameter("xdim");
			else return null;
		}
	}

	private static class FList<X,V> extends TemplateFunction<X, List<V>>{
		private List<IFunctionX<X, V>> F;
		
		private FList(List<IFunctionX<X, V>> F){
			super();
			this.F = F;
		}

		/**
		 * Evaluates each function on the same x in list order and returns a new list of equal
		 * length.
		 */
		@Override
		public List<V> value(X x) {
			List<V> v = new ArrayList<>();
			for (IFunctionX<X, V> Fi : F) {
				V vi = Fi.value(x);
				v.add(vi);
			}
			return v;
		}
		
		@Override
		public Object getParameter(String name) {
			// xdim is taken from the first function, so an empty function list throws
			// IndexOutOfBoundsException here.
			if (name.equals("xdim")) return F.get(0).getParameter("xdim");
			else return null;
		}
	}
	
	/**
	 * Turns a one-value function into a list function by applying F to the element at index; n is
	 * only reported as xdim. Example: index 1 on [a, b, c] gives F(b).
	 */
	private static class F1Fn<X,V> extends TemplateFunction<List<X>, V>{
		private IFunctionX<X, V> F;
		private int index = 0;
		private int n;
		
		private F1Fn(IFunctionX<X, V> F, int index, int n){
			super();
			this.F = F;
			this.index = index;
			this.n = n;
		}

		@Override
		public V value(List<X> x) {
			return F.value(x.get(index));
		}
		
		@Override
		public Object getParameter(String name) {
			if (name.equals("xdim")) return n;
			else return null;
		}
	}
	
	/**
	 * Each call builds a new mutable map of fresh instances with neutral defaults: unit scale and
	 * frequency, zero shift, const 0, identity linear and x^1 power.
	 */
	public static Map<String, IFunctionX<Double, Double>> getFxMap(){
		Map<String, IFunctionX<Double, Double>> fxList = new HashMap<>();
		fxList.put("const", new Const(0.0));
		fxList.put("sin", new Sin(1.0, 1.0, 0.0));
		fxList.put("cos", new Cos(1.0, 1.0, 0.0));
		fxList.put("log", new Log(1.0, 1.0, 0.0));
		fxList.put("exp", new Exp(1.0, 1.0, 0.0));
		fxList.put("sqrt", new Sqrt(1.0, 1.0, 0.0));
		fxList.put("linear", new Linear(0.0, 1.0));
		fxList.put("pow", new Pow(1.0, 1.0));
		return fxList;
	}
	
	public static IFunctionX<Double, Double> getConst(Double c){
		return new Const(c);
	}
	
	public static IFunctionX<Double, Double> getSin(Double a, Double b, Double c){
		return new Sin(a, b, c);
	}
	
	public static IFunctionX<Double, Double> getCos(Double a, Double b, Double c){
		return new Cos(a, b, c);
	}
	
	public static IFunctionX<Double, Double> getLog(Double a, Double b, Double c){
		return new Log(a, b, c);
	}
	
	public static IFunctionX<Double, Double> getExp(Double a, Double b, Double c){
		return new Exp(a, b, c);
	}
	
	public static IFunctionX<Double, Double> getSqrt(Double a, Double b, Double c){
		return new Sqrt(a, b, c);
	}
	
	public static IFunctionX<Double, Double> getPow(Double a, Double b){
		return new Pow(a, b);
	}
	
	public static IFunctionX<Double, Double> getPowAbs(Double a, Double b){
		return new PowAbs(a, b);
	}
	
	public static IFunctionX<Double, Double> getLinear(Double a, Double b){
		return new Linear(a, b);
	}
	
	public static IFunctionX<Double, Double> getPolynom(List<Double> a, List<Double> b){
		return new Polynom(a, b);
	}
	
	public static IFunctionX<Double, Double> getInterpolate(List<Double> x, List<Double> fx){
		return new Interpolate(x, fx);
	}
	
	public static IFunctionX<Double, Double> getInterpolate(Map<Double, Double> fx){
		// Key and value lists pair up by position because keySet and values iterate one map in the
		// same order; a sorted map gives ascending x.
		return new Interpolate(new ArrayList<Double>(fx.keySet()), new ArrayList<Double>(fx.values()));
	}
	
	public static <X> IFunctionX<X, Double> getLinsum(Double a, IFunctionX<X, Double> Fa, Double b, IFunctionX<X, Double> Fb, Double c){
		return new Linsum<X>(a, Fa, b, Fb, c);
	}
	
	public static <X> IFunctionX<X, Double> getTimes(Double a, IFunctionX<X, Double> Fa, IFunctionX<X,Double>Fb){
		return new Times<X>(a, Fa, Fb);
	}
	
	public static <X> IFunctionX<X, Double> getDivide(Double a, IFunctionX<X, Double> Fa, IFunctionX<X, Double> Fb){
		return new Divide<X>(a, Fa, Fb);
	}
	
	public static <X> IFunctionX<X, Double> getReverse(Double a, IFunctionX<X, Double> Fa){
		return new Reverse<X>(a, Fa);
	}
	
	public static <X,V> IFunctionX<X, List<V>> getList(List<IFunctionX<X, V>> F){
		return new FList<>(F);
	}
	
	/**
	 * index must fall inside the lists later passed to value, or List.get throws; n is never
	 * checked against their length.
	 */
	public static <X,V> IFunctionX<List<X>, V> getF1Fn(IFunctionX<X, V> F, int index, int n){
		return new F1Fn<>(F, index, n);
	}
}
