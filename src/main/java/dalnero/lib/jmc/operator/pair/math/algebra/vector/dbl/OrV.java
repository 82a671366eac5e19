/*
 * Combines two vectors element by element into a vector of 1.0 where either element is positive,
 * and 0.0 where both are zero, negative or NaN.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} OR {@link IVectorDbl}
 */
public class OrV extends OperatorVectorDbl {

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		IVectorDbl z = new VectorDbl();
		List<Double> zx = new ArrayList<Double>();
		Iterator<Double> xit = x.getVectorDbl().iterator();
		Iterator<Double> yit = y.getVectorDbl().iterator();
		// Pairs elements only up to the end of the shorter list, so x=(0,-1,2) and y=(3,0) give
		// (1,0).
		while(xit.hasNext() && yit.hasNext()) {
			// advance both iterators before comparing
			double xi = xit.next();
			// Unboxing either element into a primitive double throws NullPointerException if the
			// list holds a null.
			double yi = yit.next();
			// 1 if at least one is positive, else 0
			zx.add( (xi>0 || yi>0)? 1.0: 0.0);
		}
		z.setVectorDbl(zx);
		return z;
	}

	@Override
	public String getDescription() {
		return "Return vector z = (zi) of 1 or 0, where zi = (xi>0 OR yi>0).";
	}

}
