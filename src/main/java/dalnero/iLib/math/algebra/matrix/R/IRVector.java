/*
 * A subtype of IRMatrix for the same IRx parameter that declares no further methods.
 */
package dalnero.iLib.math.algebra.matrix.R;

import dalnero.iLib.math.calculus.space.real.IRx;

public interface IRVector<E extends IRx> extends IRMatrix<E> {

	
}
