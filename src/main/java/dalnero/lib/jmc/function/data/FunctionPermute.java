/*
 * Overrides the parent's permutation of object lists: output position k holds x's element at
 * indices[k], so x [a,b,c] with indices [2,0] gives [c,a].
 */
package dalnero.lib.jmc.function.data;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class FunctionPermute extends jkr.parser.lib.jmc.formula.function.data.FunctionPermute{

	@Override
	protected List<Object> permuteListObject(List<Object> x, List<Integer> indices){ 
		List<Object> y=new ArrayList<Object>();
		// The branch is chosen from the first element, so an empty x throws
		// IndexOutOfBoundsException.
		if(!(x.get(0) instanceof IVectorDbl)){
			for(Object oi:indices){
				// Indices may be any Number; intValue truncates, so 1.9 selects element 1.
				int i = ((Number)oi).intValue();
				y.add(x.get(i));
			}
			return y;
		}
		else{
			
			return y;
		}
		
	}
	
}
