/*
 * Element-wise logical AND of two real vectors: position i yields 1.0 when both xi and yi exceed
 * zero, and 0.0 otherwise.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class AndV extends OperatorVectorDbl {

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		
		// The result starts empty and receives its list through setVectorDbl once the loop is
		// done.
		IVectorDbl z = new VectorDbl();
		List<Double> zx = new ArrayList<Double>();
		
		// use iterator to ensure access to the list sequentially
		Iterator<Double> xit = x.getVectorDbl().iterator();
		Iterator<Double> yit = y.getVectorDbl().iterator();
		
		// Walking both iterators together stops at the shorter vector, so x=(1,2,3) and y=(1,0)
		// give (1,0).
		while(xit.hasNext() && yit.hasNext()) {
						
			Double xi = xit.next();
			Double yi = yit.next();

			zx.add( xi>0&&yi>0 ? 1d : 0d );
		}
		
		z.setVectorDbl(zx);
		
		return z;

	}

	@Override
	public String getDescription() {
		return "x AND y";
	}

}
