/*
 * Pairs the elements of two complex vectors position by position and stores power(xi, yi),
 * computed by x's getC() object, in a new ZVector.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

public class PowerVZ extends OperatorPair<IZVector<ICz>, IZVector<ICz>, IZVector<ICz>> {

	@Override
	public IZVector<ICz> transform(IZVector<ICz> x, IZVector<ICz> y) {
		
		List<ICz> zv = new ArrayList<ICz>();
		
		// x's getC() object serves every power call and the result, and y's is never consulted.
		IC<ICz> C = x.getC();
		List<ICz> xv = x.getVectorComplex();
		List<ICz> yv = y.getVectorComplex();

		// use iterator to ensure access to the list sequentially
		Iterator<ICz> xvit = xv.iterator();
		Iterator<ICz> yvit = yv.iterator();

		// The loop stops when either iterator runs out, so the result has the length of the
		// shorter vector: x of length 3 and y of length 2 give 2 elements, and the extra element
		// is dropped without error.
		while(xvit.hasNext() && yvit.hasNext()) {
	
			ICz xi = xvit.next();
			ICz yi = yvit.next();
					
			ICz zi = C.power(xi, yi);
			zv.add(zi);
		}
		
		return new ZVector<ICz>(zv, C);

	}

	@Override
	public String getDescription() {
		return "Construct complex vector z=(zi) by taking elements of complex vector x=(xi) to the power of elements of complex vector y=(yi): zi = xi^yi.";
	}

}
