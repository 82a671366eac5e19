/*
 * Compares two vectors element by element and produces 1.0 where the x element is strictly less
 * than the y element and 0.0 otherwise.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} &lt; {@link IVectorDbl}
 */
public class LessV extends OperatorVectorDbl {

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		IVectorDbl z = new VectorDbl();
		List<Double> zx = new ArrayList<Double>();
		Iterator<Double> xit = x.getVectorDbl().iterator();
		Iterator<Double> yit = y.getVectorDbl().iterator();
		// Stops at the shorter list, so x=(1,5,3) and y=(2,4) give (1,0), of length two.
		while(xit.hasNext() && yit.hasNext()) {
			zx.add(xit.next() < yit.next()? 1.0: 0.0);
		}
		z.setVectorDbl(zx);
		return z;
	}

	@Override
	public String getDescription() {
		return "Return vector z = (zi) of 1 and 0, where zi = (xi<yi)";
	}

}
