/*
 * A matrix over field elements E that is itself a field element, so it can be the element type of
 * a field.
 */
package dalnero.iLib.math.algebra.matrix.F;

import dalnero.iLib.math.algebra.field.IFieldElement;

public interface IFMatrix<E extends IFieldElement> extends IFieldElement {

	
}
