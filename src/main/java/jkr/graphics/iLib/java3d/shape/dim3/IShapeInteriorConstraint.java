/*
 * Declares one boolean test on a two-dimensional point given as doubles.
 */
package jkr.graphics.iLib.java3d.shape.dim3;

public interface IShapeInteriorConstraint {
	
	public boolean isNotChildInterior(double x, double y);
}
