/*
 * Compares two real vectors position by position and returns 1.0 where xi >= yi and 0.0 otherwise.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class GeqV extends OperatorVectorDbl {

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {

		IVectorDbl z = new VectorDbl();
		List<Double> zx = new ArrayList<Double>();
		
		// use iterator to ensure access to the list sequentially
		Iterator<Double> xit = x.getVectorDbl().iterator();
		Iterator<Double> yit = y.getVectorDbl().iterator();
		
		// The loop ends with the shorter vector and drops unmatched trailing elements: x=(3,1,5)
		// with y=(2,4) gives (1,0).
		while(xit.hasNext() && yit.hasNext()) {
						
			Double xi = xit.next();
			Double yi = yit.next();

			// The >= operator unboxes both Doubles and compares their values, so a NaN yields 0.
			Double zi = xi>=yi ? 1d : 0d;
			zx.add( zi );
		}

		z.setVectorDbl(zx);

		return z;
		
	}

	@Override
	public String getDescription() {
		return "Return a vector of 1 or 0: zi = (xi>=yi).";
	}

}
