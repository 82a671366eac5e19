/*
 * Exposes one-variable real functions and ways to combine them as static, spreadsheet-callable
 * methods tagged with XLFunction. Each method unwraps its Number arguments to double or int and
 * hands construction to FactoryFunctionX1. The IFunctionX objects it returns can be passed back
 * into linsum, times, divide, reverse, list, fn or eval, so a caller builds a function first and
 * combines or evaluates it afterwards. No fields are declared here, so calls do not depend on one
 * another.
 */
package jkr.parser.lib.server.functions.general;

import java.util.ArrayList;
import java.util.List;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.lib.data.math.factory.FactoryFunctionX1;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;

public class 	F1Functions extends ServerFunctions {
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a+bx", argHelp={"a - intercept","b - slope"})
	public static IFunctionX<Double, Double> 		linear(Number a, Number b) {
		// doubleValue accepts any Number subtype the bridge passes in, such as Integer or Double;
		// a null a or b throws NullPointerException here, before the factory is reached.
		return FactoryFunctionX1.getLinear(a.doubleValue(), b.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a*sin(b*x+c)", argHelp={"a","b","c"})
	public static IFunctionX<Double, Double> 		sin(Number a, Number b, Number c) {
		return FactoryFunctionX1.getSin(a.doubleValue(), b.doubleValue(), c.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a*cos(b*x+c)", argHelp={"a","b","c"})
	public static IFunctionX<Double, Double> 		cos(Number a, Number b, Number c) {
		return FactoryFunctionX1.getCos(a.doubleValue(), b.doubleValue(), c.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a*exp(b*x+c)", argHelp={"a","b","c"})
	public static IFunctionX<Double, Double> 		exp(Number a, Number b, Number c) {
		return FactoryFunctionX1.getExp(a.doubleValue(), b.doubleValue(), c.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a*log(b*x+c)", argHelp={"a","b","c"})
	public static IFunctionX<Double, Double> 		log(Number a, Number b, Number c) {
		return FactoryFunctionX1.getLog(a.doubleValue(), b.doubleValue(), c.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a*pow(x, b)", argHelp={"a","b - parameter of f(x) = a*x^b power function"})
	public static IFunctionX<Double, Double> 		pow(Number a, Number b) {
		return FactoryFunctionX1.getPow(a.doubleValue(), b.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a*powabs(x, b)", argHelp={"a","b - parameter of f(x) = a*|x|^b power function"})
	public static IFunctionX<Double, Double> 		powabs(Number a, Number b) {
		return FactoryFunctionX1.getPowAbs(a.doubleValue(), b.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=a*sqrt(b*x+c)", argHelp={"a","b","c"})
	public static IFunctionX<Double, Double> 		sqrt(Number a, Number b, Number c) {
		return FactoryFunctionX1.getSqrt(a.doubleValue(), b.doubleValue(), c.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=polynom(x)", argHelp={"alpha - parameter of f(x) = alpha* x^beta polynom function", "beta - parameter of f(x) = alpha* x^beta polynom function"})
	public static IFunctionX<Double, Double> 		polynom(List<Double> alpha, List<Double> beta) {
		// The two lists go to the factory as given; nothing at this layer checks that they are
		// non-null or of equal length.
		return FactoryFunctionX1.getPolynom(alpha, beta);
	}
	
	@XLFunction(category="AC.math.F1", help="function R->R: f(x)=interpolate(x)", argHelp={"xi - discrete list of function arguments", "fi - discrete list of function values"})
	public static IFunctionX<Double, Double> 		interpolate(List<Double> xi, List<Double> fi) {
		// xi and fi are forwarded unchanged, and their ordering and length agreement are not
		// checked here.
		return FactoryFunctionX1.getInterpolate(xi, fi);
	}
	
	@XLFunction(category="AC.math.F1", help="function X->R: f(x)=a*f1(x) + b*f2(x) + c", argHelp={"a","f1 - f1(x)","b","f2 - f2(x)","c"})
	public static <X> IFunctionX<X, Double> 		linsum(Number a, IFunctionX<X, Double> Fa, Number b, IFunctionX<X, Double> Fb, Number c) {
		// Fa and Fb must share the argument type X, so any two functions over the same domain can
		// be combined, including functions returned by the other methods here.
		return FactoryFunctionX1.getLinsum(a.doubleValue(), Fa, b.doubleValue(), Fb, c.doubleValue());
	}
	
	@XLFunction(category="AC.math.F1", help="function X->R: f(x)=a*f1(x)*f2(x)", argHelp={"a","f1 - f1(x)","f2 - f2(x)"})
	public static <X> IFunctionX<X, Double> 		times(Number a, IFunctionX<X, Double> Fa, IFunctionX<X, Double> Fb) {
		return FactoryFunctionX1.getTimes(a.doubleValue(), Fa, Fb);
	}
	
	@XLFunction(category="AC.math.F1", help="function X->R: f(x)=a*f1(x)/f2(x)", argHelp={"a","f1 - f1(x)","f2 - f2(x)"})
	public static <X> IFunctionX<X, Double> 		divide(Number a, IFunctionX<X, Double> Fa, IFunctionX<X, Double> Fb) {
		return FactoryFunctionX1.getDivide(a.doubleValue(), Fa, Fb);
	}
	
	@XLFunction(category="AC.math.F1", help="function X->R: f(x)=a/f(x)", argHelp={"a","f - f(x)"})
	public static <X> IFunctionX<X, Double> 		reverse(Number a, IFunctionX<X, Double> Fa) {
		return FactoryFunctionX1.getReverse(a.doubleValue(), Fa);
	}

	@XLFunction(category="AC.math.F1", help="function X->V: f(x)={fi(x)}: map x => {fi}, where fi=fi(x): X->V", argHelp="F - list of functions {fi(x)")
	public static <X, V> IFunctionX<X, List<V>> 		list(List<IFunctionX<X, V>> F) {
		// The generic signature requires every function in F to take the same argument type X and
		// return the same type V.
		return FactoryFunctionX1.getList(F);
	}
	
	@XLFunction(category="AC.math.F1", help="function X->V: fn(x1, ..., xn)=f1(xi), where f1=f(x): X->V", argHelp={"F - function f(x): X -> V", "index - index i of the (x1, ..., xn) argument list such that F is applied to xi", "n - number of arguments of the fn(x1, ..., xn) funcion"})
	public static <X, V> IFunctionX<List<X>, V> 	fn(IFunctionX<X, V> F, 
																			   Number index,
																			   Number n) {
		// index and n go through intValue, which truncates toward zero, so an index of 2.7 arrives
		// as 2 and an n of 3.0 as 3.
		return FactoryFunctionX1.getF1Fn(F, index.intValue(), n.intValue());
	}
	
	/**
	 * Returns F's values at args in their original order; exceptions thrown by F.value are not
	 * caught here and reach the caller.
	 */
	@XLFunction(category="AC.math.F1", help="function values y = F(x), where F:Rn->R; after constructing y sequence, F(x0) is evaluated", 
			argHelp={"F - evaluated functio", "args - list of x arguments", "x0 - last argument at which F is evaluated"})
	public static <X, V> List<V> 		eval(IFunctionX<X, V> F, List<X> args, X x0) throws ServerException {
		// The result is sized by args alone, so an empty args yields an empty list, yet F is still
		// evaluated at x0 below.
		List<V> values = new ArrayList<V>();
		for(X arg:args) {
			V value = F.value(arg);
			values.add(value);
		}
		// The value at x0 is computed last and dropped, so the returned list holds exactly one
		// entry per element of args; an exception from this call still propagates and the gathered
		// list is lost.
		F.value(x0);
		return values;
	}

}
