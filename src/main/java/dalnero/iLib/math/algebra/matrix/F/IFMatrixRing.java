/*
 * A field whose elements are IFMatrix over E, inheriting identity, product, power, inverse and
 * division from IGroup.
 */
package dalnero.iLib.math.algebra.matrix.F;

import dalnero.iLib.math.algebra.field.IField;
import dalnero.iLib.math.algebra.field.IFieldElement;

public interface IFMatrixRing<E extends IFieldElement> extends IField<IFMatrix<E>> {

	
}
