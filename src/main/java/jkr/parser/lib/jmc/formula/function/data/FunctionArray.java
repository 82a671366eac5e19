package jkr.parser.lib.jmc.formula.function.data;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * Class implementing an array function.
 * 
 *
 */
public class FunctionArray extends Function  {
	
	/**
	 * Evaluates to an Array (n x Li) where Li is the length of the
	 * list if the respective argument is a list or Li = 1 if the
	 * i'th argument is not a list.
	 * @throws EvalException 
	 */
	@Override
	public Object evaluate() throws EvalException {
		
		// Rows may be ragged. ARRAY(1, [2,3]) gives {{1},{2,3}}, so row lengths follow each
		// argument.
		int n = args.size();
		int i = 0;
		Object[][] values = new Object[n][];
		for(Object x : args){
			int ni = (x instanceof List) ? ((List)x).size() : 1;
			values[i] = new Object[ni];
			int j = 0;
			if(x instanceof List){
				for(Object xi : ((List)x)){
					values[i][j] = xi;
					j++;
				}	
			} else {
				values[i][0] = x;
			}
			i++;
		}
		return values;
	}


	@Override
	public String getUsage() {
		return "ARRAY(rng)";
	}
	
	

	@Override
	public String getDescription() {
		return "Returns the array of values where the array is one-dimensional "
				+ "and consists of the functionarguments if the arguments are "
				+ "not lists and two-dimensional with each v[i][] array equal to "
				+ "the elements of the argument i if argument i is a list.";
	}
	
	
	
	
	
}
