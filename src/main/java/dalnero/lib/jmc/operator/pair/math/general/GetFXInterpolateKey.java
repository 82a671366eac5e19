/*
 * Reads a named part of an interpolation function object. The key is compared case-insensitively
 * with "xgrid", "values" and "neighbors", and any other key returns null. For "neighbors" it
 * builds a table of strings whose first row is a header and whose later rows each describe one
 * neighbor point.
 */
package dalnero.lib.jmc.operator.pair.math.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.lib.math.calculus.function.FunctionRnInterpolation;

/**
 * The Class GetFXInterpolateKey.
 */

public class GetFXInterpolateKey extends OperatorPair<FunctionRnInterpolation,String,Object> {

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public Object transform( FunctionRnInterpolation fx , String key ){

		if ( key.toLowerCase().equals("xgrid") )
			return fx.getXGrid();
		
		if ( key.toLowerCase().equals("values") )
			return fx.getValues();
		
		if ( key.toLowerCase().equals("neighbors") ){

			Map<Integer,Double> weights = fx.getNeighborWeights();
			Map<Integer,Object> values = fx.getNeighborValues();
			Map<Integer,List<Double>> neighbors = fx.getNeighbors();
			
			List<List<String>> out = new ArrayList<List<String>>();
			List<String> keys = new ArrayList<>();
			keys.add("index");
			keys.add("weight");
			keys.add("value");
			
			// The header gets one "x[i]" column per dimension, taken from the "xdim" parameter,
			// which must be stored as an Integer for the cast. For example, xdim 2 gives index,
			// weight, value, x[0], x[1].
			for (int i=0 ; i<(Integer)fx.getParameter("xdim")  ; i++){
				keys.add("x["+i+"]");
			}
			out.add( keys );
			
			// Rows follow the key order of the weights map. Each index is also looked up in the
			// values and neighbors maps, so all three maps are expected to share the same keys.
			for (int i : weights.keySet() ){
				List<String> row = new ArrayList<String>();
				row.add( i + "" );
				row.add(FormatUtils.format(weights.get(i)));
				row.add(FormatUtils.format(values.get(i)));
				
				List<Double> x = neighbors.get(i);
				for (Double xi: x){
					row.add(FormatUtils.format(xi));
				}
				out.add(row);
			}
			return out;
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Return a parameter of the function-interpolation object specified by a given key.";
	}

}
