/*
 * Compares two real vectors position by position and returns 1.0 where the values are equal and
 * 0.0 where they differ, over the length of the shorter vector.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class EqualsV extends OperatorVectorDbl {

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {

		IVectorDbl z = new VectorDbl();
		List<Double> zx = new ArrayList<Double>();
		
		// use iterator to ensure access to the list sequentially
		Iterator<Double> xit = x.getVectorDbl().iterator();
		Iterator<Double> yit = y.getVectorDbl().iterator();
		
		while(xit.hasNext() && yit.hasNext()) {
						
			Double xi = xit.next();
			Double yi = yit.next();

			// Unboxing both values before == compares numbers, not Double object identity. NaN
			// gives 0 and 0.0 against -0.0 gives 1; x=(1,2,3) with y=(1,5) gives (1,0).
			Double zi = xi.doubleValue()==yi.doubleValue() ? 1d : 0d;
			zx.add( zi );
		}

		z.setVectorDbl(zx);

		return z;

	}

	@Override
	public String getDescription() {
		return "Return a vector of 1 or 0: zi = (xi==yi)";
	}

}
