/*
 * Real-number field over IRx elements whose sqrt returns an ICz complex value, not an E.
 */
package dalnero.iLib.math.calculus.space.real;

import dalnero.iLib.math.algebra.field.IField;
import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Interface for real number algebra
 *
 */
public interface IR<E extends IRx> extends IField<E> {

	public double norm(E e1);
	
	public ICz sqrt(E e1);
	
}
