package dalnero.iLib.math.algebra.matrix.Z;

import dalnero.iLib.math.algebra.field.IField;
import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * The Interface IZMatrixRing
 *
 * @param <E> the element type
 */
public interface IZMatrixRing<E extends ICz> extends IField<IZMatrix<E>>
{

}
