/*
 * Builds, for spreadsheet calls, a discrete subset of Rn from a parameter map. The set function
 * reads per-dimension bounds, point counts and one constraint from fixed keys. It turns single
 * numbers into one-element lists with toList and wraps the constraint with asList. It then has a
 * shared factory fill a new set rooted at a fresh node.
 */
package dalnero.lib.server.xlloop.functions.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.lib.server.utils.ServerConverter;

import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRn;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;

/**
 * 
 * class hosting functions used to test library functions 
 */
public class TestFunctions extends jkr.parser.lib.server.functions.test.TestFunctions {

	// MEMBERS

	public static String KEY_XMIN = "x-min";
	public static String KEY_XMAX = "x-max";
	public static String KEY_POINTS = "point-count";
	

	public static String KEY_CONSTRAINT = "set-constraint";
	
	public static String KEY_LISTRN = "list-Rn";
	
	/**
	 * One factory instance, created when the class loads, serves every call to set.
	 */
	private static IFactorySetDiscreteRn<IRnNode> factorySet 
		= new FactorySetDiscreteRn<IRnNode>();
	
	/**
	 * Create a set object. 
	 * 
	 * @param params set parameters including set min/max values
	 */
	@XLFunction(
			category="AC.test",
			help="build a set object which models a subset of Rn set",
			argHelp={"params - parameters of the set with keys (x-min, x-max, point-count, set-constraint)"})
	public static ISetDiscreteRn<IRnNode> set(
			Map<String,Object> params) {

		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> set = new SetDiscreteRn<IRnNode>(root);
		
		// A single number becomes a one-element list, so a one-dimensional set can be given as
		// scalars: x-min 0, x-max 1, point-count 11 gives the lists [0.0], [1.0] and [11].
		List<Double> xmin = ServerConverter.toDouble(toList(params.get(KEY_XMIN)));
		List<Double> xmax = ServerConverter.toDouble(toList(params.get(KEY_XMAX)));
		List<Integer> npoints = ServerConverter.toInteger(toList(params.get(KEY_POINTS)));
		
		// The constraint is cast unchecked; a missing key gives null, which asList still wraps as
		// a one-element list.
		IConstraintX<List<Double>> xconstraint 
			= (IConstraintX<List<Double>>) params.get(KEY_CONSTRAINT);
		
		// The dimension is the length of the x-min list, so x-max and point-count are read as
		// holding one entry per dimension in the same order.
		factorySet.build(set, xmin.size(), xmin, xmax, npoints, null, asList(xconstraint));
		
		return set;
	}
	
	// STATIC METHODS
	
	/**
	 * retrieve the field associated with the key 
	 * 
	 * @param obj tested object 
	 * @param key field identifier from the current object
	 */
	@XLFunction(
			category="AC.test",
			help="get tested object fields",
			argHelp={"obj - output object which fields are retrieved",
						"key - reference key to retrieve the output object field"})
	public static Object get(
			Object obj, 
			String key) {

		
		return null;
	}

	/**
	 * A Number becomes a fixed-size one-element list; anything else is cast to a list unchecked,
	 * so null passes through as null.
	 */
	private static List<Number> toList(Object x) {
		return x instanceof Number 
				? Arrays.asList((Number)x) 
				: (List<Number>)x;
	}
	

	/**
	 * Returns a new mutable list holding exactly the given constraint, null included.
	 */
	protected static List<IConstraintX<List<Double>>> asList(
			IConstraintX<List<Double>> constraint) {
		
		List<IConstraintX<List<Double>>> constraints = new ArrayList<IConstraintX<List<Double>>>();
		constraints.add(constraint);
		
		return constraints;
	}
}
