/*
 * Exposes multi-variable functions over lists of doubles to the spreadsheet bridge, builds them
 * through FactoryFunctionXn, and evaluates such a function over many argument points. The public
 * eval reads the domain size from the function's xdim parameter. It then accepts either a
 * SetWrapper around a discrete set or a plain list of points. Set input can come back flat or,
 * when the as-array option is set, nested one list level per set dimension. Both paths end in the
 * private list evaluator, which checks each point's length against xdim.
 */
package jkr.parser.lib.server.functions.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;

public class FnFunctions extends ServerFunctions {
	
	/**
	 * Key looked up in eval's params map; its value must be a Number, and an integer part above
	 * zero selects nested output, so 1 or 2.5 gives true while 0 or 0.9 gives false.
	 */
	public static final String KEY_AS_ARRAY = "as-array";

	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=c", argHelp={"c - constant","xdim - dimension of function argument"})
	public static IFunctionX<List<Double>, Double> 		constant(Number c, Number xdim) {
		return FactoryFunctionXn.getConst(c.doubleValue(), xdim.intValue());
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=a+bx", argHelp={"a - intercept","b - slope"})
	public static IFunctionX<List<Double>, Double> 		linear(List<Double> a, Number b) {
		// The factory receives the slope b first and the intercept list a second, the reverse of
		// this method's parameter order.
		return FactoryFunctionXn.getLinear(b.doubleValue(), a);
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)= sum ci x prod xij^bij", argHelp="b[][] - coefficients of the multi-dimensional polynom, where b[i][0] = ci and b[i][j] = bij")
	public static IFunctionX<List<Double>, Double> 		poly(List<List<Double>> b, Number c) {
		return FactoryFunctionXn.getPoly(b, c.doubleValue());
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=exp(alpha*x)", argHelp={"alpha"})
	public static IFunctionX<List<Double>, Double> 		exp(List<Double> alpha) {
		return FactoryFunctionXn.getExp(alpha);
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=log(alpha*x)", argHelp={"alpha"})
	public static IFunctionX<List<Double>, Double> 		log(List<Double> alpha) {
		return FactoryFunctionXn.getLog(alpha);
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=pow(alpha*x)", argHelp="alpha - parameter of f(x) = x^alpha power function")
	public static IFunctionX<List<Double>, Double> 		pow(List<Double> alpha, List<Double> beta, Number c) {
		// The factory takes the scalar c first, then alpha and beta; powabs below uses the same
		// order.
		return FactoryFunctionXn.getPow(c.doubleValue(), alpha, beta);
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=pow(alpha*x)", argHelp="alpha - parameter of f(x) = x^alpha power function")
	public static IFunctionX<List<Double>, Double> 		powabs(List<Double> alpha, List<Double> beta, Number c) {
		return FactoryFunctionXn.getPowAbs(c.doubleValue(), alpha, beta);
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=a*sqrt(b*x)", argHelp={"a", "b"})
	public static IFunctionX<List<Double>, Double> 		sqrt(List<Double> b, Double a) {
		// a is a boxed Double, so a null a throws NullPointerException on unboxing before the
		// factory runs.
		return FactoryFunctionXn.getSqrt(a.doubleValue(), b);
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=a*|x|", argHelp="a")
	public static IFunctionX<List<Double>, Double> 		L1(List<Double> a) {
		return FactoryFunctionXn.getNormL1(a);
	}
	
	@XLFunction(category="AC.math.Fn", help="function Rn->R: f(x)=sqrt(a*|x|*|x|)", argHelp="a")
	public static IFunctionX<List<Double>, Double> 		L2(List<Double> a) {
		return FactoryFunctionXn.getNormL2(a);
	}
	
	@XLFunction(category="AC.math.Fn", help="function {Xi}->Xi maps a list of values into the value at position i", argHelp="index - position of list element, which is returned by the function")
	public static <X> IFunctionX<List<X>, X> 		coord(Number index) {
		// index is truncated by intValue, so 1.9 selects position 1.
		return FactoryFunctionXn.getCoord(index.intValue());
	}

	@XLFunction(category="AC.math.Fn", help="function X->Y->V: h(x)=f(g(x)) composite function", argHelp={"F - f:Y->Y function", "G - g:X->Y function"})
	public static <X, Y, V> IFunctionX<X, V> 		composite(IFunctionX<Y, V> F, 
																									  IFunctionX<X, Y> G) {
		// The types force G to run first: G maps X to Y, F takes that Y to V, and the result maps
		// X straight to V.
		return FactoryFunctionXn.getComposite(F, G);
	}
	
	@XLFunction(category="AC.math.Fn", help="performs function evaluation y = F(x), where F:Rn->R for a collection of function arguments", 
			argHelp={"F - evaluated function", 
						"args - function arguments (i) a set of arguments or (ii) a list of function arguments, where each argument is a List<Double> object",
						"params - parameters used to control function evalution"})
	public static <V> Object 		eval(IFunctionX<List<Double>, V> F, Object args, Map<String, Object> params) throws ServerException {
		// Every exception inside this try is printed and turned into a null return, so callers see
		// null rather than an error. This covers the ServerException from a wrong-length point, a
		// missing xdim parameter that fails on unboxing, and a non-Number as-array value.
		try {
			// 1. get the function dimension from the function's parameters 
			int m = (Integer) F.getParameter("xdim");
			
			if(args instanceof SetWrapper) {
				// 2. getting the set of function arguments
				ISetDiscreteRn<IRnNode> set = ((SetWrapper) args).getSet();
				
				// 3. get dimension of arguments given in the set of arguments
				int dim = set.getNumberPeriods();	
				
				// 4. get the output type of the function evaluation (array of values or a sequence of values)
				boolean asArray = params != null && params.containsKey(KEY_AS_ARRAY) ?  ((Number) params.get(KEY_AS_ARRAY)).intValue() > 0 : false;
				// Both branches read the same set: the nested branch walks the state array level
				// by level, while the flat branch evaluates the list of states in order.
				if(asArray) {
					// user interested in an array of values
					List _args = set.getStateArray();
					List _values = new ArrayList();
					// Recursion starts at depth 0 with dim levels to descend, and results fill
					// _values in place rather than being returned.
					eval(F, _values, _args, m, dim, 0);
					return _values;
				}
				else {
					// user interested in a sequence of values
					List<List<Double>> _args = set.getStates();
					return eval(F, _args, m);
				}
			}
			else {
				// Any args that is neither a SetWrapper nor a List, including null, yields null
				// without evaluating F.
				if(!(args instanceof List))
					return null;
				
				// The cast is unchecked, so an element that is not a list of doubles only fails
				// later inside the evaluator, where the outer catch turns it into null.
				List<List<Double>> _args = (List) args;
				return eval(F, _args, m);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Evaluates F at each point in order and returns one entry per point, so output positions
	 * match input positions.
	 */
	private static <V> List<Object> 		eval(IFunctionX<List<Double>, V> F, List<List<Double>> args, int m) throws ServerException {
		List<Object> values = new ArrayList();
		for(List<Double> arg:args) {
			if(arg == null) {
				// A null point gets an empty-string placeholder instead of a value, which keeps
				// later results aligned with their inputs.
				values.add("");
				continue;
			}
			
			// A point whose length differs from m aborts the whole call: with m=3, the point [1.0,
			// 2.0] throws and the values gathered so far are discarded.
			if(arg.size() != m)
				throw new ServerException("The number of arguments in arg (" + arg.size() + ") is not equal to the " + "function F=" + F + " domain dimension m=" + m);
			
			V value = F.value(arg);
			values.add(value);
		}
		return values;
	}
	
	/**
	 * i is the current depth in the nested array and dim the number of levels. With dim=2 the args
	 * are rows of points and the result is a list of rows of values. With dim=1 the first call is
	 * already at the last level, so the result is flat.
	 */
	private static <V> void 		eval(IFunctionX<List<Double>, V> F, List values, List args, int m, int dim, int i) throws ServerException {
		// At the last level args is a list of points, and its values are appended one by one into
		// the caller's list, so the innermost level adds no extra wrapper.
		if(i == dim-1) {
			List<Object> _values = eval(F, args, m);
			for(Object _v:_values)
				values.add(_v);
			return;
		}
		
		for(Object _args:args) {
			// Each sublist gets its own fresh result list, which is added after the recursion
			// fills it, so the output mirrors the input's nesting.
			List _values = new ArrayList();
			eval(F, _values, (List) _args, m, dim, i+1);
			values.add(_values);
		}
	}
	
}
