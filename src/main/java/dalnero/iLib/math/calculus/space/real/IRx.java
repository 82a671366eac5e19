/*
 * Mutable real number holding one double x; its sqrt returns a general IFieldElement.
 */
package dalnero.iLib.math.calculus.space.real;

import dalnero.iLib.math.algebra.field.IFieldElement;

/**
 * Real numbers
 *
 */
public interface IRx extends IFieldElement, Comparable<IRx> {
	
	public double getX();
	public void setX(double x1);
	
	public double norm();
	
	public IFieldElement sqrt();
	
}
