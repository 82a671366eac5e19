/*
 * Formula function that builds an ObjectMap from its arguments in one of two ways. With exactly
 * two arguments that are each a List or an IVectorDbl, the first supplies the keys and the second
 * the values, paired by position; getFnMapArg first turns a vector into a list of its Doubles. Any
 * other argument set is walked by addSubMap, which copies the entries of every Map it finds and
 * descends recursively into Lists.
 */
package dalnero.lib.jmc.function.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.data.ObjectMap;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

/**
 * {@literal Creates a map, consisting of key:value pairs.}
 *
 */
public class  FunctionMap extends  Function {

	/** 
	 * {@inheritDoc} 
	 * 
	 * <p> {@literal The method overrides the superclassical one in order to
	 * assemble the key:value pairs.}
	 * */
	@Override
	public Object evaluate() throws EvalException {
		ObjectMap<Object, Object> objMap=new ObjectMap<Object, Object> ();
		if(this.args.size()==2&&(this.args.get(0) instanceof List || this.args.get(0) instanceof IVectorDbl)
				&&(this.args.get(1) instanceof List || this.args.get(1) instanceof IVectorDbl) ) {
			List<Object> keys=getFnMapArg(this.args.get(0));
			List<Object> values=getFnMapArg(this.args.get(1));
			Iterator<Object> keyIt=keys.iterator();
			Iterator<Object> valueIt=values.iterator();
			// Pairing stops at the shorter side, so surplus keys or values are dropped; keys
			// [a,b,c] with values [1,2] give {a=1, b=2}.
			while(keyIt.hasNext() && valueIt.hasNext()) {
				Object key=keyIt.next();
				Object value=valueIt.next();
				objMap.put(key,value);
			}
			return objMap;
		}
		else {
			for (Object arg:this.args) {
				addSubMap(arg, objMap);
			}
			return objMap;
		}		
	}

	/** {@inheritDoc} */
	@Override
	public String getUsage() {
		return "MAP(List keys, List values)";
	}

	/** {@inheritDoc} */
	@Override
	public String getDescription() {
		return "Returns the mapping from the range of keys to the range of values.";
	}
	
	@SuppressWarnings("unchecked")
	private List<Object> getFnMapArg(Object arg){
		if(arg instanceof IVectorDbl){
			IVectorDbl v = (IVectorDbl)arg;
			// The vector's values are copied into a new list so both inputs can be iterated as
			// plain lists.
			List<Object> obj=new ArrayList<Object>();
			for(Double vi:v.getVectorDbl()){
				obj.add(vi);
			}
			return obj;
		}
		else
			return (List<Object>)arg;
	}
	
	/**
	 * Arguments that are neither a Map nor a List add nothing, so MAP(5) yields an empty map;
	 * nested lists such as [[m1],[m2]] merge m1 and m2.
	 */
	private void addSubMap(Object x, ObjectMap<Object, Object> cellMap){	
		if(x instanceof Map<?, ?>){
			for (Object key:((Map<?,?>)x).keySet()){
				Object value=((Map<?, ?>) x).get(key);
				cellMap.put(key,value);
			}
			return;	
		}
		else if(x instanceof List<?>){
			for (Object xi:(List<?>)x)
				addSubMap(xi, cellMap);
			return;
		}	
	}
}
