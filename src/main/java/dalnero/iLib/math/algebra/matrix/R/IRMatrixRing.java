/*
 * A field whose elements are IRMatrix over E, taking every operation from its inherited contracts.
 */
package dalnero.iLib.math.algebra.matrix.R;

import dalnero.iLib.math.algebra.field.IField;
import dalnero.iLib.math.calculus.space.real.IRx;

public interface IRMatrixRing<E extends IRx> extends IField<IRMatrix<E>> {

	
}
