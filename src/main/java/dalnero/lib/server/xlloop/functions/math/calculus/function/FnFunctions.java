/*
 * Builds function objects over R^n for the spreadsheet bridge by passing matrix and vector lists
 * straight to one shared FactoryFunctionRn. Neither method checks dimensions itself, so any shape
 * handling rests with the factory.
 */
package dalnero.lib.server.xlloop.functions.math.calculus.function;

import java.util.List;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.math.calculus.function.factory.IFactoryFunctionRn;
import dalnero.lib.math.calculus.function.factory.FactoryFunctionRn;

public class FnFunctions extends jkr.parser.lib.server.functions.general.FnFunctions {

	/**
	 * Created once when the class loads and shared by every call to both methods.
	 */
	private static IFactoryFunctionRn factoryFRn = new FactoryFunctionRn();
	

	@XLFunction( 
		category = "AC.math.Fn",
		help = "function Rn->R: f(x)=xQx+ax+c",
		argHelp = {"Q - two-dimesional list that models nxn matrix", "a - List that models nx1 vector", 
					"Number c"}
				)
	public static IFunctionX<List<Double>, Double> quad( List<List<Double>> Q, List<Double> a, Number c ) 
		throws ServerException {
		
		// c is unboxed here, so a null c throws NullPointerException before the factory is
		// reached.
		return factoryFRn.getQuadraticFunction( Q, a, c.doubleValue() );
	}
	
	

	@XLFunction( 
		category = "AC.math.Fn",
		help = "function Rn->R: f(x)=Ax+b",
		argHelp = {"A - two-dimesional list that models nxn matrix", "b - List that models nx1 vector"}
				)
	@SuppressWarnings("unchecked")
	public static <V> IFunctionX<List<Double>, V> linear_n( List<List<Double>> A, List<Double> b ) 
		throws ServerException {
		
		// The cast to output type V is unchecked, so the caller's choice of V is not verified and
		// a mismatch shows up only where the result is used.
		return (IFunctionX<List<Double>, V>) factoryFRn.getLinearFunction( A, b );
	}
	
	
}
