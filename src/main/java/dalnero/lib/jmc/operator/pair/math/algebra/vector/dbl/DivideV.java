/*
 * Divides two real vectors element by element, zi = xi/yi, stopping at the end of the shorter one.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class DivideV extends OperatorVectorDbl {

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		
		IVectorDbl z = new VectorDbl();
		List<Double> zx = new ArrayList<Double>();
		
		// use iterator to ensure access to the list sequentially
		Iterator<Double> xit = x.getVectorDbl().iterator();
		Iterator<Double> yit = y.getVectorDbl().iterator();
		
		// Both iterators advance together: x=(6,4,2) and y=(3,0) give (2, Infinity), since double
		// division by zero does not throw and the third x element has no partner.
		while(xit.hasNext() && yit.hasNext()) {
			
			Double xi = xit.next();
			Double yi = yit.next();
			
			zx.add( xi / yi );
		}
		
		z.setVectorDbl(zx);
		
		return z;
		
	}

	@Override
	public String getDescription() {
		return "Divide one vector by another.";
	}

}
