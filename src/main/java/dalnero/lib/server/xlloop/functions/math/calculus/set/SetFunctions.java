/*
 * Builds a discrete subset of R^n from a spreadsheet parameter map and reads its points back. Rn
 * takes lower bounds, upper bounds, counts, an optional basis and optional constraints from the
 * map. Plain functions are wrapped as constraints, and a shared factory then fills a new set
 * rooted at an empty RnNode. get returns that set's states for the list-Rn key.
 */
package dalnero.lib.server.xlloop.functions.math.calculus.set;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.general.SetWrapper;
import jkr.parser.lib.server.utils.ServerConverter;

import dalnero.lib.math.calculus.function.ConstraintXFunction;
import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRn;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;
import dalnero.lib.server.xlloop.functions.JMathFunctions;

public class SetFunctions extends JMathFunctions {

	/**
	 * These are the map keys read by Rn and get, matched exactly and case-sensitively, so upper
	 * bounds are read from the key "b-max".
	 */
	public static String KEY_XMIN = "x-min";
	public static String KEY_XMAX = "b-max";
	public static String KEY_XCOUNT = "b-count";
	public static String KEY_BASIS_RN = "basis-Rn";
	public static String KEY_CONSTRAINTS = "constraints";
	public static String KEY_LISTRN = "list-Rn";


	/**
	 * One factory instance is shared across every Rn call.
	 */
	private static IFactorySetDiscreteRn<IRnNode> factorySet = new FactorySetDiscreteRn<>();


	@XLFunction( 
		category = "AC.math.set",
		help = "build a set object which models a subset of Rn set",
		argHelp = {"params - parameters of the set with keys (x-min, x-max, point-count, set-constraint)"}
				)
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static SetWrapper Rn( Map<String, Object> params ) throws ServerException {
		
		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> set = new SetDiscreteRn<>( root );
		
		// Each of these three entries may be a single Number or a list, because toList wraps a
		// lone number; x-min = 0 becomes [0].
		List<Double> xmin = ServerConverter.toDouble( toList( params.get( KEY_XMIN ) ) );
		List<Double> bmax = ServerConverter.toDouble( toList( params.get( KEY_XMAX ) ) );
		List<Integer> bcount = ServerConverter.toInteger( toList( params.get( KEY_XCOUNT ) ) );

		// These unchecked casts yield null when the key is absent; a missing basis is passed on to
		// the factory as null.
		List<Object> functions = (List<Object>) params.get( KEY_CONSTRAINTS );
		List<List<Double>> basisRn = (List<List<Double>>) params.get( KEY_BASIS_RN );

		List<IConstraintX<List<Double>>> constraints = new ArrayList<>();
		
		// When there are no constraints the list stays empty. An element that is already an
		// IConstraintX is kept, and anything else is cast to IFunctionX and wrapped, so another
		// type throws ClassCastException.
		if( functions != null ) {
			for( Object function : functions )
				constraints.add( function instanceof IConstraintX ? 
					(IConstraintX) function : new ConstraintXFunction( (IFunctionX) function ) );
		}
		
		try {
			// The size of the b-max list is passed as a separate argument; b-max = [1, 2] hands
			// the factory 2.
			factorySet.build( set, bmax.size(), xmin, bmax, bcount, basisRn, constraints );

			return new SetWrapper( set );
		}
		catch( Exception e ) { e.printStackTrace(); }
		
		// Any exception inside the try, including a NullPointerException from a missing b-max, is
		// printed and swallowed, so the caller receives null.
		return null;
 	}


	@XLFunction(
		category = "AC.math.set",
		help = "get set object fields",
		argHelp = {"set - the set object", "key - the key to retrieve set field; keys={list-Rn}"}
			)
	@SuppressWarnings("rawtypes")
	public static Object get( SetWrapper set, String key ) throws ServerException {
		
		// Only list-Rn is recognised, case-sensitively, and every other key returns null.
		if( key.equals( KEY_LISTRN ) )
			return set.getSet().getStates();
			
		return null;
	}

	
	
	
	@SuppressWarnings("unchecked")
	private static List<Number> toList( Object x ) {
		// A Number becomes a one-element fixed-size list; anything else is cast to a List, and
		// null passes through as null.
		return x instanceof Number ? Arrays.asList( (Number) x ) : (List<Number>) x;
	}
	
	
}
