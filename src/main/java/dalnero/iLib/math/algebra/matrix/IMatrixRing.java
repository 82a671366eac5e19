/*
 * A ring whose element type is IMatrix over E, with no methods of its own.
 */
package dalnero.iLib.math.algebra.matrix;

import dalnero.iLib.math.algebra.ring.IRing;
import dalnero.iLib.math.algebra.ring.IRingElement;

public interface IMatrixRing<E extends IRingElement> extends IRing<IMatrix<E>> {

	
}
