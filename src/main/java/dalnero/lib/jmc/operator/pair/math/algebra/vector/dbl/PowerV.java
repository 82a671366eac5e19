/*
 * Raises each element of one double vector to the power of the matching element of another,
 * building the result list first and then setting it on an empty vector.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class PowerV extends OperatorVectorDbl{

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		IVectorDbl         z    = new VectorDbl();
		List<Double>      zx    = new ArrayList<Double>();
		Iterator<Double> xit    = x.getVectorDbl().iterator();
		Iterator<Double> yit    = y.getVectorDbl().iterator();
		// The loop stops at the shorter vector, so x = (2, 3, 4), y = (3, 2) gives (8, 9) with no
		// error.
		while (xit.hasNext() && yit.hasNext()){
			double xi =  xit.next().doubleValue();
			double yi =  yit.next().doubleValue();
			zx.add(Math.pow(xi,yi));
		}
		z.setVectorDbl(zx);
		return z;
	}

	@Override
	public String getDescription() {
		return "Construct vector z = x^y, where the power is calculated on element-by-element basis: zi = xi^yi.";
	}

}
