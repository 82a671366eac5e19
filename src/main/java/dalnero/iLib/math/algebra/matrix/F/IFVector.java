/*
 * A vector type that is an IFMatrix over the same field element type and declares nothing more.
 */
package dalnero.iLib.math.algebra.matrix.F;

import dalnero.iLib.math.algebra.field.IFieldElement;

public interface IFVector<E extends IFieldElement> extends IFMatrix<E> {

	
}
