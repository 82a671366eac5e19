/*
 * A field-element marker for matrices parameterized by an IRx element type, with no methods.
 */
package dalnero.iLib.math.algebra.matrix.R;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.calculus.space.real.IRx;

public interface IRMatrix<E extends IRx> extends IFieldElement {

	
}
