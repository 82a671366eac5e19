package dalnero.iLib.math.algebra.matrix;

import dalnero.iLib.math.algebra.ring.IRingElement;

/**
 * Matrix over ring elements E, itself a ring element so matrices nest.
 */
public interface IMatrix<E extends IRingElement> extends IRingElement {

}
